package app.ui.detail

/**
 * The detail events that the first commit declares under this second name (season selected,
 * comment selected, comments episode selected, comment overlay advance). They are detail events
 * like every other [CatalogItem] and go to [DetailViewModel.onEvent] the same way.
 */
abstract class CollectionEditorContent : CatalogItem()
