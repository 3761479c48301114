package screens

import app.recording.LiveTvRecScheduler
import app.recording.RecordingSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import services.LightboxActivityViewModel

/** The movies repository: its catalog's updates, the newest one kept in latest. */
class MoviesRepository {
    class Catalog { val updates = MutableSharedFlow<Any?>(replay = 1) }
    val catalog = Catalog()
    @Volatile var latest: Any? = null
}

/** A media type screen with its stored value. */
class VideoMediaType {
    class Store { var value: String? = null; fun save(value: String) { this.value = value } }
    val store = Store()
}

/** A node showing content that the lightbox view model refreshes. */
class ContentReferenceNode(val lightboxViewModel: LightboxActivityViewModel)

/** The focus targets of the details' boxes. */
enum class NoSelectorBox { Contributors }

/** The movies tab: its view model's state, the newest one kept in shown. */
class MoviesTabLayout {
    class TabViewModel { val uiState = MutableStateFlow<Any?>(null) }
    val viewModel = TabViewModel()
    @Volatile var shown: Any? = null
}

/** SuspendTask2's per-state actions by kind: 0 the movies tab shows the state, 21 the watch-next sync keeps it. */
class DebugMenuAdapter(val kind: Int, val owner: Any?, completion: kotlin.coroutines.Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> (owner as MoviesTabLayout).shown = value
            21 -> (owner as watchsync.ServiceWatchNextSync).latest = value
        }
    }
}

/** Kind 6 starts a booking whose start has passed (its alarm fires at once). */
class BookingAction(val kind: Int, val scheduler: LiveTvRecScheduler, val booking: RecordingSchedule, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scheduler.scheduleAlarm(booking)
}
