package app.ui.detail

/**
 * The comment overlay was closed (StepAdjustAction's reset kind, which also sets its step back to
 * 0): [DetailViewModel.onEvent] leaves no comment selected.
 */
object CatalogRowsHolder : CollectionEditorContent()
