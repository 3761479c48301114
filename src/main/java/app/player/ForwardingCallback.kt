/*
 * Wraps a callback and filters what reaches it: modes 0 and 1 forward the PlayerEvent only when
 * expected is false, and other modes forward the FlagResult's flag only when it differs from
 * expected.
 */
package app.player

import app.text.FlagResult

class ForwardingCallback(
    private val mode: Int, // 0 and 1 = event forwarding, any other value = flag result forwarding
    private val callback: (Any?) -> Unit,
    private val expected: Boolean,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0, 1 -> {
                val event = it as PlayerEvent
                if (!expected) callback(event)
            }
            else -> {
                val result = it as FlagResult
                val isPlaying = result.isFlagSet()
                if (isPlaying != expected) callback(isPlaying)
            }
        }
    }
}
