package app.player

import androidx.datastore.preferences.core.MutablePreferences
import androidx.media3.datasource.cache.SimpleCache
import app.recording.LiveTvRecScheduler
import app.recording.RecordingSchedule
import app.ui.actions.PluginUiState
import com.sysalin.tv.data.local.ExperienceModeDataStore
import kotlinx.coroutines.flow.FlowCollector
import screens.MoviesRepository
import watchnext.WatchNextManager

/** The preroll player's media cache: release frees it. */
object PrerollClient {
    fun release(cache: SimpleCache) = cache.release()
}

/** A frame callback that only marks the frame (SuspendTask2 kind 2 waits one frame before focusing). */
typealias FrameAction = callbacks.FrameAction

/** A booking counts as started once a start was tried. */
val RecordingSchedule.isStarted: Boolean get() = attempts > 0

/** SuspendTask2's collectors by kind: 2 the plugin screen's state, 8 publishes Watch Next's pending program once not busy, 11 saves the schedules. */
class ValueCollector(val owner: Any?, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> (owner as app.ui.actions.PluginViewModel).applyPluginState(value as PluginUiState)
            8 -> if (value == false) (owner as WatchNextManager).publishPending()
            11 -> (owner as LiveTvRecScheduler).saveSchedules()
        }
    }
}

/** SuspendTask2's per-value actions by kind: 9 clears the stored experience mode, 22 keeps the repository's newest update. */
class CollectAction(val kind: Int, val owner: Any?, completion: kotlin.coroutines.Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            9 -> (value as MutablePreferences).remove((owner as ExperienceModeDataStore).experienceModeKey)
            22 -> (owner as MoviesRepository).latest = value
        }
    }
}
