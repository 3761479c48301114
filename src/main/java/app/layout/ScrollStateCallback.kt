package app.layout

import androidx.compose.ui.draw.CacheDrawScope

/** The synopsis box's draw cache (ComposeScreenLambda2, kind 4): the content is drawn as it is (pick: the stand-in draws nothing more). */
class ScrollStateCallback(val scrollState: y.j2_2, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = (scope as CacheDrawScope).onDrawWithContent { drawContent() }
}
