package com.sysalin.tv.data.local

/** The look settings' store under the name [PreferenceUpdateLambda]'s cases 15-18 cast to. */
typealias LayoutSettingsStore = AppearancePreferenceStore

/** The library's sort under the name [PreferenceUpdateLambda]'s case 23 stores. */
typealias LibrarySortMode = app.library2.LibraryListSortOption

/** The player's subtitle mode, stored by name (case 2); no file names a constant. */
enum class SubtitleMode

/** The player's load result choice, stored by name (case 3); no file names a constant. */
enum class LoadResult

/** Whether the player's provider is picked automatically or by hand (updateProviderConfig stores MANUAL on request). */
enum class ProviderConfig {
    AUTO,
    MANUAL,
}
