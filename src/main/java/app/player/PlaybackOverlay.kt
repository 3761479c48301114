package app.player

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.ui3.ChartData
import app.ui3.RatingsBarContent
import java.text.DateFormat
import java.util.Date

/**
 * The player overlay's composables, called in compiled form as PlaybackOverlay.X(..., composer,
 * changed[, defaults]) (SliderContent recomposes SeekBar, PlaybackTimeLabel draws the seek bar over
 * the time label). The composer passed is the one composition composer, so the bodies are written
 * in source form; only the members the callers use are here.
 */
object PlaybackOverlay {
    /** The info banner and the aspect ratio badge (compiled form, UiContentLambda2 kinds 1 and 2): the text. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun showInfoBanner(changed: Int, composer: g1.n_2?, label: String?) =
        androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)

    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun AspectRatioBadge(changed: Int, composer: g1.n_2?, label: String?) =
        androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)

    /**
     * Applies [mode] to the player [view] (its ordinal is the view's resize mode). No file tells the
     * use of the two flags here: they are kept unused.
     */
    @Suppress("UNUSED_PARAMETER")
    fun applyAspectMode(view: androidx.media3.ui.PlayerView, enabled: Boolean, shouldRequest: Boolean, mode: AspectMode) {
        view.resizeMode = mode.ordinal
    }

    /**
     * The seek bar: a track whose buffered part ([bufferedMs]) and played part ([positionMs]) are
     * filled as fractions of [durationMs]. While it has focus, left/right call [onSeekStart] and
     * then [onSeek] with the position a step (KeyRepeats.stepFor) back or on, kept within 0 and the
     * duration; [onDragStart] and [onDragEnd] go with the key going down and up. Up and down move focus to [upFocus] and
     * [downFocus] when they are given. [defaults] marks the optional arguments left out (bits 4-8).
     */
    @JvmStatic
    @Composable
    fun SeekBar(
        positionMs: Long,
        durationMs: Long,
        onSeek: Function1<*, *>,
        onSeekStart: Function0<*>,
        focusRequester: FocusRequester?,
        upFocus: FocusRequester?,
        downFocus: FocusRequester?,
        onDragStart: Function0<*>?,
        onDragEnd: Function0<*>?,
        bufferedMs: Long,
        composer: Any?,
        changed: Int,
        defaults: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val seek = onSeek as (Long) -> Any?
        val focused = remember { mutableStateOf(false) }
        var modifier: Modifier = Modifier.fillMaxWidth().height(4.dp).onFocusChanged { focused.value = it.isFocused }
        if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
        // The first commit's SeekBarKeyHandler: left/right seek by a step that grows while the key is held
        // (KeyRepeats) and end the drag on release; up and down move focus.
        modifier = modifier.focusable().onKeyEvent(SeekBarKeyHandler({ onDragEnd?.invoke() }, downFocus, upFocus, null, { step ->
            onDragStart?.invoke()
            onSeekStart.invoke()
            seek(seekTarget(positionMs, durationMs, step as Long))
        }))
        // The first commit's bar (RatingsBarContent): track, buffered part, played part and the thumb,
        // large while the bar has focus.
        BoxWithConstraints(modifier) {
            RatingsBarContent(4.dp, ChartData(positionMs, durationMs, bufferedMs), Color.White, false, focused.value,
                AppColorsLocal.current, 1f).invoke(this)
        }
    }

    /**
     * The player's progress: the seek bar over [vm]'s stream (its seek target while one is pending, else
     * its position, of the duration; left/right seek through [vm]) over the "position / duration"
     * label ([app.ui.detail.RetryHelper.TimeLabel]). [focusRequester], [upFocus], [downFocus], [onDragStart] and [onDragEnd] go to the bar
     * ([SeekBar]). Called in compiled form (PlayerSettingsLambda restarts it).
     */
    @JvmStatic
    @Composable
    fun PlayerProgress(
        vm: PlayerViewModel,
        focusRequester: FocusRequester?,
        upFocus: FocusRequester?,
        downFocus: FocusRequester?,
        onDragStart: Function0<*>?,
        onDragEnd: Function0<*>?,
        composer: Any?,
        changed: Int,
    ) {
        val state = vm.playbackState.collectAsState().value
        val shownMs = state.seekTargetMs ?: state.currentPositionMs
        // The bar's step is taken from where the player is (the shown position may lag it).
        SeekBar(
            shownMs, state.durationMs, { target: Long -> vm.sendEvent(SeekByEvent(target - shownMs)) }, {},
            focusRequester, upFocus, downFocus, onDragStart, onDragEnd, vm.player.bufferedPosition, null, 0, 0,
        )
        app.ui.detail.RetryHelper.TimeLabel(shownMs, state.durationMs, currentComposer as g1.n_2, 0)
    }

    /**
     * The speed panel: a button per speed of [PlayerErrorUi.PLAYBACK_SPEEDS] (its content the first commit's
     * [SpeedOptionCard]), the one at [value] (the speed playing) marked; the speed picked goes to [onSelect], then [onDismiss] closes the panel. Called in compiled form
     * (IconButtonContent2 kind 0 restarts it).
     */
    @JvmStatic
    @Composable
    fun showNearestValuePicker(value: Float, onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: Any?, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (Float) -> Any?
        Row {
            PlayerErrorUi.PLAYBACK_SPEEDS.forEach { speed ->
                // The first commit's card content: the speed's label, with a check icon on the speed playing.
                Button(onClick = { select(speed); onDismiss() }) { SpeedOptionCard(speed, speed == value).invoke(this, currentComposer, 0) }
            }
        }
    }

    /**
     * The end-time label: "Ends at" the clock time (short time format) the stream ends at when it plays
     * from [positionMs] to [durationMs] at [speed]; nothing while the duration or speed is unknown. Called
     * in compiled form (PlaybackLambda restarts it). No file tells the use of [flag]: it is kept unused.
     */
    @JvmStatic
    @Composable
    fun showPlaybackEndTime(positionMs: Long, durationMs: Long, speed: Float, flag: Boolean, composer: Any?, changed: Int) {
        if (durationMs <= 0L || speed <= 0f) return
        val endsAtMs = System.currentTimeMillis() + ((durationMs - positionMs).coerceAtLeast(0L) / speed).toLong()
        Text("Ends at " + DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(endsAtMs)))
    }

    /**
     * The buffering status, shown while [visible]: [label] over the part buffered ([fraction]) in
     * percent. No file tells the use of [enabled] and [checked]: they are kept for the restart. Its
     * restart lambda is [ToggleLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showBufferingStatus(enabled: Boolean, checked: Boolean, visible: Boolean, label: String, fraction: Float, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6e4b2d83)
        androidx.compose.runtime.internal.invokeComposable({
            if (visible) {
                androidx.compose.foundation.layout.Column {
                    Text(label)
                    Text("${(fraction * 100).toInt()}%")
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ToggleLambda(enabled, checked, visible, label, fraction, changed, 0)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** The position [stepMs] from [positionMs], within 0 and [durationMs] when the duration is known. */
    @JvmStatic
    fun seekTarget(positionMs: Long, durationMs: Long, stepMs: Long): Long {
        val target = (positionMs + stepMs).coerceAtLeast(0L)
        return if (durationMs > 0L) target.coerceAtMost(durationMs) else target
    }

    /**
     * The season and episode (in that order) PlaybackPromptHandler reopens the current video with:
     * the ones playing.
     */
    @JvmStatic
    fun resolveVideoDimensions(state: PlayerUiState, current: Boolean): Pair<Int?, Int?> =
        state.currentSeason to state.currentEpisode

    /** [partMs] as a fraction 0..1 of [durationMs]; 0 while the duration is unknown. */
    @JvmStatic
    fun fraction(partMs: Long, durationMs: Long): Float =
        if (durationMs <= 0L) 0f else (partMs.toFloat() / durationMs).coerceIn(0f, 1f)

    /** h:mm:ss, or m:ss under an hour (as the player screen's time label). */
    @JvmStatic
    fun formatPlaybackTime(ms: Long): String = PlayerErrorUi.formatTime(ms)

    /** The seek bar over the "position / duration" label (PlaybackTimeLabel) for the given times. */
    @JvmStatic
    fun showColorRow(positionMs: Long, durationMs: Long, bufferedMs: Long, composer: Any?, changed: Int) {
        PlaybackTimeLabel(positionMs, durationMs, bufferedMs).invoke(composer, changed)
    }

    /** The compiled-form action button (ActionLambda3 kind 0): [label] on a button that [onClick] presses. */
    @JvmStatic
    fun ActionButton(label: String, onClick: Function0<*>, enabled: Boolean, modifier: w1.q_2, composer: g1.n_2, changed: Int, defaults: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = modifier, enabled = enabled) { androidx.tv.material3.Text(label) }
        }, composer, changed)
    }

    /**
     * The report-issue prompt (DialogActionLambda kind 0 restarts it): [title], Report (on [focusTarget]) running
     * [onConfirm] and Cancel running [onCancel]; Back runs [onDismiss]. The two flags are kept unused.
     */
    @JvmStatic
    fun showReportIssue(title: String, selected: Boolean, onDismiss: Function0<*>, expanded: Boolean, focusTarget: FocusRequester?,
                        onConfirm: Function0<*>, onCancel: Function0<*>, composer: g1.n_2, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            androidx.activity.compose.BackHandler { onDismiss.invoke() }
            androidx.compose.foundation.layout.Column {
                Text(title)
                Row {
                    Button(onClick = { onConfirm.invoke() }, modifier = if (focusTarget != null) Modifier.focusRequester(focusTarget) else Modifier) { Text("Report") }
                    Button(onClick = { onCancel.invoke() }) { Text("Cancel") }
                }
            }
        }, composer, changed)
    /**
     * The subtitle delay row (CommentOverlayContent kind 0 restarts it): [steps] between "-" ([onLower], while [canLower],
     * on [lowerFocus]) and "+" ([onRaise], while [canRaise], on [raiseFocus]), then Reset and Done. [expanded] is kept unused.
     */
    @JvmStatic
    fun showSubtitleDelay(steps: Int, canLower: Boolean, canRaise: Boolean, expanded: Boolean, onLower: Function0<*>, onRaise: Function0<*>,
                          lowerFocus: b2.FocusRequester, raiseFocus: b2.FocusRequester, onReset: Function0<*>, onDone: Function0<*>,
                          composer: g1.n_2, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            Row {
                Button(onClick = { onLower.invoke() }, modifier = b2.d_2.d(Modifier, lowerFocus), enabled = canLower) { Text("-") }
                Text("Subtitle delay $steps")
                Button(onClick = { onRaise.invoke() }, modifier = b2.d_2.d(Modifier, raiseFocus), enabled = canRaise) { Text("+") }
                Button(onClick = { onReset.invoke() }) { Text("Reset") }
                Button(onClick = { onDone.invoke() }) { Text("Done") }
            }
        }, composer, changed)
}
