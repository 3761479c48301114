package app.collections

/** A function of a list position and the item there, as app.addons.ui.IndexedItemInvoker (kinds 8 to 11, 19 to 21) calls it. */
typealias CollectionEditorFunction = app.lists.IndexedItemFunction
