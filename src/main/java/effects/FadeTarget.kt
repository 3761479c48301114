package effects

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Something faded out by its [animation] (ActionSuspendLambda kind 5). */
class FadeTarget(val animation: Animatable<Float, AnimationVector1D>)
