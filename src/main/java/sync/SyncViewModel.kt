package sync

/** An event of the sync screen. */
sealed class SyncEvent

/** The user confirmed resetting sync. */
object ResetRequested : SyncEvent()

/** The sync screen's view model: a reset request runs [onReset]. */
class SyncViewModel(private val onReset: () -> Unit) {
    fun onEvent(event: SyncEvent) {
        when (event) {
            ResetRequested -> onReset()
        }
    }
}
