package app.sync

/**
 * Identifies the user and profile that a home catalog sync applies to.
 */
data class HomeCatalogSyncScope(
    val userId: String,
    val profileId: Int,
)
