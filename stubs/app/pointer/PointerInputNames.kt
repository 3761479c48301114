// Stand-in for the UI toolkit (Compose pointer input under the renamed package app.pointer), written for
// this project: PointerInput.pointerInput(modifier, key, handler) is Modifier.pointerInput in compiled form;
// EffectHandler is a pointer change as these callers read it (timestamp: its packed position; release():
// consume), which every PointerInputChange is.
package app.pointer

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

interface EffectHandler {
    val timestamp: Long
    fun release()
}

object PointerInput {
    @JvmStatic fun pointerInput(modifier: w1.q_2, key: Any?, handler: PointerInputEventHandler): w1.ModifierChain =
        modifier.pointerInput(key, handler)
}
