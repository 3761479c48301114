package input

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The library header's search field (3): editing moves focus into the text and shows the
 * on-screen keyboard; leaving it hides the keyboard.
 */
class KeyboardEffects(
    private val textFocus: b2.z_2,
    private val keyboard: x2.m2_2?,
    private val editing: g1.i1_2<*>,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = keyboard as? x2.m1_2
        if (editing.value == true) {
            runCatching { textFocus.requestFocus() }
            controller?.b()
        } else {
            controller?.a()
        }
    }
}
