/*
 * Runs one animated scroll of a ScrollState chosen by a mode number. Modes 0/4 and 1/5 move 160
 * pixels down or up, 2 and 3 move 100, and 8/6 moves 260 down; any other mode, 9 included, moves
 * 260 up.
 */
package app.update.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

class PagerScrollAnimation(
    private val pagerState: ScrollState,
    private val direction: Int
) {
    suspend fun scroll() {
        when (direction) {
            0, 4 -> {
                pagerState.animateScrollBy(160f)
            }
            1, 5 -> {
                pagerState.animateScrollBy(-160f)
            }
            2 -> {
                pagerState.animateScrollBy(100f)
            }
            3 -> {
                pagerState.animateScrollBy(-100f)
            }
            8, 6 -> {
                // Clamped targets never pass the ends; for example, value 300 with maxValue 500
                // animates to 500 rather than 560.
                pagerState.animateScrollTo(minOf(pagerState.value + 260, pagerState.maxValue))
            }
            else -> {
                pagerState.animateScrollTo(maxOf(pagerState.value - 260, 0))
            }
        }
    }
}
