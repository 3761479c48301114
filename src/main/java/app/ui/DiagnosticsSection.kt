/*
 * Renders the diagnostics for the last playback in one of three layouts chosen by caseIndex. Case
 * 0 puts a DiagnosticsCardContent under a localized title inside a card. Case 1 puts a nested
 * DiagnosticsSection inside a card. Any other index draws the decision-settings rows directly: DV
 * mode, auto decision, extra DV rows when enabled, then buffer, network cache and disk cache
 * status.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.playback.LastPlaybackDiagnostics
import app.player.DiagnosticsCardContent
import java.text.SimpleDateFormat
import java.util.Locale

class DiagnosticsSection(
    private val info: LastPlaybackDiagnostics,
    private val enabled: Boolean,
    private val caseIndex: Int
) {
    @Composable
    fun invoke() {
        when (caseIndex) {
            0 -> {
                val title = stringResource(com.sysalin.livetv.R.string.type_unknown)
                app.ui.DiagnosticsSectionCard {
                    DiagnosticsCardContent(title, enabled, 2, info).invoke()
                }
            }
            1 -> app.ui.DiagnosticsSectionCard {
                // The nested section is built with index 2, which reaches the else branch, so case
                // 1 draws the same settings rows wrapped in a card.
                DiagnosticsSection(info, enabled, 2).invoke()
            }
            else -> {
                val reqDropdown = info.dv7ModeRequested
                app.ui.SectionTitle(stringResource(com.sysalin.livetv.R.string.diag_section_decision_settings))
                val showDvConversionStats = info.dv7DoviSignalRewrites
                val totalDvConversions = info.dv7DoviCalls
                val effDropdown = info.dv7ModeEffective
                // The enabled flag gates every extra DV row below: the effective mode, source
                // profile, conversion counts, signal rewrites and last-convert time.
                val showJank = enabled
                app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_dv_mode_requested), nonBlankOrDash(reqDropdown, showJank))
                // The effective mode is shown only when enabled and when it differs from the
                // requested mode, so an equal pair gives a single row.
                if (showJank && reqDropdown != effDropdown) {
                    app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_dv_mode_effective), nonBlankOrDash(effDropdown, showJank))
                }
                app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_auto_decision), nonBlankOrDash(info.dv7AutoDecision, showJank))
                if (showJank) {
                    val overrideKey = info.dvSourceProfile
                    if (overrideKey != null) {
                        app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_source_profile), overrideKey)
                    }
                    // The row is shown only when at least one call was recorded. A zero total
                    // hides it, and the format gets the success count and the total in that order.
                    if (totalDvConversions > 0) {
                        app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_conversions), stringResource(com.sysalin.livetv.R.string.diag_value_conversions_fmt, info.dv7DoviSuccess, totalDvConversions))
                    }
                    // A zero rewrite count hides this row.
                    if (showDvConversionStats > 0) {
                        app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_signal_rewrites), showDvConversionStats.toString())
                    }
                    val endedAt = info.dvConvertEndedAtMs
                    // The last conversion time is shown only when it happened today
                    val todayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                    // A non-positive timestamp means no conversion. The two yyyyMMdd strings use
                    // the default time zone, so a conversion ended at 23:50 yesterday gives a
                    // different day string and the row is hidden.
                    val timeStr = if (endedAt > 0L && todayFormat.format(java.util.Date(endedAt)) == todayFormat.format(java.util.Date())) {
                        // The time is formatted in 12-hour form with an AM/PM marker, following
                        // the default locale.
                        java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault()).format(java.util.Date(endedAt))
                    } else null
                    timeStr?.let {
                        app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_last_convert), it)
                    }
                }
                val customBuffers = if (info.bufferEngineEnabled) {
                    stringResource(com.sysalin.livetv.R.string.diag_value_on)
                } else {
                    stringResource(com.sysalin.livetv.R.string.diag_value_off)
                }
                app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_custom_buffers), customBuffers)
                val customNetworkCache = if (info.parallelNetworkEnabled) {
                    stringResource(com.sysalin.livetv.R.string.diag_value_on)
                } else {
                    stringResource(com.sysalin.livetv.R.string.diag_value_off)
                }
                app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_custom_network_cache), customNetworkCache)
                val diskCache = stringResource(com.sysalin.livetv.R.string.diag_label_disk_cache)
                // A blank cache state falls back to the localized "off" text.
                val diskStatus = info.vodCacheState.ifBlank { stringResource(com.sysalin.livetv.R.string.diag_value_off) }
                app.ui.SettingsRow(diskCache, diskStatus)
                val diskUsage = info.vodCacheStats
                // The usage row is skipped when the stats text is blank.
                if (diskUsage.isNotBlank()) {
                    app.ui.SettingsRow(stringResource(com.sysalin.livetv.R.string.diag_label_disk_cache_usage), diskUsage)
                }
            }
        }
    }
}
