// Stand-in for the UI toolkit (Compose material's ripple animation and its interaction collector), written for this
// project for MultiTaskLambda's kinds 6 and 7.
package ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** A ripple's fade: its alpha animation. */
class RippleAnimation(val alphaAnimation: Animatable<Float, AnimationVector1D> = Animatable(1f))

/** Kind 0: a press shows a ripple on [node], its release or cancel takes it away. */
class RippleInteractionCollector(private val node: RippleNode, private val scope: CoroutineScope, private val kind: Int) :
    FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is PressInteraction.Press -> node.pressed.add(value)
            is PressInteraction.Release -> node.pressed.remove(value.press)
            is PressInteraction.Cancel -> node.pressed.remove(value.press)
        }
    }
}
