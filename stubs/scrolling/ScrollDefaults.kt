// Stand-in for the UI toolkit's ScrollableDefaults (renamed), written for this project: nothing is drawn or
// scrolled by a fling, so the fling consumes no velocity.
package scrolling

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ScrollDefaults {
    @Composable
    fun rememberFlingBehavior(): FlingBehavior = remember {
        object : FlingBehavior {
            override suspend fun ScrollScope.performFling(initialVelocity: Float): Float = initialVelocity
        }
    }

    @Composable
    fun flingBehavior(): FlingBehavior = rememberFlingBehavior()
}
