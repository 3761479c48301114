package app.player

import androidx.compose.runtime.State

// Callback closure switching on [mode]. Mode 0 sets the layer's alpha and, unless [dimmed],
// two further layer values from the given states. Other modes set two semantics actions
// backed by the given callbacks and apply one more semantics property unless [dimmed].
class LayerUpdater(
    val mode: Int,
    val firstValue: Any?,
    val secondValue: Any?,
    val dimmed: Boolean,
) : (Any?) -> Unit {
    override fun invoke(__holder: Any?) {
        when (mode) {
            0 -> {
                val firstState = firstValue as State<*>
                val secondState = secondValue as State<*>
                val __holder = __holder as d2.v0_2
                // When dimmed, alpha is always 0.25 and the first state is ignored.
                __holder.b(if (dimmed) 0.25f else (firstState.value as Number).toFloat())
                if (!dimmed) {
                    // The same second-state value is applied to both; it must hold a Number.
                    __holder.r((secondState.value as Number).toFloat())
                    __holder.t((secondState.value as Number).toFloat())
                }
            }
            else -> {
                // These modes expect callbacks in these fields, while mode 0 expects States.
                val leftCallback = firstValue as () -> Unit
                val rightCallback = secondValue as () -> Unit
                val receiver = __holder as e3.b0
                receiver.a(e3.l.b, e3.a_2(null, okhttp3.a_2(1, leftCallback)))
                receiver.a(e3.l.c, e3.a_2(null, okhttp3.a_2(2, rightCallback)))
                if (!dimmed) {
                    // Applied only when not dimmed.
                    e3.z_2.a(receiver)
                }
            }
        }
    }
}
