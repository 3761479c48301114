// Stand-in for the UI toolkit (Compose animation-core's AnimationScope under the renamed name animation.AnimationRun):
// the running animation's value state and its cancel.
package animation

class AnimationRun(@JvmField val state: androidx.compose.runtime.State<Any?>, private val onCancel: () -> Unit) {
    fun cancelAnimation() = onCancel()
}
