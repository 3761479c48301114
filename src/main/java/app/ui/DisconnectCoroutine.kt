/*
 * Disconnects by cancelling the view model's sync job if one exists, clearing the stored auth data
 * and then publishing a DISCONNECTED UI state. Cancel only requests a stop, so the job may still
 * be finishing when the auth data is cleared.
 */
package app.ui

import kotlinx.coroutines.Job

suspend fun DisconnectCoroutine(viewModel: TraktViewModel) {
    val i: Job? = viewModel.syncJob
    if (i != null) {
        i.cancel()
    }
    viewModel.authDataStore.clear()
    val f = viewModel.mutableUiState
    // Publishes the disconnected state atomically; fields not reset keep their current values.
    while (true) {
        val value = f.value
        // The cast throws if the state holds anything but ConnectionInfo. Apart from the state,
        // the third and fifth fields become false and the fifteenth and sixteenth become null.
        if (f.compareAndSet(value, (value as ConnectionInfo).copy(ConnectionState.DISCONNECTED, value.component2(), false,
                value.component4(), false, value.component6(), value.component7(), value.component8(),
                value.component9(), value.component10(), value.component11(), value.component12(),
                value.component13(), value.component14(), null, null, value.component17()))) {
            break
        }
    }
}
