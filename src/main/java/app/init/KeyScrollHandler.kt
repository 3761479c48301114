/*
 * Turns auto-repeated vertical d-pad presses into a continuous time-based scroll. It stops on
 * key-up, a horizontal repeat, the list end or a forward halt. All state lives in caller-supplied
 * atomics: keyState records whether a vertical scroll is active, pendingSteps its direction,
 * jobSlot the scrolling coroutine, and job2 a MultiActionCoroutine relaunched on each repeat.
 * Every stop path goes through resetFastScroll.
 */
package app.init

import android.view.KeyEvent
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.player.MultiActionCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Turns a held up/down d-pad key into a continuous, frame-rate-independent
 * scroll of [scrollState]. Key-up and held left/right keys end the fast scroll.
 */
internal class KeyScrollHandler(
    private val keyState: AtomicReference<Recording>,
    private val pendingSteps: AtomicInteger,
    private val jobSlot: AtomicReference<Job?>,
    private val scrollState: ScrollableState,
    private val shouldHaltForward: () -> Boolean,
    private val density: Density,
    private val scope: CoroutineScope,
    private val job2: AtomicReference<Job?>,
    private val resolveVerticalLanding: (direction: Int) -> Unit,
    private val fastScrollingFlag: AtomicReference<Boolean>,
    private val onFastScrollingChanged: (Boolean) -> Unit,
) : (ComposeKeyEvent) -> Boolean {
    companion object {
        /**
         * Each atomic is swapped to its idle value before acting, so a second call finds nothing
         * to cancel or report, and the false notification fires only if the flag was true.
         */
        fun resetFastScroll(
            keyState: AtomicReference<Recording>,
            pendingSteps: AtomicInteger,
            job1: AtomicReference<Job?>,
            job2: AtomicReference<Job?>,
            onFastScrolling: (Int) -> Unit,
            scrollingFlag: AtomicReference<Boolean>,
            onFastScrollingChanged: (Boolean) -> Unit,
        ) {
            val recording = keyState.getAndSet(Recording.None)
            val i = pendingSteps.getAndSet(0)
            job1.getAndSet(null)?.cancel()
            job2.getAndSet(null)?.cancel()
            if (scrollingFlag.getAndSet(false) != false) {
                onFastScrollingChanged(false)
            }
            // The landing callback gets the recorded direction, or 1 when pendingSteps was 0;
            // releasing a held up key passes -1.
            if (recording == Recording.Vertical) {
                onFastScrolling(if (i == 0) 1 else i)
            }
        }
    }

    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val isHorizontal = event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        val isVertical = event.keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        if (!isHorizontal && !isVertical) return false

        if (event.action == KeyEvent.ACTION_UP) {
            if (keyState.get() != Recording.None) {
                resetFastScroll(
                    keyState,
                    pendingSteps,
                    jobSlot,
                    job2,
                    resolveVerticalLanding,
                    fastScrollingFlag,
                    onFastScrollingChanged
                )
            }
            // Key-up is never consumed, so normal release handling still runs after the teardown.
            return false
        }
        if (event.action != KeyEvent.ACTION_DOWN) return false
        // A first press passes through for ordinary focus movement; only auto-repeats drive fast
        // scrolling.
        if (event.repeatCount == 0) return false

        // A held left or right key ends any vertical fast scroll and stays unconsumed.
        if (isHorizontal) {
            if (keyState.get() != Recording.None) {
                resetFastScroll(
                    keyState,
                    pendingSteps,
                    jobSlot,
                    job2,
                    resolveVerticalLanding,
                    fastScrollingFlag,
                    onFastScrollingChanged
                )
            }
            return false
        }

        val direction = if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) -1 else 1

        // Start a new scroll job unless one is already running in this direction.
        if (keyState.get() != Recording.Vertical || pendingSteps.get() != direction || jobSlot.get()?.isActive != true) {
            // The old job is cancelled first so two jobs never scroll at once; its catch skips the
            // reset, and the state is rebuilt below.
            jobSlot.getAndSet(null)?.cancel()

            // At the list edge, or when forward motion is halted, the repeat is consumed but no
            // job starts.
            val atEnd =
                (direction > 0 && !scrollState.canScrollForward) ||
                (direction < 0 && !scrollState.canScrollBackward)
            val blockedByHalt = direction > 0 && shouldHaltForward()
            if (atEnd || blockedByHalt) {
                if (keyState.get() != Recording.None) {
                    resetFastScroll(
                        keyState,
                        pendingSteps,
                        jobSlot,
                        job2,
                        resolveVerticalLanding,
                        fastScrollingFlag,
                        onFastScrollingChanged
                    )
                }
                return true
            }

            keyState.set(Recording.Vertical)
            pendingSteps.set(direction)
            // getAndSet fires the true notification only on the false-to-true transition.
            if (fastScrollingFlag.getAndSet(true) != true) {
                onFastScrollingChanged(true)
            }
            // Speed is 3200 dp per second in pixels, signed by direction; at 60 fps a frame moves
            // about 3200 × 0.0167 ≈ 53 dp.
            val speed = direction * with(density) { 3200.dp.toPx() }
            jobSlot.set(scope.launch {
                try {
                    scrollState.scroll(MutatePriority.Default) {
                        // The first frame only sets the baseline, so the first step uses a real
                        // frame interval.
                        var t = withFrameNanos { it }
                        while (true) {
                            val tt = withFrameNanos { it }
                            // Nanoseconds become seconds, capped at 0.048 s, so a stalled frame
                            // moves at most 3200 × 0.048 = 153.6 dp.
                            val dt = ((tt - t) / 1_000_000_000f).coerceAtMost(0.048f)
                            t = tt
                            if (direction > 0 && shouldHaltForward()) return@scroll
                            val delta = speed * dt
                            val consumed = scrollBy(delta)
                            // Nothing consumed: the end of the list was reached.
                            if (consumed == 0f && delta != 0f) return@scroll
                        }
                    }
                } catch (_: CancellationException) {
                    // A cancelled job skips the reset, because whoever cancelled it already owns
                    // the shared state.
                    return@launch
                }
                // Reached only when the scroll ended by itself; the reset also clears this job
                // from jobSlot.
                try {
                    resetFastScroll(
                        keyState,
                        pendingSteps,
                        jobSlot,
                        job2,
                        resolveVerticalLanding,
                        fastScrollingFlag,
                        onFastScrollingChanged
                    )
                } catch (_: CancellationException) {
                    // ignore
                }
            })
        }
        // Every accepted repeat replaces job2 with a fresh MultiActionCoroutine, even while the
        // scroll job keeps running.
        job2.getAndSet(null)?.cancel()
        job2.set(
            scope.launch(
                block = MultiActionCoroutine(
                    keyState,
                    pendingSteps,
                    jobSlot,
                    job2,
                    resolveVerticalLanding,
                    fastScrollingFlag,
                    onFastScrollingChanged
                )
            )
        )
        return true
    }
}
