package app.ui.detail

/**
 * An event of the detail screen (season chosen, season or episode marked watched, comments mode,
 * comment chosen ...), handed to [DetailViewModel.onEvent]. Each event prints itself under its
 * "On..." name.
 */
abstract class CatalogItem
