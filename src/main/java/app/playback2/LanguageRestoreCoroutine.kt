/*
 * Runs one of two restore jobs, chosen by stateUpdates. When it is 2, the job finds the item's row
 * in a subtitle language list, scrolls the list to it, requests focus on that row's requester and
 * then calls the finish callback. For any other value, the job reads every provider from the
 * repository's registry, sorts them and keeps those whose sourceKey is in the enabled set. It then
 * runs a TrackRestoreCoroutine for each kept provider concurrently and waits for all of them. Both
 * constructors store differently typed values in the same untyped private fields, and each path
 * casts them back.
 */
package app.playback2

import android.util.Log
import app.player.SubtitleLanguageRailItem
import app.player.ListScrolling
import app.ui.detail.RetryHelper
import b2.z_2
import app.lazylayout.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LanguageRestoreCoroutine private constructor(
    private val stateUpdates: Int,
    private val tracks: Int,
    private val stateWrites: Any?,
    private val dao: Any?,
    private val externalSubtitles: Any?,
    private val item: String?,
    private val progressUpdates: List<SubtitleLanguageRailItem>?,
    private val savedLanguage: String?,
) {

    /**
     * This is the language form, and the hard-coded 2 sends run to restoreLanguage. It stores
     * listState in stateWrites, focusRequesters in dao and onFinished in externalSubtitles.
     */
    constructor(
        tracks: Int,
        item: String?,
        progressUpdates: List<SubtitleLanguageRailItem>,
        savedLanguage: String?,
        listState: f0_2,
        focusRequesters: Map<String, z_2>,
        onFinished: () -> Unit,
    ) : this(2, tracks, listState, focusRequesters, onFinished, item, progressUpdates, savedLanguage)

    /**
     * This is the catalog form: repository, enabled ids and subtitles fill stateWrites, dao and
     * externalSubtitles, and item, progressUpdates and savedLanguage stay null.
     */
    constructor(
        repository: ProgressRepositoryImpl,
        enabledIds: LinkedHashSet<*>,
        tracks: Int,
        externalSubtitles: Collection<*>,
        stateUpdates: Int,
    ) : this(stateUpdates, tracks, repository, enabledIds, externalSubtitles, null, null, null)

    suspend fun run(scope: CoroutineScope) {
        if (stateUpdates == 2) {
            restoreLanguage()
        } else {
            restoreCatalog(scope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun restoreCatalog(scope: CoroutineScope) {
        val stateWrites = stateWrites as ProgressRepositoryImpl
        val dao = dao as Set<Any?>
        val externalSubtitles = externalSubtitles as Collection<*>
        // Every async job is launched before any await, so the jobs run side by side, and this
        // function returns only after the last one has finished.
        stateWrites.providerRegistry.all().sortedWith(io.sentry.android.replay.h_2(20))
            .filter { snap -> snap.sourceKey in dao }
            .map { stateRebuilds ->
                scope.async {
                    TrackRestoreCoroutine(stateRebuilds, tracks, externalSubtitles, null, stateUpdates).run()
                }
            }
            .forEach { it.await() }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun restoreLanguage() {
        val externalSubtitles = externalSubtitles as () -> Unit
        val stateRebuilds = stateWrites as f0_2
        // With no tracks or no item key, the function returns without calling the finish callback.
        if (tracks <= 0) return
        val itemKey = item ?: return

        val index = progressUpdates!!.indexOfFirst { it.key == itemKey }
        // When the key is not in the list, the finish callback still runs, but there is no scroll
        // and no focus request.
        if (index < 0) {
            externalSubtitles()
            return
        }

        Log.d("SubtitleFocus", "language_restore_request key=$itemKey index=$index selected=$savedLanguage firstVisible=${stateRebuilds.e.b.h()}")
        // The scroll happens before the focus request. If no requester is registered for the key,
        // focus is skipped and the callback still runs.
        ListScrolling.scrollToIndex(stateRebuilds, index)
        val requester = dao as Map<String, z_2>
        requester[itemKey]?.let { RetryHelper.requestFocus(2, it) }
        Log.d("SubtitleFocus", "language_restore_complete key=$itemKey index=$index firstVisible=${stateRebuilds.e.b.h()}")
        externalSubtitles()
    }
}
