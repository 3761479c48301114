package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal

/** A row placeholder while a screen loads (compiled form; pick): [withTitle] adds a title bar above it, [compact]
 *  halves its height; [padding] (dp as a Float or Dp) is its horizontal inset and [shape] its corners. */
@Suppress("UNUSED_PARAMETER")
fun ScreenHost(withTitle: Boolean, compact: Boolean, padding: Any, shape: Shape, composer: g1.n_2, changed: Int, defaults: Int) {
    val inset = androidx.compose.ui.unit.looseDp(padding).dp
    invokeComposable({
        val color = AppColorsLocal.current.shimmerBase
        Column(Modifier.fillMaxWidth().padding(horizontal = inset)) {
            if (withTitle) Box(Modifier.padding(bottom = 8.dp).height(20.dp).width(160.dp).background(color, shape))
            Box(Modifier.fillMaxWidth().height(if (compact) 80.dp else 160.dp).background(color, shape))
        }
    }, composer as SlotComposer, changed)
}
