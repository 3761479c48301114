package app.ui

/** A function of one list item (IndexedItemInvoker variants 2, 3 and 4). */
interface ItemContentFunction : (Any?) -> Any?
