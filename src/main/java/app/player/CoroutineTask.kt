/*
 * Defines a closed set of one-shot suspending jobs, each a data class that holds its inputs as
 * fields and does its work in run() when a coroutine calls it. The subclasses share no state and
 * act only on the objects passed into them. Several of them wait before acting, either for a frame
 * or for a fixed or scaled delay. run() is typed Any? so that Watchlist can return an ApiResponse
 * or throw, while the other tasks return Unit.
 */
package app.player

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.datastore.preferences.core.edit
import app.api.ApiResponse
import app.domain.playback.ExoPlaybackController
import app.playback2.TraktLibraryRepository
import app.playback2.LibraryRepository
import app.progress.ProfileManager
import app.ui.TraktViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ixrivo.CatalogSource
import ixrivo.IxrivoSyncStorage as IxrivoRepositoryImpl
import ixrivo.IxrivoSyncState
import ixrivo.IxrivoSyncStatus

sealed class CoroutineTask {

    /**
     * Each call does its job once, and because the tasks are data classes, two tasks with equal
     * fields compare equal.
     */
    abstract suspend fun run(): Any?

    data class Retry(
        val views: List<FocusRequester>,
        val index: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // Wait one frame so the target is attached before requesting focus
            withFrameNanos { }
            // An index outside views is ignored, and any exception from requestFocus is dropped,
            // so a failed focus request ends the task quietly.
            if (index in views.indices) {
                try {
                    views[index].requestFocus()
                } catch (e: Exception) {
                }
            }
        }

    }

    data class ClearWatched(
        val store: WatchedSeriesStateHolder,
        val profile: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // Removes every key in this profile's data store, which leaves that store empty.
            store.getDataStore(profile).edit { it.clear() }
        }

    }

    data class AvatarSource(
        val source: app.profile.AvatarSource,
        val profile: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            val cloud = source.cloudSync
            // Local profile data is deleted first, then the profile is removed from cloud sync
            // before pushChanges, and refresh runs only after both of those steps.
            source.profileManager.deleteProfileData(profile)
            cloud.removeProfile(profile)
            cloud.pushChanges()
            source.refresh()
        }

    }

    data class DeleteFiles(
        val manager: ProfileManager,
        val profile: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            val context = manager.context
            // Profile 1 is never deleted, because the task returns before it touches any file.
            if (profile == 1) return
            manager.preferenceStore.invoke(profile)
            // For profile 3 the suffix is "_p3.preferences_pb", and the leading "_p" keeps it from
            // matching profile 13's "_p13.preferences_pb".
            val suffix = "_p${profile}.preferences_pb"
            val filesDir = File(context.filesDir, "datastore")
            if (filesDir.exists()) {
                // If listFiles returns null, nothing is deleted.
                filesDir.listFiles()?.forEach { file ->
                    if (file.name.contains(suffix)) {
                        file.delete()
                    }
                }
            }
            val pluginDir = File(context.filesDir, "plugin_code_p$profile")
            if (pluginDir.exists()) {
                // Removes the profile's plugin folder along with everything inside it.
                pluginDir.deleteRecursively()
            }
        }

    }

    data class TraktRefresh(
        val viewModel: TraktViewModel,
        val cwWindow: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            val settings = viewModel.settings
            // The new window is saved before sync starts, and then cwRestartTrigger is set to the
            // same value along with a status message.
            settings.dataStore.edit { it[settings.continueWatchingWindowKey] = cwWindow }
            viewModel.syncService.startCloudSync()
            viewModel.mutableUiState.update {
                it.copy(cwRestartTrigger = cwWindow, cwStatusMessage = viewModel.context.getString(R.string.trakt_status_cw_window_updated))
            }
        }

    }

    data class LivePlayback(
        val playerController: ExoPlaybackController,
        val playbackState: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // The wait grows by 2 s per playbackState step and is capped at 10 s: 1 waits 2000 ms,
            // 3 waits 6000 ms, and 5 or more wait 10000 ms, while zero or negative values do not
            // wait.
            delay((playbackState * 2000L).coerceAtMost(10_000L))
            // If the channel, the URL or the player is missing after the wait, the task ends
            // without rebuilding.
            val channel = playerController.currentChannel ?: return
            val url = playerController.streamUrl ?: return
            val player = playerController.player ?: return
            val streamLabel = playerController.state.value.streamLabel
            // The last argument is true only when the current state has no stream label.
            val mediaSource = playerController.buildMediaSource(url, channel.headers, streamLabel == null)
            player.setMediaSource(mediaSource)
            player.prepare()
            player.setPlayWhenReady(true)
        }

    }

    data class MutableInt(
        val command: g1.p1_2,
        val value: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // value is passed to i only after -1 and a 900 ms pause.
            command.i(-1)
            delay(900L)
            command.i(value)
        }

    }

    data class LibrarySync(
        val repository: LibraryRepository,
        val changes: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // Waits half a second before passing changes to syncProfile.
            delay(500L)
            repository.syncClient.syncProfile(changes)
        }

    }

    data class Watchlist(
        val context: TraktLibraryRepository,
        val sessionId: Int
    ) : CoroutineTask() {

        override suspend fun run(): ApiResponse {
            // withApiRetry supplies the value passed on as it, and a null result becomes an
            // IllegalStateException with a localized message.
            return context.apiClient.withApiRetry {
                context.fetchWatchlistShows(sessionId, it)
            } ?: throw IllegalStateException(context.appContext.getString(R.string.trakt_library_error_fetch_watchlist_shows))
        }

    }

    data class IxrivoSync(
        val context: CatalogSource
    ) : CoroutineTask() {

        override suspend fun run() {
            // The profile is read before the suspending clear, so the later check can tell whether
            // it switched during the edit.
            val profileId = context.profiles.activeProfileId.value
            context.requestGeneration += 1L
            (context.repository as IxrivoRepositoryImpl).dataStores.get(profileId, "ixrivo_sync").edit { it.clear() }

            // Only reset the state if the active profile did not change meanwhile
            if (profileId == context.profiles.activeProfileId.value) {
                // Marks this profile as synced and resets both status and state, with no error.
                context.syncedProfileId = profileId
                context.status.value = IxrivoSyncStatus.IDLE
                context.state.value = IxrivoSyncState(error = null)
            }
        }

    }

    data class ScrollToTop(
        val listState: h0.c0_2,
        val count: Int
    ) : CoroutineTask() {

        override suspend fun run() {
            // When count is zero or less, i is not called.
            if (count > 0) {
                listState.i(0, 0)
            }
        }

    }

}
