/*
 * Turns D-pad Up and Down presses into animated scrolls of a ScrollState, serving as the callback
 * given to onKeyEvent. The constructor's direction picks one of three behaviours, and each maps
 * Down and Up to a pair of PagerScrollAnimation modes. Each animation is launched in a new
 * coroutine on the given scope, so the handler returns at once instead of waiting for the scroll
 * to finish.
 */
package app.update.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DpadKeyHandler(
    private val pagerState: ScrollState,
    private val scope: CoroutineScope,
    private val direction: Int
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        var consumed = false
        when (direction) {
            0 -> {
                if (event.type == KeyEventType.KeyDown) {
                    // Rebuilds a Compose Key from the Android key code so it can be compared with
                    // Key.DirectionDown and Key.DirectionUp.
                    val keyCompat = Key(nativeEvent.keyCode)
                    if (keyCompat == Key.DirectionDown) {
                        if (pagerState.value < pagerState.maxValue) {
                            scope.launch { PagerScrollAnimation(pagerState, 0).scroll() }
                        }
                        // In mode 0, Down and Up are consumed even at the scroll limits, so at
                        // value == maxValue no animation starts but the press still goes no
                        // further.
                        consumed = true
                    } else if (keyCompat == Key.DirectionUp) {
                        if (pagerState.value > 0) {
                            scope.launch { PagerScrollAnimation(pagerState, 1).scroll() }
                        }
                        consumed = true
                    }
                }
            }
            // Mode 1 and the fallback branch consume a key only when a scroll is possible, so at
            // the top or bottom the event is left for other handlers.
            1 -> {
                if (event.type == KeyEventType.KeyDown) {
                    val keyCompat = Key(nativeEvent.keyCode)
                    if (keyCompat == Key.DirectionDown) {
                        if (pagerState.value < pagerState.maxValue) {
                            consumed = true
                            scope.launch { PagerScrollAnimation(pagerState, 2).scroll() }
                        }
                    } else if (keyCompat == Key.DirectionUp && pagerState.value > 0) {
                        consumed = true
                        scope.launch { PagerScrollAnimation(pagerState, 3).scroll() }
                    }
                }
            }
            else -> {
                if (event.type == KeyEventType.KeyDown) {
                    val keyCompat = Key(nativeEvent.keyCode)
                    if (keyCompat == Key.DirectionDown && pagerState.value < pagerState.maxValue) {
                        consumed = true
                        // Any direction other than 0 or 1 lands here; mode 9 reaches the else
                        // branch of PagerScrollAnimation.
                        scope.launch { PagerScrollAnimation(pagerState, 8).scroll() }
                    } else if (Key(nativeEvent.keyCode) == Key.DirectionUp && pagerState.value > 0) {
                        consumed = true
                        scope.launch { PagerScrollAnimation(pagerState, 9).scroll() }
                    }
                }
            }
        }
        // This is false for key-up events and for keys other than Up and Down, and outside mode 0
        // also when the scroll is already at its limit.
        return consumed
    }

}
