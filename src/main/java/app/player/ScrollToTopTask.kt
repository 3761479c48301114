package app.player

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** CoroutineTask kind 10 (the home grid's scroll to top): each new trigger after the first scrolls the grid to its top. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun CoroutineTask(trigger: Int, gridState: h0.c0_2, continuation: Continuation<*>?, kind: Int): suspend (CoroutineScope) -> Unit =
    { if (trigger > 0) gridState.scrollToItem(0, 0) }
