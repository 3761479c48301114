package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of the settings view models, selected by [kind]. Kind 2 checks an Anime Skip
 * client ID: while the service is asked the view model is busy; a known ID is stored and
 * [onSuccess] runs, an unknown one leaves the stored ID as it was and sends an "invalid client
 * ID" event.
 */
class SuspendTask2(
    val owner: Any?,
    val value: String,
    val onSuccess: () -> Unit,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val vm = owner as AnimeSkipViewModel
                vm.busyState.value = true
                try {
                    if (vm.animeSkipApi.isValidClientId(value)) {
                        vm.dataStore.setValue(value)
                        vm.doneState.value = true
                        onSuccess.invoke()
                    } else {
                        vm.eventSink.emit(InvalidClientIdEvent(value))
                    }
                } finally {
                    vm.busyState.value = false
                }
            }
            else -> throw IllegalArgumentException("SuspendTask2 kind $kind")
        }
    }
}

/** Sent by the Anime Skip settings when the service does not know [clientId]. */
data class InvalidClientIdEvent(val clientId: String)
