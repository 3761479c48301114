package app.profile

/**
 * The background a profile card shows behind its avatar once the selection is resolved: a
 * catalog background ([CatalogBackground], printed Catalog(...)) or an uploaded image
 * ([CustomUrlSource], printed Custom(url=...)).
 */
sealed interface CardBackground
