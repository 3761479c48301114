/*
 * Runs two suspend jobs: one polls a debrid device-auth request and reports the outcome through
 * Compose state and callbacks, the other loads addon streams into a flow. PollDebridAuthLambda
 * sets capConnecting around each poll and writes capDeviceError for every outcome except approval,
 * which instead calls onApproved and then onFinished. StreamFetchCoroutine emits Loading, hands
 * StreamFetchLambda the collector and the shared streams and errors lists, and emits its own final
 * result only when streams is still empty.
 */
package app.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import app.privavia.AddonMatcher
import app.playback2.StreamFetchLambda
import app.playback2.StreamRepository
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.LoadEmpty as Loading
import app.speedtest.StreamsError
import app.util.ApprovedResult
import app.util.DebridDeviceAuth
import app.util.DebridDeviceAuthClient as PlayerSettingsRepository
import app.util.DebridProvider
import app.util.EmptyResult
import app.util.IdleResult
import app.util.MessageResult
import app.util.NoneResult
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Polls a debrid device-auth request until it is approved, expires or fails. */
class PollDebridAuthLambda(
    private val isConnected: Boolean,
    private val onApproved: (Any?) -> Unit,
    private val onFinished: () -> Unit,
    private val noneError: String,
    private val emptyError: String,
    private val fallbackError: String,
    private val capAuth: MutableState<DebridDeviceAuth?>,
    private val capConnecting: MutableState<Boolean>,
    private val capRepository: PlayerSettingsRepository,
    private val capProvider: DebridProvider,
    private val capDeviceError: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Does nothing when already connected or when capAuth holds no request; auth is read once, so
     * the loop does not see later changes to capAuth.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (isConnected) return
        val auth = capAuth.value ?: return
        // Of the handled results, only NoneResult leads to another poll; every other case returns.
        while (true) {
            // Wait the provider's poll interval (at least one second) before each attempt.
            val intervalMillis = auth.pollIntervalSeconds.coerceAtLeast(1) * 1000L
            // For example, pollIntervalSeconds of 5 waits 5000 ms, and 0 or a negative value waits
            // 1000 ms.
            delay(intervalMillis)
            // capConnecting is true only while the poll call runs; it is cleared before
            // cancellation is rethrown and again after every other result.
            capConnecting.value = true
            val result = runCatching {
                capRepository.pollDebridDeviceAuth(capProvider.providerId, auth.deviceCode)
            }.getOrElse { error ->
                if (error is CancellationException) { capConnecting.value = false; throw error }
                // The message and toString are joined and lowercased, so the checks below match
                // either text in any case.
                val details = listOfNotNull(error.message, error.toString())
                    .joinToString(" ")
                    .lowercase(Locale.ROOT)
                // A cancelled request counts as still pending rather than as a failure.
                if (details.contains("code=-999") ||
                    (details.contains("nsurlerrordomain") &&
                        (details.contains("cancelled") || details.contains("canceled")))
                ) {
                    // Treated like a pending result: noneError is shown and polling continues.
                    NoneResult
                } else {
                    // Any other failure becomes a MessageResult with no text, which shows
                    // fallbackError.
                    MessageResult(null)
                }
            }
            capConnecting.value = false
            when (result) {
                is ApprovedResult -> {
                    // The token is delivered before onFinished runs, and polling stops.
                    onApproved(result.token)
                    onFinished()
                    return
                }
                // Polling continues after this error is shown.
                NoneResult -> capDeviceError.value = noneError
                EmptyResult -> {
                    // EmptyResult ends polling with emptyError.
                    capDeviceError.value = emptyError
                    return
                }
                is MessageResult -> {
                    var message = fallbackError
                    // A null, empty or whitespace-only message leaves fallbackError in place.
                    val serverMessage = result.message?.trim()?.toString()?.takeIf { it.isNotBlank() }
                    if (serverMessage != null) {
                        val lower = serverMessage.lowercase(Locale.ROOT)
                        // Raw transport errors are not shown; the fallback text is used instead.
                        if (serverMessage.length <= 180 &&
                            !lower.contains("exception in http request") &&
                            !lower.contains("nsurlerrordomain") &&
                            !lower.contains("userinfo=")
                        ) {
                            message = serverMessage
                        }
                    }
                    capDeviceError.value = message
                    return
                }
                IdleResult -> {
                    // IdleResult ends polling with the fallback text.
                    capDeviceError.value = fallbackError
                    return
                }
            }
        }
    }

}

/** Emits the loading state, then fetches streams from every matching addon. */
class StreamFetchCoroutine(
    private val addons: List<Addon>,
    private val repository: StreamRepository,
    private val type: String,
    private val id: String,
    private val debridSettings: DebridSettings,
    private val forceEpisode: Boolean,
    private val season: Int?,
    private val episode: Int?,
) : suspend (FlowCollector<LoadResult<List<AddonStreams>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<LoadResult<List<AddonStreams>>>) {
        // Loading is emitted before any addon is matched, so collectors see it first.
        collector.emit(Loading)
        try {
            // Only addons that AddonMatcher accepts for this type and id are queried; the list may
            // be empty.
            val matchingAddons = addons.filter { AddonMatcher.matches(it, type, id) }
            val addonNames = matchingAddons.map { it.displayName }
            // Collections.synchronizedList makes each add and the toList snapshot take the list's
            // lock.
            val errors = Collections.synchronizedList(ArrayList<String>())
            val streams = ArrayList<Any?>()
            // coroutineScope returns only after StreamFetchLambda and all of its child coroutines
            // finish, and it rethrows a child's failure, which the catch below handles.
            coroutineScope(
                StreamFetchLambda(
                    matchingAddons, repository, streams, debridSettings, collector, type, id,
                    errors, forceEpisode, season, episode, null
                )
            )
            // When streams is not empty, nothing more is emitted here.
            if (streams.isEmpty()) {
                // errors.toList() passes a snapshot of the collected errors.
                val message = repository.streamsErrorMessage(type, id, addonNames, errors.toList())
                if (message != null) {
                    collector.emit(StreamsError(message, null))
                } else {
                    // With no error message, an empty list counts as success.
                    collector.emit(LoadSuccess(emptyList()))
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the flow's cancellation is not reported as a fetch
            // error.
            if (e is CancellationException) throw e
            Log.e("StreamRepositoryImpl", "Failed to fetch streams: ${e.message}", e)
            // Without an exception message, the localized fetch-failed string is used.
            val message = e.message
                ?: repository.context.getString(R.string.stream_error_fetch_failed)
            collector.emit(StreamsError(message, null))
        }
    }

}
