@file:JvmName("FastScrollModifier")

package app.init

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.player.Fly

/** Composed modifier that adds d-pad fast scrolling to [scrollableState]. */
fun Modifier.fastScrollable(
    scrollableState: ScrollableState,
    resolveVerticalLanding: (direction: Int) -> Unit,
    onFastScrollingChanged: (Boolean) -> Unit = {},
    shouldHaltForward: () -> Boolean = { false },
    flag: Boolean = true,
): Modifier = composed(factory = Fly(onFastScrollingChanged, resolveVerticalLanding, scrollableState, shouldHaltForward, flag))

/** [fastScrollable] as compiled callers call it: null callbacks take the defaults (defaults mask unused). */
fun fastScrollable(
    modifier: Modifier, scrollableState: ScrollableState, resolveVerticalLanding: (Int) -> Unit, onFastScrollingChanged: ((Boolean) -> Unit)?,
    shouldHaltForward: (() -> Boolean)?, defaults: Int,
): Modifier = modifier.fastScrollable(scrollableState, resolveVerticalLanding, onFastScrollingChanged ?: {}, shouldHaltForward ?: { false })
