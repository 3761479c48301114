// Stand-in for the UI toolkit (Compose animation-core's suspend animate(initial, target, velocity, spec, block)
// in compiled form, renamed animation.AnimationRunner.animateFloat), written for this project. Nothing is
// animated: the block gets the target value (velocity 0) at once and the call returns without suspending.
package animation

import kotlin.coroutines.Continuation

object AnimationRunner {
    @JvmStatic fun animateFloat(initialValue: Float, targetValue: Float, animationSpec: Any?, block: Function2<Float, Float, Unit>,
                                continuation: Continuation<*>, mask: Int): Any? {
        block(targetValue, 0f)
        return Unit
    }
}
