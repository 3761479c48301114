// Stand-in for the UI toolkit (Compose foundation DefaultFlingBehavior, shortened name), written for this project:
// as ScrollDefaults' fling, nothing is scrolled by a fling, so it consumes no velocity.
package a0

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

class s_2(val decaySpec: w.t_2) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float = initialVelocity
}
