package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import java.util.Locale

/**
 * The player screen's composables, called in compiled form as PlayerErrorUi.X(..., composer,
 * changed) (ScreenContentLambda branch 0 recomposes PlayerScreen). The composer passed is the one
 * composition composer, so the bodies are written in source form.
 */
object PlayerErrorUi {
    /**
     * The player route's screen over [vm]'s session: the stream's state (loading, buffering,
     * position of duration), play/pause and 10 s seeks, and the error with a retry that starts the
     * same stream again from where it stopped. Back (button or key) leaves through [onBack].
     * The graph passes no [vm] (the route entry's view model is used then) and the route's
     * navigation callbacks: [content] (Function5) and [onSeek] (Function4), [onToggleSubtitleMenu]
     * (Function2) and [onRetry] (a post-play recommendation to its stream route); this screen
     * drives the session through the view model itself and uses only [onBack].
     */
    @JvmStatic
    @Composable
    fun PlayerScreen(
        vm: PlayerViewModel?,
        content: Function5<*, *, *, *, *, *>?,
        onBack: () -> Unit,
        onSeek: Function4<*, *, *, *, *>?,
        onToggleSubtitleMenu: Function2<*, *, *>?,
        onRetry: Function1<*, *>?,
        composer: g1.n_2?,
        changed: Int,
    ) {
        val vm: PlayerViewModel = vm ?: hiltViewModel()
        val state = vm.playbackState.collectAsState().value
        BackHandler(onBack = onBack)
        Column {
            val error = state.errorMessage
            if (error != null) {
                Text(error)
                Row {
                    Button(onClick = {
                        val session = vm.playbackSession
                        if (session.streamUrl.isNotBlank()) {
                            PlaybackStarter.startPlayback(session, session.streamUrl, session.streamHeaders, true)
                        }
                    }) { Text("Retry") }
                    Button(onClick = onBack) { Text("Back") }
                }
                return@Column
            }
            when {
                state.isLoading -> Text(state.loadingMessage ?: "Loading…")
                state.isBuffering -> Text("Buffering…")
                state.isEnded -> Text("Ended")
            }
            state.statusMessage?.let { Text(it) }
            Text(formatTime(state.seekTargetMs ?: state.currentPositionMs) + " / " + formatTime(state.durationMs))
            Row {
                Button(onClick = { vm.sendEvent(SeekByEvent(-10_000L)) }) { Text("-10s") }
                Button(onClick = { vm.player.playWhenReady = !vm.player.playWhenReady }) {
                    Text(if (state.isPlaying) "Pause" else "Play")
                }
                Button(onClick = { vm.sendEvent(SeekByEvent(10_000L)) }) { Text("+10s") }
                Button(onClick = onBack) { Text("Back") }
            }
        }
    }

    /** h:mm:ss, or m:ss under an hour. */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val totalSeconds = ms.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
