package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.domain.playback.LivePlaybackState
import app.domain.playback.LiveTrackOption
import app.livetv2.LiveChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The sheet PlayerOverlay shows (its activeSheet): the player's panel state. */
typealias SheetType = LoadState

/** Closes the sheet and gives the player its focus back (kind 0 the stream info, 1 the options). */
class DismissSheetAction(
    private val scope: CoroutineScope,
    private val activeSheet: MutableState<Any?>,
    private val focusRequester: b2.z_2,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activeSheet.value = SheetType.NONE
        scope.launch { focusRequester.runCatching { requestFocus() } }
    }
}

/** Kind 0 toggles the channel's favourite, 1 hides it; the sheet closes. */
class ChannelSheetAction(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val activeSheet: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) viewModel.toggleFavorite(channel) else viewModel.toggleHidden(channel)
        activeSheet.value = SheetType.NONE
    }
}

/** Retry: the sheet closes and the channel starts again. */
class PlaybackSheetAction(
    private val viewModel: ChannelViewModel,
    private val channel: LiveChannel,
    private val activeSheet: MutableState<Any?>,
    private val playbackState: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        activeSheet.value = SheetType.NONE
        viewModel.playChannel(channel)
        (playbackState as MutableState<LivePlaybackState>).value = viewModel.playback.state.value
    }
}

/** Kind 1 the previous channel of the list, 2 the next one; the sheet closes. */
class ViewModelSheetAction(
    private val viewModel: ChannelViewModel,
    private val activeSheet: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activeSheet.value = SheetType.NONE
        ModuleIds.stepChannel(viewModel, mutableStateOf(viewModel.playback.state.value), if (kind == 1) -1 else 1)
    }
}

/** A track picked in the audio (kind 0) or subtitle (1) sheet; null turns subtitles off. */
class TrackSelectedAction(
    private val viewModel: ChannelViewModel,
    private val activeSheet: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(track: Any?) {
        viewModel.playback.selectTrack(if (kind == 0) 1 else 3, track as LiveTrackOption?)
        activeSheet.value = SheetType.NONE
    }
}

/** Kind 3: the video surface is there, so the channel's playback starts on it. */
class ViewModelAction(private val viewModel: ChannelViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.playback.startPlayback()
    }
}

/**
 * Hides the controls [ChannelComposables.BANNER_MS] after they show, unless pinned or not allowed; the
 * selected control goes with them.
 */
class AutoHideControlsEffect(
    private val allowed: Boolean,
    private val pinned: MutableState<*>,
    private val selectedControl: MutableState<*>,
    private val visible: MutableState<*>,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (!allowed || pinned.value == true) return
        delay(ChannelComposables.BANNER_MS)
        (visible as MutableState<Any?>).value = false
        (selectedControl as MutableState<Any?>).value = null
    }
}

/** The controls over the playing channel: the first-commit info banner with the overlay's states. */
class ControlsOverlayContent(
    private val channel: LiveChannel?,
    private val program: app.livetv2.EpgProgram,
    private val viewModel: ChannelViewModel,
    private val allowed: Boolean,
    private val timeText: String,
    private val context: android.content.Context,
    private val settings: MutableState<*>,
    private val playback: MutableState<*>,
    private val liveState: MutableState<*>,
    private val shiftMs: g1.d3_2<*>,
    private val liveWindow: MutableState<*>,
    private val liveOffset: MutableState<*>,
    private val dismissed: MutableState<*>,
    private val schedule: g1.d3_2<*>,
    private val selectedControl: MutableState<*>,
    private val captions: MutableState<*>,
    private val visible: MutableState<*>,
    private val sleepTimerEnd: g1.d3_2<*>,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val favorite = channel != null && channel.key in viewModel.providerSettings.value.favorites
        ChannelInfoOverlay(
            channel, program.takeIf { it.title.isNotEmpty() }, viewModel, favorite, timeText, context, settings.value as app.livetv2.LiveTvSettings,
            playback.value as LivePlaybackState, null, shiftMs.value as Long?, null, 0L, "", true,
            selectedControl.value as ChannelSection?, viewModel.playback.tracks(1).isNotEmpty(), captions.value == true,
            sleepTimerEnd.value as Long?,
        )
    }
}
