package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.playback.LastPlaybackStore
import app.ui.DiagnosticsSection
import com.sysalin.livetv.R

/**
 * The playback settings' diagnostics: the last playback the player recorded (LastPlaybackStore),
 * its input card and its decision card (DiagnosticsSection cases 0 and 1). With nothing recorded (no
 * time or no host) a placeholder stands in for the cards. The Dolby Vision rows show when the
 * stream's Dolby Vision handling was on (its effective mode not OFF).
 */
@Composable
fun PlaybackDiagnostics() {
    val info = LastPlaybackStore.get(LocalContext.current).lastPlayback.collectAsState().value
    if (info.timestampMs != 0L && info.host.isNotBlank()) {
        val dvHandled = info.dv7ModeEffective.isNotBlank() && info.dv7ModeEffective != "OFF"
        DiagnosticsSection(info, dvHandled, 0).invoke()
        DiagnosticsSection(info, dvHandled, 1).invoke()
    } else {
        Text(stringResource(R.string.diag_last_playback_title) + ": " + stringResource(R.string.diag_no_data))
    }
}
