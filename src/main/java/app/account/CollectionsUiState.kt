package app.account

/** One profile's row of the account's sync overview. */
data class ProfileSyncStats(
    val profileId: Int,
    val name: String,
    val avatarColorHex: String,
    val addonCount: Int,
    val pluginCount: Int,
    val libraryCount: Int,
    val progressCount: Int,
    val watchedCount: Int,
)

/**
 * The account's sync overview: totals across all profiles, then one row per profile in profile id
 * order. Built from the backend's [SyncOverviewResponse], whose maps are keyed by profile id.
 */
data class CollectionsUiState(
    val addonCount: Int,
    val pluginCount: Int,
    val libraryCount: Int,
    val progressCount: Int,
    val watchedCount: Int,
    val profileStats: List<ProfileSyncStats>,
) {
    companion object {
        fun from(response: SyncOverviewResponse): CollectionsUiState {
            val ids = (response.profiles.keys + response.addons.keys + response.plugins.keys +
                response.libraryItems.keys + response.watchProgress.keys + response.watchedItems.keys)
                .sortedWith(compareBy<String> { it.toIntOrNull() ?: Int.MAX_VALUE }.thenBy { it })
            val rows = ids.map { id ->
                val info = response.profiles[id]
                ProfileSyncStats(
                    profileId = id.toIntOrNull() ?: 0,
                    // A profile the backend has counts for but no name is shown by its id.
                    name = info?.name ?: id,
                    avatarColorHex = info?.color ?: "#1E88E5",
                    addonCount = response.addons[id] ?: 0,
                    pluginCount = response.plugins[id] ?: 0,
                    libraryCount = response.libraryItems[id] ?: 0,
                    progressCount = response.watchProgress[id] ?: 0,
                    watchedCount = response.watchedItems[id] ?: 0,
                )
            }
            return CollectionsUiState(
                addonCount = rows.sumOf { it.addonCount },
                pluginCount = rows.sumOf { it.pluginCount },
                libraryCount = rows.sumOf { it.libraryCount },
                progressCount = rows.sumOf { it.progressCount },
                watchedCount = rows.sumOf { it.watchedCount },
                profileStats = rows,
            )
        }
    }
}
