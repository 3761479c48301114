/*
 * Waits for a focus handle to report ready and then installs a listener, and separately fetches
 * movie and TV show id lists concurrently as a pair. The sync routine exits early when disabled,
 * when there is no focus id, or when the handle never becomes ready.
 */
package app.search

import addons.AddonInstallListener
import app.tmdb.MetaRepository
import app.tmdb.fetchMovieIds
import app.tmdb.fetchTvShowIds
import app.ui.detail.awaitReady
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import retry.FocusRequester2

internal class RetryingSyncTask(
    private val enabled: Boolean,
    private val focusId: String?,
    private val scrollHandle: FocusRequester2,
    private val scrollBinder: AddonInstallListener,
) {
    suspend fun run() {
        if (!enabled) return
        if (focusId == null) return
        var ready = awaitReady(3, scrollHandle)
        // Poll readiness up to six more times before giving up.
        var attempts = 0
        while (!ready && attempts < 6) {
            delay(32)
            // Each retry waits 32 ms, so six retries add about 192 ms; an exception from isReady
            // counts as not ready.
            ready = runCatching { scrollHandle.isReady() }.getOrDefault(false)
            attempts++
        }
        if (!ready) return

        runCatching { scrollBinder.install() }

        // The second install runs only if the handle still reports ready after 48 ms; install
        // failures are ignored both times.
        delay(48)
        if (runCatching { scrollHandle.isReady() }.getOrDefault(false)) {
            runCatching { scrollBinder.install() }
        }
    }
}

internal suspend fun loadIdPair(
    loadProfileIds: Boolean,
    profileApi: MetaRepository,
    userId: Int,
    fetchTvShows: Boolean,
) = coroutineScope {
    // Both fetches run concurrently, and coroutineScope cancels the other if either one fails.
    val moviesDeferred = async {
        fetchMovieIds(loadProfileIds, profileApi, userId)
    }
    val tvDeferred = async {
        fetchTvShowIds(fetchTvShows, profileApi, userId)
    }
    val moviesIds = moviesDeferred.await()
    val tvIds = tvDeferred.await()
    moviesIds to tvIds
}
