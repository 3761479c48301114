// Stand-in for the UI toolkit (the empty scroll block of ScrollableState.stopScroll), written for this project.
package scrolling

import androidx.compose.foundation.gestures.ScrollScope

class ScrollStepLambda(private val kind: Int, private val value: Int, continuation: Any?) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) = Unit
}
