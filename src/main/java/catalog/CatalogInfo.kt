package catalog

/** The catalog a clicked item came from (LambdaDispatcher kind 5): its source key, reported with the click. */
data class CatalogInfo(val sourceKey: String?)
