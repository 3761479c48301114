package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.playback.LastPlaybackDiagnostics
import app.ui.SectionTitle
import app.ui.SettingsRow
import com.sysalin.livetv.R
import java.text.DateFormat
import java.util.Date

/**
 * The last playback's input card in the playback settings' diagnostics (DiagnosticsSection case 0):
 * when it played and from where, how it ended, the video, and the display's HDR capabilities with
 * the Dolby Vision decoder and conversion bridge. [unknown] stands for a value never recorded;
 * [enabled] (the stream's Dolby Vision handling was on) adds the bridge rows.
 */
class DiagnosticsCardContent(
    private val unknown: String,
    private val enabled: Boolean,
    private val kind: Int,
    private val info: LastPlaybackDiagnostics,
) {
    @Composable
    fun invoke() {
        when (kind) {
            else -> {
                SectionTitle(stringResource(R.string.diag_last_playback_title))
                SettingsRow("Time", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(info.timestampMs)))
                SettingsRow("Host", info.host.ifBlank { unknown })
                SettingsRow("Result", info.result)
                SettingsRow("Video", listOfNotNull(info.videoResolution, info.videoCodec, info.videoHdrType).joinToString(" ").ifBlank { unknown })
                val display = if (!info.hdrCapsKnown) {
                    unknown
                } else {
                    listOfNotNull(
                        "Dolby Vision".takeIf { info.displayDv },
                        "HDR10".takeIf { info.displayHdr10 },
                        "HDR10+".takeIf { info.displayHdr10Plus },
                    ).joinToString(", ").ifBlank { "SDR" }
                }
                SettingsRow("Display HDR", display)
                if (enabled) {
                    SettingsRow("Dolby Vision 7 decoder", if (info.codecDv7Supported) "dvhe.dtb" else (info.dv81DecoderName ?: unknown))
                    SettingsRow("Conversion bridge", info.bridgeReason ?: if (info.bridgeReady) "ready" else unknown)
                }
            }
        }
    }
}
