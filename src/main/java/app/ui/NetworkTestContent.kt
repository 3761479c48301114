/*
 * Renders a settings card with two network-test rows, a speed test and a stream test, as one
 * lazy-list item. The class keeps a coroutine scope, a context and a set of MutableState holders
 * that the composables read during composition, so any write to those states recomposes the rows.
 * The speed-test row derives its labels from the SpeedTestPhase state, and the stream-test row
 * from a phase string and the stream URL. Both click handlers are wrapped in remember and are
 * rebuilt only when their keys change, so each handler is built with the current running flags.
 */
package app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import com.sysalin.livetv.R

class NetworkTestContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val sourceId: String,
    private val streamUrl: String?,
    private val headers: MutableMap<String, String>,
    private val speedTestPhase: MutableState<SpeedTestPhase>,
    private val speedTestResult: MutableState<String?>,
    private val speedTestError: MutableState<String?>,
    private val speedTestLatency: MutableState<String?>,
    private val streamTestState: MutableState<String?>,
    private val streamTestPhase: MutableState<String>,
    private val streamQuality: MutableState<String?>,
    private val streamTestLatency: MutableState<String?>,
    private val streamTestThroughput: MutableState<String?>,
    private val streamTestCount: MutableState<Int>,
    private val streamTestParallel: MutableState<String?>,
    private val streamTestRunner: MutableState<String?>
) {
    /**
     * Wraps the network-test rows in a group card under the network-tests heading, so the whole
     * section fills one slot of a lazy list.
     */
    @Composable
    fun LazyItemScope.Item() {
        SettingsGroupCard(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.advanced_section_network_tests)
        ) {
            // Called inside the card's content lambda, which supplies the ColumnScope receiver
            // this extension needs.
            NetworkTestGroupCard()
        }
    }

    @Composable
    fun ColumnScope.NetworkTestGroupCard() {
        val phase = speedTestPhase.value
        // Only the two active phases count as running; any other SpeedTestPhase value shows the
        // idle title and no status line.
        val isRunning = phase == SpeedTestPhase.TestingLatency || phase == SpeedTestPhase.TestingDownload
        val speedTitle = stringResource(if (isRunning) R.string.network_speed_test_running else R.string.network_speed_test_run)
        val speedSubtitle = stringResource(R.string.network_speed_test_subtitle)
        val statusText = if (isRunning) {
            stringResource(
                when (phase) {
                    // Only these two phases reach this branch, so anything that is not latency
                    // must be the download step.
                    SpeedTestPhase.TestingLatency -> R.string.network_testing_latency
                    else -> R.string.network_testing_download
                }
            )
        } else null
        // Keyed on isRunning so a new action is built whenever the test starts or stops, and it
        // sees the current flag when clicked.
        val onSpeedTest = remember(isRunning, scope, context, sourceId) {
            DeferredLaunchAction(isRunning, scope, context, sourceId, speedTestResult, speedTestPhase, speedTestError, speedTestLatency, streamTestState)
        }
        SettingsClickableItem(
            speedTitle,
            speedSubtitle,
            statusText,
            onSpeedTest::invoke
        )

        val curPhase = streamTestPhase.value
        // Any phase string other than the three end states counts as measuring, including names
        // that the status list below does not know.
        val isMeasuring = curPhase != "Idle" && curPhase != "Done" && curPhase != "Error"
        val hasUrl = !streamUrl.isNullOrBlank()
        val streamTitle = stringResource(if (isMeasuring) R.string.stream_test_btn_running else R.string.stream_test_card_title)
        val streamSubtitle = if (hasUrl) {
            // A URL without a host part, such as a bare path, makes getHost return null and falls
            // back to the unknown label.
            val host = (Uri.parse(streamUrl).getHost()) ?: stringResource(R.string.stream_quality_unknown)
            stringResource(R.string.stream_test_server_label, host)
        } else stringResource(R.string.stream_test_no_stream)
        val statusText2 = if (isMeasuring) {
            // Unknown phase names fall through to the generic running text rather than showing
            // nothing.
            when (curPhase) {
                "Baseline" -> stringResource(R.string.stream_test_btn_measuring_baseline)
                "Parallel1" -> stringResource(R.string.stream_test_btn_measuring_parallel1)
                "Parallel4" -> stringResource(R.string.stream_test_btn_measuring_parallel4)
                "Parallel8" -> stringResource(R.string.stream_test_btn_measuring_parallel8)
                "Parallel16" -> stringResource(R.string.stream_test_btn_measuring_parallel16)
                else -> stringResource(R.string.stream_test_btn_running)
            }
        } else null
        // The button is disabled while a run is in progress, so a second run cannot start until
        // the phase returns to an end state.
        val isEnabled = hasUrl && !isMeasuring
        val onStreamTest = remember(hasUrl, isMeasuring, streamUrl, scope, headers, context, sourceId) {
            // These casts only change the static type; generic arguments are erased, so no check
            // happens when they execute.
            @Suppress("UNCHECKED_CAST")
            DeferredSyncAction(
                hasUrl, isMeasuring, streamUrl, scope, headers, context, sourceId, streamQuality as MutableState<String>,
                streamTestLatency as MutableState<String>, streamTestThroughput as MutableState<String>,
                streamTestCount as MutableState<String>, streamTestParallel as MutableState<String>,
                streamTestRunner as MutableState<String>, streamTestPhase,
            )
        }
        SettingsClickableItem(
            streamTitle,
            streamSubtitle,
            statusText2,
            onClick = onStreamTest,
            enabled = isEnabled
        )

    }
}
