package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.playback.LastPlaybackDiagnostics
import com.sysalin.livetv.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/*
 * Items of the first-commit playback settings list (PlaybackSettingsContent): the network tests card
 * and the speed test's and the stream test's results under it, the last playback's diagnostics cards and
 * their placeholder. The holders are the ones NetworkTestContent fills, in the list's order.
 */

/**
 * The network tests card ("network_tests"): the first-commit [NetworkTestContent] over the same
 * holders, handed on in the list's order (the speed test's phase and its four result holders, then
 * the stream test's phase name and its six).
 */
@Suppress("UNCHECKED_CAST")
class NetworkTestsItemContent(
    scope: CoroutineScope,
    context: Context,
    sourceId: String,
    streamUrl: String?,
    headers: Map<*, *>,
    speedTestPhase: MutableState<SpeedTestPhase>,
    speedTestResult: MutableState<*>,
    speedTestError: MutableState<*>,
    speedTestLatency: MutableState<*>,
    streamTestState: MutableState<*>,
    streamTestPhase: MutableState<String>,
    streamQuality: MutableState<*>,
    streamTestLatency: MutableState<*>,
    streamTestThroughput: MutableState<*>,
    streamTestCount: MutableState<*>,
    streamTestParallel: MutableState<*>,
    streamTestRunner: MutableState<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    val tests = NetworkTestContent(
        scope, context, sourceId, streamUrl, headers as MutableMap<String, String>, speedTestPhase,
        speedTestResult as MutableState<String?>, speedTestError as MutableState<String?>,
        speedTestLatency as MutableState<String?>, streamTestState as MutableState<String?>, streamTestPhase,
        streamQuality as MutableState<String?>, streamTestLatency as MutableState<String?>,
        streamTestThroughput as MutableState<String?>, streamTestCount as MutableState<Int>,
        streamTestParallel as MutableState<String?>, streamTestRunner as MutableState<String?>,
    )

    @Composable
    override fun invoke(itemScope: LazyItemScope) = with(tests) { itemScope.Item() }
}

/**
 * The speed test's results ("speed_results", shown once the test has left Idle): the latency
 * [latencyMs], the download rate [downloadMbps] and the error [error]; the holders are filled with
 * the measured numbers, whatever their declared types.
 */
class SpeedResultsItemContent(
    private val latencyMs: MutableState<*>,
    private val phase: MutableState<SpeedTestPhase>,
    private val downloadMbps: MutableState<*>,
    private val error: MutableState<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Rows()

    @Composable
    fun Rows() {
        Text("Latency: " + (latencyMs.value?.let { "$it ms" } ?: "–"))
        Text("Download: " + rate(downloadMbps.value as? Double))
        error.value?.let { Text(it.toString()) }
    }
}

/**
 * The stream test's results ("stream_speed_results", shown once the stream test has left Idle):
 * the plain download's rate [baseline], the rates over 1, 4, 8 and 16 parallel ranges and the error
 * [error]. [phase] is the stream test's phase name; [results] is the list's own holder, the rows
 * read the rates from the others.
 */
class StreamSpeedResultsItemContent(
    private val results: MutableState<*>,
    private val baseline: MutableState<*>,
    private val phase: MutableState<String>,
    private val parallel1: MutableState<*>,
    private val parallel4: MutableState<*>,
    private val parallel8: MutableState<*>,
    private val parallel16: MutableState<*>,
    private val error: MutableState<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Rows()

    @Composable
    fun Rows() {
        Text("Baseline: " + rate(baseline.value as? Double))
        Text("1 / 4 / 8 / 16 connections: " + listOf(parallel1, parallel4, parallel8, parallel16).joinToString(" / ") { rate(it.value as? Double) })
        error.value?.let { Text(it.toString()) }
    }
}

/** A rate in Mbit/s with one decimal, or a dash before it is measured. */
private fun rate(mbps: Double?) = mbps?.let { String.format(Locale.US, "%.1f Mbps", it) } ?: "–"

/**
 * The last playback's diagnostics cards ("diag_card_input" kind 0, "diag_card_decision" kind 1):
 * the first-commit [DiagnosticsSection] cases; [conversionActive] adds the Dolby Vision rows.
 */
class DiagnosticsCardContent(
    private val info: LastPlaybackDiagnostics,
    private val conversionActive: Boolean,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Card()

    @Composable
    fun Card() = DiagnosticsSection(info, conversionActive, kind).invoke()
}

/** The list's fixed items. */
object PlaybackSettingsLambdas {
    /** "diagnostics_empty_intro": stands in for the diagnostics cards while no playback was recorded. */
    val diagnosticsEmptyIntro: @Composable LazyItemScope.() -> Unit = { DiagnosticsEmptyIntro() }

    @Composable
    fun DiagnosticsEmptyIntro() {
        Text(stringResource(R.string.diag_last_playback_title) + ": " + stringResource(R.string.diag_no_data))
    }
}

/**
 * The list's head ("header", kind 5): the screen's title and, once the speed test has left Idle, the
 * network it measures ([networkName], filled by the speed test).
 */
class HeaderItemContent(
    private val phase: MutableState<SpeedTestPhase>,
    private val networkName: MutableState<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Header()

    @Composable
    fun Header() {
        Text("Playback settings")
        if (phase.value != SpeedTestPhase.Idle) networkName.value?.let { Text("Network: $it") }
    }
}

/**
 * The performance settings ("performance_settings", kind 1) of [owner], read from [state]. The first
 * commit holds no rows of it, so the item draws nothing yet.
 */
class PerformanceItemContent(
    private val owner: ContentItem,
    private val state: State<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Unit
}

/**
 * The playback issue reports ("playback_issue_reports", kind 0) of [owner], read from [state] with
 * the reports in [reports]. The first commit holds no rows of it (nor the reports' repository
 * members), so the item draws nothing yet.
 */
class IssueReportsItemContent(
    private val owner: ContentItem,
    private val state: State<*>,
    private val reports: MutableState<*>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Unit
}

/**
 * An action item launched on [scope] with [context]: the startup settings ("startup_settings", kind
 * 3) and the continue watching cache's clearing ("clear_cw_cache", kind 1). The first commit holds
 * neither action, so the item draws nothing yet.
 */
class ScopeActionItemContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Unit
}

/**
 * The last playback's outcome card ("diag_card_outcome", kind 0): how it ended, when the first frame
 * showed and how often it rebuffered (-1 or 0: not measured).
 */
class DiagnosticsOutcomeContent(
    private val info: LastPlaybackDiagnostics,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Card()

    @Composable
    fun Card() = DiagnosticsSectionCard {
        SettingsRow("Result", info.result)
        SettingsRow("First frame", if (info.firstFrameMs > 0) "${info.firstFrameMs} ms" else "–")
        SettingsRow("Rebuffering", "${info.rebufferCount} (${info.rebufferTotalMs} ms)")
    }
}
