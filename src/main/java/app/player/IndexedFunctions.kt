package app.player

/** Functions of a list position and the item there (IndexedItemInvoker variants 6, 23 and 27, IndexedItemMapper). */
interface IndexedCallback : (Int, Any?) -> Any?
interface IndexedDispatcher : (Int, Any?) -> Any?
interface IndexedItemLambda : (Int, Any?) -> Any?
