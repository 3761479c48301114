package app.ui

// app.player.IndexedItemMapper 20 and 22 only call it with one list item; no file builds one.
typealias SettingsTransform = (Any?) -> Any?
