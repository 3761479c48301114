package app.ui.detail

import android.view.KeyEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.player.PlaybackOverlay
import app.util.StringUtils
import b2.FocusRequesterCore
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Focus requests that are tried again, and the key classes the detail and player screens test.
 * A focus requester whose node is not laid out yet throws (or takes no focus); the request is then
 * tried again a frame later, up to the number of tries the caller gives ("the first attempt gets
 * two tries, later attempts one").
 */
object RetryHelper {
    /** The wait between two tries: about one frame. */
    const val RETRY_DELAY_MS = 16L

    /** Requests focus on [requester] up to [tries] times, a frame apart; true once it took focus. */
    @JvmStatic
    suspend fun requestFocus(tries: Int, requester: FocusRequesterCore): Boolean {
        for (attempt in 0 until tries.coerceAtLeast(1)) {
            if (attempt > 0) delay(RETRY_DELAY_MS)
            val focused = try {
                requester.requestFocus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: IllegalStateException) {
                // Not attached to a node yet.
                false
            }
            if (focused) return true
        }
        return false
    }

    /** The same as [requestFocus]. */
    @JvmStatic
    suspend fun requestFocusWithRetry(tries: Int, requester: FocusRequesterCore): Boolean = requestFocus(tries, requester)

    /** The same as [requestFocus]; the caller tries again with more tries when it returns false. */
    @JvmStatic
    suspend fun tryRequestFocus(tries: Int, requester: FocusRequesterCore): Boolean = requestFocus(tries, requester)

    /** Center, Enter and the keypad's Enter select ([app.profile.isConfirmKeyCode]). */
    @JvmStatic
    fun isSelectKey(keyCode: Int): Boolean = app.profile.isConfirmKeyCode(keyCode)

    /**
     * One card of the detail page's cast row: the member's name and the character played. A click
     * runs [onClick] ([CastMemberClickAction]), a long press [onLongClick] ([CastMemberAction]);
     * the image size is the card's (no image is drawn). Its restart lambda is [CastMemberLambda].
     */
    @Composable
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun CastMemberCard(member: MetaCastMember, modifier: Modifier, imageWidth: Float, imageHeight: Float, onClick: () -> Unit, onLongClick: () -> Unit) {
        val composer = currentComposer as g1.n_2
        composer.startRestartGroup(0x3e91a0c7)
        Button(onClick = onClick, modifier = modifier, onLongClick = onLongClick) {
            Column {
                Text(member.name)
                member.character?.takeIf { it.isNotBlank() }?.let { Text(it) }
            }
        }
        composer.endRestartGroup()?.updateScope(
            CastMemberLambda(member, modifier, imageWidth, imageHeight, onClick, onLongClick, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * An episode's card in the source form the episode item ([EpisodeItemsContent]) calls: the detail page's episode
     * card ([SeriesDetailContent.render]), matched by parameter types and order.
     */
    @Composable
    fun EpisodeCard(
        video: Video, progress: WatchProgress?, overallProgress: Double?, isWatched: Boolean, compact: Boolean,
        focusable: Boolean, style: EpisodeCardMetrics?, onClick: () -> Unit, onFocus: () -> Any, focusRequester: b2.z_2?,
        fallbackFocus: b2.z_2?, sharedFocusRequester: b2.z_2?, autoFocus: Boolean, onLongClick: () -> Unit,
        onFocused: (() -> Unit)?,
    ) = SeriesDetailContent.render(
        video, progress, overallProgress, isWatched, compact, focusable, style, onClick, onFocus, focusRequester,
        fallbackFocus, sharedFocusRequester, autoFocus, onLongClick, onFocused ?: {}, currentComposer as g1.n_2, 0,
    )

    /**
     * The time label: [positionMs] of [durationMs] as "position / duration" (h:mm:ss, or m:ss under an hour), as
     * the player's progress shows it under its seek bar. Its restart lambda is [LongPairRenderer].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun TimeLabel(positionMs: Long, durationMs: Long, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1d4b7e52)
        invokeComposable({
            Text(StringUtils.formatRange(PlaybackOverlay.formatPlaybackTime(positionMs), " / ", PlaybackOverlay.formatPlaybackTime(durationMs)))
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            LongPairRenderer(positionMs, durationMs, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The four D-pad directions. */
    @JvmStatic
    fun isDirectionKey(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

    /**
     * The playback progress of [position] (its position over its duration) in [modifier], while [visible]. Its
     * restart lambda is app.ui4.ScreenContentLambda 1.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun drawProgress(visible: Boolean, position: PlaybackPosition, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x0e7b5d32)
        androidx.compose.runtime.internal.invokeComposable({
            if (visible) {
                val duration = position.durationMillis.longValue
                val progress = if (duration > 0) position.positionMillis.longValue.toFloat() / duration else 0f
                androidx.compose.material3.CircularProgressIndicator(
                    progress = { progress }, modifier = modifier ?: androidx.compose.ui.Modifier,
                )
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui4.ScreenContentLambda(visible, position, modifier, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** Restarts [target]'s auto-hide timer from [start] ([app.player.DelayWhenEnabled] restarts it from 0). */
    @JvmStatic
    fun restart(start: Int, target: app.autohide.AutoHideTarget) {
        target.start = start
    }

    /**
     * A retry panel in compiled form (DeferredScreenContent kind 4's restart): [title] and [message], then [retryLabel]
     * doing [onRetry] and [backLabel] doing [onBack]. The flag is kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun RetryPanel(
        title: String, message: String, retryLabel: String, enabled: Boolean, backLabel: String, onRetry: Function0<*>,
        onBack: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column {
                androidx.tv.material3.Text(title)
                androidx.tv.material3.Text(message)
                androidx.tv.material3.Button(onClick = { onRetry.invoke() }) { androidx.tv.material3.Text(retryLabel) }
                androidx.tv.material3.Button(onClick = { onBack.invoke() }) { androidx.tv.material3.Text(backLabel) }
            }
        }, composer, changed)
    }

    /**
     * A row of focusable items (compiled form): a button per item handing it to [onFirst], the first under
     * [firstFocus]. No file tells the use of the index, the second action, the other two focus requesters and the
     * flag: they are kept for the restart (app.player.StateCallback opcode 2).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun FocusableItemRow(
        items: List<*>, index: Int, onFirst: Function1<*, *>, onSecond: Function1<*, *>, firstFocus: b2.z_2, secondFocus: b2.z_2,
        thirdFocus: b2.z_2, flag: Boolean, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x5f2a7c13)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Row {
                items.forEachIndexed { i, item ->
                    val mod = if (i == 0) w1.n_2.b.focusRequester(firstFocus) else w1.n_2.b
                    Button(onClick = { (onFirst as Function1<Any?, Any?>).invoke(item) }, modifier = mod) { Text(item.toString()) }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.StateCallback(items, index, onFirst, onSecond, firstFocus, secondFocus, thirdFocus, flag, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}

/** [RetryHelper.isSelectKey] as the package's callers name it. */
fun isSelectKey(keyCode: Int): Boolean = RetryHelper.isSelectKey(keyCode)
