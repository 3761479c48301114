// Stand-in for androidx.tv.material3's clickable Surface and its defaults under compiled-form names, written for this
// project: the defaults take the values given and leave the others at the toolkit's defaults.
package tv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceGlow
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape

/** A surface border: its stroke and shape. */
class Border(val border: BorderStroke, val shape: Shape) {
    fun toTv() = androidx.tv.material3.Border(border, shape = shape)
    companion object {
        @JvmField val none = Border(androidx.tv.material3.Border.None.border, androidx.tv.material3.Border.None.shape)
    }
}

object SurfaceDefaults {
    @JvmField val defaultShape: Shape = androidx.tv.material3.SurfaceDefaults.shape
    @JvmStatic fun colors(containerColor: Color, focusedContainerColor: Color, composer: SlotComposer, changed: Int, defaults: Int): ClickableSurfaceColors =
        invokeComposable({ ClickableSurfaceDefaults.colors(containerColor = containerColor, focusedContainerColor = focusedContainerColor) }, composer, changed)
            as ClickableSurfaceColors
    @JvmStatic fun border(border: Border?, focusedBorder: Border, composer: SlotComposer, defaults: Int): ClickableSurfaceBorder =
        ClickableSurfaceDefaults.border(border = (border ?: Border.none).toTv(), focusedBorder = focusedBorder.toTv())
    @JvmStatic fun shape(shape: Shape, defaults: Int): ClickableSurfaceShape = ClickableSurfaceDefaults.shape(shape)
    @JvmStatic fun roundedShape(shape: Shape, defaults: Int): ClickableSurfaceShape = shape(shape, defaults)
    @JvmStatic fun scale(focusedScale: Float, defaults: Int): ClickableSurfaceScale = ClickableSurfaceDefaults.scale(focusedScale = focusedScale)
}

object SurfaceComposables {
    @JvmStatic
    fun Surface(
        onClick: Function0<*>, modifier: Modifier, onLongClick: Function0<*>?, shape: ClickableSurfaceShape, colors: ClickableSurfaceColors,
        scale: ClickableSurfaceScale, border: ClickableSurfaceBorder?, glow: ClickableSurfaceGlow?, interactionSource: Any?, content: Any?,
        composer: SlotComposer, changed: Int, defaults: Int,
    ) {
        invokeComposable({
            // The glow and interactionSource arguments are dropped here, so this surface always
            // shows the library's default glow and makes its own interaction source, unlike
            // androidx.tv.material3's clickable Surface, which uses the glow and interaction
            // source it is given.
            androidx.tv.material3.Surface(
                onClick = { onClick.invoke() }, modifier = modifier, onLongClick = onLongClick?.let { { it.invoke(); Unit } }, shape = shape,
                colors = colors, scale = scale, border = border ?: ClickableSurfaceDefaults.border(),
            ) { invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this as BoxScope) }
        }, composer, changed)
    }
}
