package app.ondemand

/** A function of one list item (IndexedItemInvoker variant 26). */
interface ItemSelector : (Any?) -> Any?
