package app.lists

/** A lazy list's key and content type of the item at an index. */
typealias IndexedItemKey = app.common.ItemKeyLambda
typealias IndexedContentType = app.common.ItemContentTypeLambda
