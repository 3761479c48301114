package app.profile

import android.util.Log
import app.account.AccountUiState
import app.account.AccountViewModel
import app.playback2.TraktLibraryRepository
import app.ui4.SharedHelpers
import app.lazylayout.x_2
import g1.i1_2
import app.library.support.c0_2
import app.library.support.s_2
import i0.v0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.compose.foundation.gestures.ScrollScope

class CatalogLookup {
    /**
     * Retries the fetch until it succeeds, making at most four attempts; after each failure it
     * waits 2000 ms times the failure count (2 s, 4 s, 6 s, 8 s), and the wait also runs after the
     * fourth failure before the loop ends.
     */
    suspend fun refreshPinStates(sources: AvatarSource) {
        val cloudSync = sources.cloudSync
        val pinStorage = sources.pinSettings
        var attempt = 0
        while (true) {
            val fetchResult = cloudSync.fetchPinEnabledMap()
            if (fetchResult.isSuccess) {
                val pinStates = fetchResult.getOrNull() ?: emptyMap()
                // Only the map's keys are stored, replacing the saved restricted set wholesale; a
                // successful null result clears it.
                SharedHelpers.executeSuspend(pinStorage.dataStore) { updatePreferences ->
                    updatePreferences.restrictedProfileIds = pinStates.keys
                }
                return
            }
            // The logged attempt count is zero-based, so the first failure logs attempt=0.
            Log.e("ProfileSelectionVM", "Failed to refresh profile PIN states (attempt=$attempt)", fetchResult.exceptionOrNull())
            attempt++
            val delayMs = 2000L * attempt
            delay(delayMs)
            if (attempt >= 4) break
        }
    }

    suspend fun streamChannel(target: ScrollScope, channelSource: c0_2, mode: Int) {
        val req = x_2(target, channelSource, 1)
        val ch = c0_2.w
        val settings = channelSource.e.value as s_2
        // Scales the setting by 100, so a value of 5 passes 500.
        val bufferMs = settings.j * 100
        v0_2.a(req, mode, 0, bufferMs, (channelSource.e.value as s_2).i)
    }

    suspend fun pollQrLogin(
        scope: CoroutineScope,
        accountViewModel: AccountViewModel
    ) {
        // Stops once the scope is cancelled; each round waits before it checks.
        while (scope.isActive) {
            val state = accountViewModel.uiState.value as AccountUiState
            // Read again every round so interval changes apply; values below 2, such as 0, still
            // wait 2000 ms.
            val delaySec = state.qrLoginPollIntervalSeconds.coerceAtLeast(2)
            // The dash only fills the log line when no QR code is set.
            val w = accountViewModel.getQrCode() ?: "-"
            Log.d("AccountViewModel", "QR_LOGIN[$w] polling delay intervalSeconds=$delaySec nextAttempt=${accountViewModel.getPollAttempt() + 1}")
            delay(delaySec * 1000L)
            accountViewModel.checkQrLogin()
        }
    }

    suspend fun fetchWatchlist(source: TraktLibraryRepository, userId: String, columns: Int) =
        source.api.getUserWatchlist(
            username = userId,
            status = "me",
            sort = "movies",
            order = "rank",
            page = columns,
        )

    // Runs the callback only if the same value is still selected after 150 ms.
    suspend fun awaitAndSelect(state: i1_2<Int?>, block: (Int) -> Unit) {
        // With nothing selected, the method returns at once without waiting.
        val selectedId = state.value ?: return
        delay(150L)
        val current = state.value
        if (current == null || current != selectedId) return
        block(selectedId)
        // Clears the selection only if the callback left it unchanged, so a new selection made
        // during the callback survives.
        if (state.value == selectedId) {
            state.value = null
        }
    }
}
