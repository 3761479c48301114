package app.hero

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The full synopsis' keys: down and up scroll it by a step (the offset keeps where it went) and Back closes
 * it ([isVisible] false). Pick: a step of 120 px.
 */
class SynopsisKeyHandler(
    val scrollState: y.j2_2, val scrollOffset: g1.p1_2, val scope: CoroutineScope, val isVisible: g1.i1_2<*>,
) : Function1<Any?, Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Boolean {
        val event = value as KeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        val step = when (event.key) { Key.DirectionDown -> 120; Key.DirectionUp -> -120; else -> 0 }
        if (event.key == Key.Back) { (isVisible as g1.i1_2<Any?>).value = false; return true }
        if (step == 0) return false
        val target = (scrollState.value + step).coerceAtLeast(0)
        scrollOffset.intValue = target
        scope.launch { scrollState.animateScrollTo(target) }
        return true
    }
}
