package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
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
            // The skippable part the position is in (Anime Skip timestamps): one button past it.
            if (state.showSkipIntro) {
                Button(onClick = { vm.playbackSession.skipSegment() }) {
                    Text(stringResource(skipLabel(state.skipSegmentType, vm.playbackSession.isMovie)))
                }
            }
            Text(formatTime(state.seekTargetMs ?: state.currentPositionMs) + " / " + formatTime(state.durationMs))
            Row {
                Button(onClick = { vm.sendEvent(SeekByEvent(-10_000L)) }) { Text("-10s") }
                Button(onClick = { vm.player.playWhenReady = !vm.player.playWhenReady }) {
                    Text(if (state.isPlaying) "Pause" else "Play")
                }
                Button(onClick = { vm.sendEvent(SeekByEvent(10_000L)) }) { Text("+10s") }
                Button(onClick = onBack) { Text("Back") }
            }
            // The addons' subtitles for the title: picking one shows it and lines it up with the
            // stream (auto-sync); the delay found is shown.
            if (state.addonSubtitles.isNotEmpty()) {
                Row {
                    state.addonSubtitles.forEach { subtitle ->
                        Button(onClick = { vm.playbackSession.selectAddonSubtitle(subtitle) }) {
                            Text(subtitleLabel(subtitle, subtitle.url == state.selectedAddonSubtitle?.url))
                        }
                    }
                }
            }
            if (state.subtitleDelayMs != 0L) {
                Text("Subtitle delay " + String.format(Locale.US, "%+.1f s", state.subtitleDelayMs / 1000.0))
            }
            // Manual sync of the picked subtitle, in 250 ms steps.
            if (state.selectedAddonSubtitle != null) {
                Row {
                    Button(onClick = { vm.sendEvent(OnAdjustSubtitleDelay(-250)) }) { Text("Subtitle -0.25 s") }
                    Button(onClick = { vm.sendEvent(OnAdjustSubtitleDelay(250)) }) { Text("Subtitle +0.25 s") }
                    Button(onClick = { vm.sendEvent(ResetSubtitleDelayAction()) }) { Text("Reset delay") }
                }
            }
        }
    }

    /** "English (Addon)", marked when it is the subtitle shown. */
    @JvmStatic
    fun subtitleLabel(subtitle: Subtitle, selected: Boolean): String {
        val name = Subtitle.languageCodeToName(subtitle.lang) + if (subtitle.addonName.isNotBlank()) " (${subtitle.addonName})" else ""
        return if (selected) "✓ $name" else name
    }

    /**
     * The skip button's label for a segment type, trimmed and lower-cased with Locale.ROOT:
     * endings and "movie-credits" skip to the post-credits on a movie, other types have their own
     * label, anything unknown the generic one.
     */
    @JvmStatic
    fun skipLabel(segmentType: String?, isMovie: Boolean): Int = when (segmentType?.trim()?.lowercase(Locale.ROOT)) {
        "ending", "mixed-ed", "ed", "outro", "credits" -> if (!isMovie) R.string.skip_ending else R.string.skip_to_post_credits
        "opening", "mixed-op", "op", "intro" -> R.string.skip_intro
        "movie-credits" -> if (!isMovie) R.string.skip_movie_credits else R.string.skip_to_post_credits
        "recap" -> R.string.skip_recap
        else -> R.string.skip_generic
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
