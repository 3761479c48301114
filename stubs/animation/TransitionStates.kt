// Stand-in for the UI toolkit (Compose animation-core's transition internals under renamed names), written for this
// project: AnimSpec is FiniteAnimationSpec<Float>, Converters.floatConverter is Float.VectorConverter, TargetAnimation
// is TargetBasedAnimation (spec, converter, initial value, target value, initial velocity), and AnimState is a
// transition's animation state (its parent transition, initial and target values, animation, finished and restart
// flags). Nothing is drawn: the state only holds what its callers set.
package animation

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

typealias AnimSpec = FiniteAnimationSpec<Float>

object Converters {
    @JvmField val floatConverter: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter
}

class TargetAnimation(
    val animationSpec: AnimSpec,
    val typeConverter: TwoWayConverter<Float, AnimationVector1D>,
    val initialValue: Float?,
    val targetValue: Float?,
    val initialVelocity: AnimationVector1D?,
)

/** The transition an [AnimState] belongs to: [running] is set when one of its animations restarts. */
class AnimTransition {
    val running: MutableState<Boolean> = mutableStateOf(false)
}

class AnimState(val parent: AnimTransition, var initialValue: Float?, var targetValue: Float?) {
    var animation: TargetAnimation? = null
    var done: Boolean = true
    var restart: Boolean = false
}
