/*
 * Draws the live player's sheets as Compose content run through invokeComposable. Each sheet pairs
 * a BackHandler with a Column of text and buttons. Every choice goes back through a callback the
 * caller supplies, so the sheets themselves hold little state. PlayerComponents supplies the video
 * area and overlay text. ChannelPicker keeps one ChannelListPanel per view model in a weak map, so
 * the panel survives recompositions, and it swaps in the caller's latest dismiss callback on every
 * composition.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.focusable
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.Text
import app.domain.playback.LiveTrackOption
import app.livetv2.LiveChannel
import app.ui3.CatchupComposables.AspectLabel

/** The live TV player's sheets (PlayerOverlay's activeSheet), in the compiled form it calls. */
object PlayerSheets {
    /**
     * The AspectLabel comes entirely from CatchupComposables.qualityLabel, so that method's rule
     * decides which label a given mode string maps to.
     */
    @JvmStatic
    fun aspectRatioOf(mode: String): AspectLabel = CatchupComposables.qualityLabel(mode)

    /** The channel's options: each entry a button running its action; the rows are what the overlay offers. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun channelOptionsSheet(
        channel: LiveChannel, isFavorite: Boolean, aspectLabel: String, hasActiveRecording: Boolean, canRecord: Boolean,
        onStartRecording: () -> Unit, isRecording: Boolean, onStopRecording: () -> Unit, onClose: () -> Unit,
        onShowAudio: () -> Unit, onShowSubtitles: () -> Unit, onShowAspect: () -> Unit, onToggleFavorite: () -> Unit,
        onRetryStream: () -> Unit, onPreviousChannel: () -> Unit, onHideChannel: () -> Unit, onNextChannel: () -> Unit,
        programLabel: String?, onOpenGuide: (Any?) -> Unit, onShowStreamInfo: () -> Unit, sleepLabel: String,
        onShowSleepTimer: () -> Unit, composer: g1.n_2, changed: Int,
    ) = invokeComposable({
        // Back runs onClose, so it closes this sheet rather than leaving the player; each sheet
        // below handles Back the same way with its own dismiss callback.
        androidx.activity.compose.BackHandler { onClose() }
        Column {
            Text(channel.number.toString() + " " + channel.name)
            programLabel?.let { Text(it) }
            // At most one recording button shows: Stop while isRecording, otherwise Record only
            // when canRecord; with both false there is none.
            if (isRecording) LabelButton("Stop recording", onClick = onStopRecording)
            else if (canRecord) LabelButton("Record", onClick = onStartRecording)
            LabelButton(if (isFavorite) "Remove from favourites" else "Add to favourites", onClick = onToggleFavorite)
            LabelButton("Audio", onClick = onShowAudio)
            LabelButton("Subtitles", onClick = onShowSubtitles)
            LabelButton("Aspect ratio: $aspectLabel", onClick = onShowAspect)
            LabelButton("Sleep timer: $sleepLabel", onClick = onShowSleepTimer)
            // The guide callback is handed the channel itself as its argument, typed as Any?.
            LabelButton("Guide") { onOpenGuide(channel) }
            LabelButton("Previous channel", onClick = onPreviousChannel)
            LabelButton("Next channel", onClick = onNextChannel)
            LabelButton("Retry stream", onClick = onRetryStream)
            LabelButton("Hide channel", onClick = onHideChannel)
            LabelButton("Stream info", onClick = onShowStreamInfo)
        }
    }, composer, changed)

    /** Audio or subtitle tracks; [allowOff] adds an Off entry (null). */
    @JvmStatic
    fun trackSheet(title: String, tracks: List<LiveTrackOption>, allowOff: Boolean, onSelected: (Any?) -> Unit, onDismiss: () -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            androidx.activity.compose.BackHandler { onDismiss() }
            Column {
                Text(title)
                if (allowOff) LabelButton("Off") { onSelected(null) }
                // A check mark prefixes each track whose selected flag is set. Choosing Off passes
                // null, which TrackSelectedAction forwards to selectTrack as no track.
                tracks.forEach { track -> LabelButton((if (track.selected) "\u2713 " else "") + track.label) { onSelected(track) } }
            }
        }, composer, changed)

    /**
     * Lists every AspectLabel entry in declaration order, labelled by calling labelFor with the
     * entry and treating its result as a String, and ticks the entry equal to current.
     */
    @JvmStatic
    fun aspectRatioSheet(current: AspectLabel, labelFor: (Any?) -> Unit, onChosen: (Any?) -> Unit, onDismiss: () -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            androidx.activity.compose.BackHandler { onDismiss() }
            Column {
                AspectLabel.entries.forEach { ratio ->
                    val label = (labelFor as (Any?) -> Any?)(ratio) as String
                    LabelButton((if (ratio == current) "\u2713 " else "") + label) { onChosen(ratio) }
                }
            }
        }, composer, changed)

    /** The stream's format: the channel, its address and the video size. */
    @JvmStatic
    fun streamInfoSheet(player: ExoPlayer?, channel: LiveChannel, onDismiss: () -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            androidx.activity.compose.BackHandler { onDismiss() }
            Column {
                Text(channel.name)
                Text(channel.url)
                // The size line appears only when a player exists and reports a positive width.
                // Before the first frame, width is 0 and the line is left out.
                player?.videoSize?.takeIf { it.width > 0 }?.let { Text("${it.width}x${it.height}") }
                LabelButton("Close", onClick = onDismiss)
            }
        }, composer, changed)

    /** The first-commit sleep-timer list (LambdaDispatcher kind 11, "Off" taking the focus): minutes, 0 turns it off. */
    @JvmStatic
    fun sleepTimerSheet(onChosen: (Any?) -> Unit, onDismiss: () -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            androidx.activity.compose.BackHandler { onDismiss() }
            // Remembered so the same focus requester survives recompositions; LambdaDispatcher
            // builds the list with it as the Off entry's requester.
            val off = androidx.compose.runtime.remember { b2.z_2() }
            app.player.LambdaDispatcher(off, onChosen as kotlin.jvm.functions.Function1<*, *>).invoke(androidx.compose.runtime.currentComposer, 0)
            // Keyed on Unit, so focus is asked for once when the sheet enters composition;
            // runCatching absorbs a failure if the requester is not attached yet.
            LaunchedEffect(Unit) { runCatching { off.requestFocus() } }
        }, composer, changed)
}

/** The player's surface and banners, in the compiled form PlayerOverlay calls. */
object PlayerComponents {
    /**
     * Read once, when PlayerComponents is first initialised, from RecordingRed's value converted
     * to Long.
     */
    @JvmField val RecordingRed: Long = app.ui3.RecordingRed.value.toLong()

    /**
     * Returns buffering exactly as given; the composer plays no part in the result.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isBuffering(buffering: Boolean, composer: g1.n_2): Boolean = buffering

    /** Nothing is drawn under the stand-in; [onSurface] runs once the surface is there. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun videoSurface(player: ExoPlayer?, modifier: w1.q_2, aspect: AspectLabel, onSurface: () -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            // The Box draws nothing; it only takes the size and place the modifier gives it.
            Box(modifier as Modifier) {}
            // Keyed on player, so onSurface runs on first composition and again whenever a
            // different player instance arrives, for example ViewModelAction kind 3 starting
            // playback.
            LaunchedEffect(player) { onSurface() }
        }, composer, changed)

    /**
     * Only text and modifier reach the Text; the colour, size, weight, alignment, style and wrap
     * arguments are not applied.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun overlayText(
        text: String, modifier: w1.q_2, color: Long, size: Long, weight: Any?, align: Int, style: Any?, wrap: Boolean,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) = invokeComposable({ Text(text, modifier as Modifier) }, composer, changed)
}

/** The channel list over the player: the live TV list panel; a pick or Back closes it. The panel (its row, its jobs) lasts as long as the view model. */
object ChannelPicker {
    /**
     * Keys are held weakly, and each entry is also removed when its view model closes. The array
     * is a one-slot holder for the current dismiss callback.
     */
    private val panels = java.util.WeakHashMap<ChannelViewModel, Pair<ChannelListPanel, Array<() -> Unit>>>()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun channelPickerDialog(viewModel: ChannelViewModel, onDismiss: () -> Unit, onChosen: (Any?) -> Unit, composer: g1.n_2, changed: Int) =
        invokeComposable({
            // The first composition for a view model builds the panel on viewModelScope and
            // registers removal of its entry on close; later compositions reuse that panel.
            val (panel, close) = panels.getOrPut(viewModel) {
                viewModel.addCloseable(AutoCloseable { panels.remove(viewModel) })
                val close = arrayOf(onDismiss)
                // The close lambda reads close[0] at call time instead of capturing onDismiss, so
                // the panel always runs the newest callback.
                ChannelListPanel(viewModel, viewModel.viewModelScope, { close[0]() }, null, mutableStateOf("")) to close
            }
            // Refreshed on every composition, so the onDismiss from the latest recomposition is
            // the one a pick or Back triggers.
            close[0] = onDismiss
            // The Box is focusable and attached to the panel's list focus requester, so it can
            // receive key events; each event goes to panel.onKey.
            Box(Modifier.focusRequester(panel.listFocus).onKeyEvent { panel.onKey(it) }.focusable()) { panel.Content() }
            // Requests focus on the list once, when the dialog enters composition.
            LaunchedEffect(Unit) { panel.listFocus.requestFocus() }
        }, composer, changed)
}
