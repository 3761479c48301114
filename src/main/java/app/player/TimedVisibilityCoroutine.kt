/*
 * Moves focus to the control that matches the pending direction, after short delays, when that
 * control is shown. The block returns early when disabled or when no direction is pending. It
 * clears the pending direction only after a focus attempt, so a direction whose control is hidden
 * stays pending for a later run.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.detail.RetryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Moves focus to the requester that belongs to the pending direction, if that direction is shown,
 * and then clears the pending direction.
 */
class TimedVisibilityCoroutine(
    private val enabled: Boolean,
    private val showRight: Boolean,
    private val showLeft: Boolean,
    private val showInc: Boolean,
    private val showDec: Boolean,
    private val showCycleNext: Boolean,
    private val showCyclePrev: Boolean,
    private val rightRequester: FocusRequester,
    private val leftRequester: FocusRequester,
    private val incRequester: FocusRequester,
    private val decRequester: FocusRequester,
    private val cycleNextRequester: FocusRequester,
    private val cyclePrevRequester: FocusRequester,
    private val toggleRequester: FocusRequester,
    private val pendingDirection: MutableState<AmpDirection?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return

        // The pending direction is read once, so a change made during the delays below does not
        // change which requester is targeted.
        val direction = pendingDirection.value ?: return

        val shouldShow = when (direction) {
            AmpDirection.RIGHT -> showRight
            AmpDirection.LEFT -> showLeft
            AmpDirection.INC -> showInc
            AmpDirection.DEC -> showDec
            AmpDirection.CYCLE_NEXT -> showCycleNext
            AmpDirection.CYCLE_PREV -> showCyclePrev
            // TOGGLE has no visibility flag and is always treated as shown.
            AmpDirection.TOGGLE -> true
        }

        if (shouldShow) {
            val targetRequester = when (direction) {
                AmpDirection.RIGHT -> rightRequester
                AmpDirection.LEFT -> leftRequester
                AmpDirection.INC -> incRequester
                AmpDirection.DEC -> decRequester
                AmpDirection.CYCLE_NEXT -> cycleNextRequester
                AmpDirection.CYCLE_PREV -> cyclePrevRequester
                AmpDirection.TOGGLE -> toggleRequester
            }

            // The first attempt waits 80 ms and goes through RetryHelper with a count of 2. A
            // second direct request follows 200 ms later.
            delay(80L)
            RetryHelper.requestFocus(2, targetRequester)
            delay(200L)
            // runCatching discards any exception thrown by the direct request, so a failed request
            // still lets the pending direction be cleared.
            runCatching {
                targetRequester.requestFocus()
            }
            pendingDirection.value = null
        }
    }
}
