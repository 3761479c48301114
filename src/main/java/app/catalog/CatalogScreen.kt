package app.catalog

/**
 * The screen a catalog request or a poster setting is for. Home catalog pages are always fetched
 * 100 at a time; the custom poster setting is kept per screen.
 */
enum class CatalogScreen {
    HOME,
    SEARCH,
    COLLECTIONS,
    DETAILS,
}
