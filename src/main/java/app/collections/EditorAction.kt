package app.collections

/**
 * The folder editor's cover chips (CollectionEditorItems) run their editor operations under this
 * name: it is [CollectionEditorAction] (16 no cover, 18 emoji cover, 19 image cover ...).
 */
typealias EditorAction = CollectionEditorAction
