package app.playback2

import app.library.CacheMode
import app.library.LibraryUiState

/**
 * The restore of watch progress from one tracking service ([LanguageRestoreCoroutine]'s catalog
 * path starts one per enabled provider): hands on to the provider's own sync. The count, items,
 * extra and kind the caller passes along are not read by this restore.
 */
class TrackRestoreCoroutine(
    private val provider: LibraryUiState.Provider,
    tracks: Int,
    items: Collection<*>,
    extra: Any?,
    kind: Int,
) {
    /** Pick: a restore the app starts itself, so the automatic cache mode. */
    suspend fun run() = provider.syncWith(CacheMode.AUTOMATIC)
}
