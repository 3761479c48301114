package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.playback.LastPlaybackStore
import app.ui.DiagnosticsCardContent
import app.ui.PlaybackSettingsLambdas

/**
 * The playback settings' diagnostics: the last playback the player recorded (LastPlaybackStore),
 * its input card and its decision card (the first-commit list's DiagnosticsCardContent kinds 0 and 1). With nothing recorded (no
 * time or no host) a placeholder stands in for the cards. The Dolby Vision rows show when the
 * stream's Dolby Vision handling was on (its effective mode not OFF).
 */
@Composable
fun PlaybackDiagnostics() {
    val info = LastPlaybackStore.get(LocalContext.current).lastPlayback.collectAsState().value
    if (info.timestampMs != 0L && info.host.isNotBlank()) {
        val dvHandled = info.dv7ModeEffective.isNotBlank() && info.dv7ModeEffective != "OFF"
        DiagnosticsCardContent(info, dvHandled, 0).Card()
        DiagnosticsCardContent(info, dvHandled, 1).Card()
    } else {
        PlaybackSettingsLambdas.DiagnosticsEmptyIntro()
    }
}
