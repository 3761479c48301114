package app.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/**
 * The transitions of the detail page's child host ([app.search.SearchComposeLambda] 7): kinds 4 and 6 enter and pop
 * enter, 5 and 7 exit and pop exit. The child destinations switch in place, without animation.
 */
class TransitionLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(scope: Any?): Any = when (kind) {
        4, 6 -> EnterTransition.None
        else -> ExitTransition.None
    }
}
