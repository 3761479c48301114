package app.playback

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.C
import androidx.media3.common.Format
import app.player.PlayerViewModel2
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Display mode matching on the player route: with the frame rate matching setting on
 * (START_STOP), once the playing video's format tells its frame rate the display switches to the
 * mode that fits it ([ChooseDisplayModeLambda]: the same resolution at that rate, or its lowest
 * multiple), again when a later stream has another rate; leaving the route restores the original
 * mode ([DisplayModes.resetMode]).
 */
@Composable
fun DisplayModeMatching(session: PlayerViewModel2) {
    val activity = LocalContext.current as? Activity ?: return
    LaunchedEffect(session) {
        val component = (activity.applicationContext as SysalinApplication).b() as ServiceComponent
        val settings = (component.provider44.get() as PlayerSettingsDataStore).playerSettings.first()
        if (settings.frameRateMatching == FrameRateMatchingMode.OFF) return@LaunchedEffect
        var matched = Format.NO_VALUE.toFloat()
        while (true) {
            // The playing video's rate, else the rate the stream's video track announces.
            val rate = session.player.videoFormat?.frameRate?.takeIf { it > 0f }
                ?: session.player.currentTracks.groups.firstOrNull { it.type == C.TRACK_TYPE_VIDEO }?.mediaTrackGroup?.getFormat(0)?.frameRate
                ?: Format.NO_VALUE.toFloat()
            if (rate > 0f && rate != matched) {
                matched = rate
                ChooseDisplayModeLambda(activity, rate, null, null, false).invoke()
            }
            delay(500L)
        }
    }
    DisposableEffect(session) {
        onDispose { DisplayModes.resetMode(activity) }
    }
}
