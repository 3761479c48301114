// Stand-in for the UI toolkit (Animatable.animateTo$default under motion.Animations.animateValue), written for this project.
package motion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec

object Animations {
    @JvmStatic suspend fun animateValue(animatable: Animatable<*, *>, target: Any?, spec: AnimationSpec<*>?, velocity: Any?, block: Any?, mask: Int) =
        Animatable.fadeTo(animatable, target, spec)
}
