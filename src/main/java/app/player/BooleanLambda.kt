package app.player

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusProperties

/**
 * The detail child host's box ([app.search.SearchComposeLambda] 6) by [shown]: kind 23 is its draw-with-cache block
 * (its content is drawn only while shown), kind 24 its focus properties (it takes focus only while shown).
 */
class BooleanLambda(private val shown: Boolean, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = when (kind) {
        23 -> (scope as CacheDrawScope).onDrawWithContent { if (shown) drawContent() }
        else -> { (scope as FocusProperties).canFocus = shown; Unit }
    }
}
