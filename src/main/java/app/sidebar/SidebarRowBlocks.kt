package app.sidebar

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.design.tokens.ComponentDefaults

/** The sidebar row's icon box and the gap after it: the sidebar tokens' leading visual and content gap. */
object SidebarDimens {
    val iconBoxSize: Float get() = ComponentDefaults.components.sidebar.leadingVisual
    val iconSpacing: Float get() = ComponentDefaults.components.sidebar.contentGap
}

/** The icon drawn, then [brush] over it (kind 2: only where the icon is). */
class BrushDrawBlock(private val brush: d2.w_2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1 as ContentDrawScope
        scope.drawContent()
        scope.drawRect(brush as Brush, blendMode = BlendMode.SrcAtop)
    }
}

/** The trailing arrow's layer (kind 0): opaque. */
class ArrowLayerBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as d2.v0_2).b(1f)
    }
}
