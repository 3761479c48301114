package app.player

// IndexedItemMapper 3, 4, 9 and 10 only call it with one list item; no file builds one.
typealias ListItemCallback = (Any?) -> Any?
