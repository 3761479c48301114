package app.design.tokens

import androidx.compose.animation.core.Easing

/**
 * The easings of the app's motion: standard (most transitions), decelerate (entering),
 * emphasized and accelerate (leaving).
 */
class GradientSpec(
    @JvmField val standardEasing: Easing,
    @JvmField val decelerateEasing: Easing,
    @JvmField val emphasizedEasing: Easing,
    @JvmField val accelerateEasing: Easing,
)
