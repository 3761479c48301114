package app.lists

/** A function of a list position and the item there (IndexedItemInvoker variants 1, 5, 7 and 9). */
interface IndexedItemFunction : (Int, Any?) -> Any?
