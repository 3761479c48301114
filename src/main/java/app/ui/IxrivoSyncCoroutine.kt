package app.ui

import com.sysalin.livetv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * The Ixrivo screen's work, by kind: 1 follows the sign-in and the last sync into the state
 * (started in init); 2 is the PIN sign-in: a PIN is asked for, then checked every interval until it
 * is approved (then the first sync starts) or refused or expired (then the error shows); 3 is the
 * sync of the watch history.
 */
class IxrivoSyncCoroutine(
    private val viewModel: IxrivoViewModel,
    continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        when (kind) {
            1 -> coroutineScope {
                // The sign-in is followed by ModeSyncCollector (it also starts the PIN poll and the
                // profile load); the sync beside it.
                val signIn = ModeSyncCollector(vm)
                launch { vm.authRepository.state.collect { signIn(it) } }
                vm.syncRepository.syncState.collect { sync ->
                    vm._uiState.update { it.copy(isSyncing = sync.isSyncing, lastSyncAtMs = sync.snapshot.lastSyncedAtEpochMs) }
                }
            }
            2 -> try {
                val session = vm.authRepository.startPinAuthorization()
                vm._uiState.update {
                    it.copy(statusMessage = vm.context.getString(R.string.ixrivo_status_waiting), pollIntervalSeconds = session.intervalSeconds)
                }
                while (!vm.authRepository.pollPinAuthorization()) {
                    delay(session.intervalSeconds.coerceAtLeast(1) * 1000L)
                }
                vm._uiState.update { it.copy(statusMessage = vm.context.getString(R.string.ixrivo_status_connected)) }
                // A new connection pulls the account's history at once.
                vm.startSync(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                vm._uiState.update { it.copy(statusMessage = null, errorMessage = vm.errorMessageOf(e)) }
            } finally {
                vm._uiState.update { it.copy(isAuthorizing = false) }
            }
            3 -> {
                // The sync: the profile's Ixrivo snapshot is brought up to date (a delta after the
                // last watermark). A failure shows as the screen's error; the syncing flag follows
                // the repository.
                vm._uiState.update { it.copy(errorMessage = null) }
                try {
                    val snapshot = vm.syncRepository.sync()
                    vm._uiState.update { it.copy(lastSyncAtMs = snapshot.lastSyncedAtEpochMs) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    vm._uiState.update { it.copy(errorMessage = vm.errorMessageOf(e)) }
                }
            }
            else -> error("Unknown Ixrivo task $kind")
        }
    }
}
