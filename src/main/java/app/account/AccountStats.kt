package app.account

/**
 * The counts the account screen shows for the signed-in account: what the backend holds for the
 * active profile (addons, plugins, library items, watch progress) and the local counts the
 * onboarding reads (playlists, collections, integrations). A count that was not read stays 0.
 */
data class AccountStats(
    @JvmField val addonCount: Int = 0,
    @JvmField val pluginCount: Int = 0,
    @JvmField val libraryCount: Int = 0,
    @JvmField val progressCount: Int = 0,
    @JvmField val playlistCount: Int = 0,
    @JvmField val collectionCount: Int = 0,
    @JvmField val integrationCount: Int = 0,
)
