/*
 * Builds the lazy list of the playback settings screen by adding keyed items in a fixed order,
 * each wrapping a per-item content object in a composable lambda. Some items depend on state read
 * while the list is built. Speed results appear only when the phase is not Idle, and stream
 * results only when streamQuality is not "Idle". The Dolby Vision mode and diagnostics items
 * appear only for the ExoPlayer or automatic engine. The same MutableState holders are passed to
 * several items, so the header, network tests and results items share one test state.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.playback.LastPlaybackDiagnostics
import app.settings.DvModeItemContent
import app.ui.SettingsGroupLambda as ExperienceModeItemContent
import com.sysalin.tv.data.local.Dv7Mode as DolbyVisionMode
import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the states and handles captured from the settings screen. performanceState and settings
 * arrive as MutableState but are stored only as read-only State.
 */
class PlaybackSettingsContent(
    val speedTestPhase: MutableState<SpeedTestPhase>,
    val networkTestState: MutableState<*>,
    val focusRequester: FocusRequester,
    val experienceModeState: MutableState<*>,
    val contentItems: ContentItem,
    performanceState: MutableState<*>,
    val coroutineScope: CoroutineScope,
    val appContext: Context,
    val issueReportsState: MutableState<*>,
    val profileId: String,
    val profileName: String,
    val extras: Map<*, *>,
    val playbackState: MutableState<*>,
    val streamTestState: MutableState<*>,
    val streamTestPhase: MutableState<*>,
    val streamQuality: MutableState<String>,
    val streamTestLatency: MutableState<*>,
    val streamTestThroughput: MutableState<*>,
    val streamTestCount: MutableState<*>,
    val streamTestParallel: MutableState<*>,
    val streamTestRunner: MutableState<*>,
    val dvState: MutableState<*>,
    val streamResultsState: MutableState<*>,
    settings: MutableState<PlaybackSettings>,
    val viewModel: PlaybackSettingsViewModel,
    val diagnostics: MutableState<LastPlaybackDiagnostics>,
) : (LazyListScope) -> Unit {

    val performanceState: State<*> = performanceState
    val settings: State<PlaybackSettings> = settings

    @Suppress("UNCHECKED_CAST")
    override fun invoke(listScope: LazyListScope) {
        val header = HeaderItemContent(speedTestPhase, networkTestState, 5)
        listScope.item(key = "header", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-264924989, true, header))
        val experienceMode = ExperienceModeItemContent(1, focusRequester, experienceModeState)
        listScope.item(key = "experience_mode_settings", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-1932014100, true, experienceMode))
        val performance = PerformanceItemContent(contentItems, performanceState, 1)
        listScope.item(key = "performance_settings", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(1313581195, true, performance))
        // The same content class serves this startup item and the cache-clearing item further
        // down; only its last argument tells them apart.
        val startup = ScopeActionItemContent(coroutineScope, appContext, 3)
        listScope.item(key = "startup_settings", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(264209194, true, startup))
        val issueReports = IssueReportsItemContent(contentItems, performanceState, issueReportsState, 0)
        listScope.item(key = "playback_issue_reports", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-785162807, true, issueReports))
        val networkTests = NetworkTestsItemContent(
            coroutineScope, appContext, profileId, profileName, extras, speedTestPhase, networkTestState,
            playbackState, streamTestState, streamTestPhase, streamQuality, streamTestLatency,
            streamTestThroughput, streamTestCount, streamTestParallel, streamTestRunner, dvState, 0,
        )
        listScope.item(key = "network_tests", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-1834534808, true, networkTests))
        // The phase is read during the build, so a change of phase rebuilds the list and adds or
        // removes the speed results item.
        if (speedTestPhaseOf(speedTestPhase) != SpeedTestPhase.Idle) {
            val speedResults = SpeedResultsItemContent(playbackState, speedTestPhase, streamTestState, streamTestPhase, 0)
            listScope.item(key = "speed_results", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-244866488, true, speedResults))
        }
        // This compares against the literal "Idle"; any other quality text adds the stream speed
        // results item.
        if (streamQuality.value != "Idle") {
            val streamSpeedResults = StreamSpeedResultsItemContent(
                streamResultsState, streamTestLatency, streamQuality, streamTestThroughput,
                streamTestCount, streamTestParallel, streamTestRunner, dvState, 0,
            )
            listScope.item(key = "stream_speed_results", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(164336177, true, streamSpeedResults))
        }
        val clearCache = ScopeActionItemContent(coroutineScope, appContext, 1)
        listScope.item(key = "clear_cw_cache", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(1411060487, true, clearCache))
        val settings = this.settings
        // Only the EXOPLAYER and AUTO engine choices get the Dolby Vision section. Any other
        // engine adds none of the DV or diagnostics items.
        if (settings.value.engine == EngineChoice.EXOPLAYER || settings.value.engine == EngineChoice.AUTO) {
            val dvMode = DvModeItemContent(coroutineScope, viewModel, settings, 10)
            listScope.item(key = "dv_conversion_mode", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-885035824, true, dvMode))
            // The diagnostics value is read once, so all three cards below receive the same
            // snapshot.
            val value = diagnostics.value
            // dvActive follows the user's setting, while conversionMode is the mode the last
            // playback reported as in effect.
            val dvActive = settings.value.dv7Mode != DolbyVisionMode.OFF
            val conversionMode = value.dv7ModeEffective
            // A zero timestamp or a blank host is treated as having no diagnostics, which shows
            // the empty intro item instead of the cards.
            if (value.timestampMs != 0L && value.host.isNotBlank()) {
                // The stream counts as Dolby Vision when any DV metadata is present or the format names it
                val dvDetected = value.dvSourceProfile != null || value.dvLevel > 0 || value.dvCompatibilityId > 0 ||
                    value.videoHdrType?.contains("Dolby Vision", ignoreCase = true) == true
                // Conversion counts as active only if all four conditions hold. For example, DV
                // enabled on a Dolby Vision stream but dv7ModeEffective "OFF" gives false.
                val conversionActive = dvActive && conversionMode.isNotBlank() && conversionMode != "OFF" && dvDetected
                // The input and decision cards share one class and are told apart by the last
                // argument, 0 or 1.
                val inputCard = DiagnosticsCardContent(value, conversionActive, 0)
                listScope.item(key = "diag_card_input", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(-1380361494, true, inputCard))
                val decisionCard = DiagnosticsCardContent(value, conversionActive, 1)
                listScope.item(key = "diag_card_decision", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(239787411, true, decisionCard))
                val outcomeCard = DiagnosticsOutcomeContent(value, 0)
                listScope.item(key = "diag_card_outcome", content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(1319329458, true, outcomeCard))
            } else {
                listScope.item(key = "diagnostics_empty_intro", content = PlaybackSettingsLambdas.diagnosticsEmptyIntro)
            }
        }
    }

    /**
     * Returns the current phase. invoke uses it to decide whether the speed results item is added.
     */
    private fun speedTestPhaseOf(state: MutableState<SpeedTestPhase>): SpeedTestPhase {
        return state.value
    }
}
