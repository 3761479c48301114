// Stand-in for the UI toolkit (androidx.tv.material3's clickable Surface, Card, Button, Text and typography under the renamed
// package material, compiled form), written for this project: each name hands on to the stand-in's member (tv.*, x5.*,
// widgets.*) doing that work.
package material

import androidx.compose.material3.Typography
import androidx.compose.runtime.internal.SlotComposer

typealias Border = tv.Border
typealias SurfaceDefaults = tv.SurfaceDefaults
typealias Texts = widgets.Texts

object Typographies {
    @JvmField val localTypography: androidx.compose.runtime.CompositionLocal<Typography> = androidx.compose.material3.LocalTypography
}

object Surfaces {
    /** Card (x5.g1_2.c). */
    @JvmStatic fun card(onClick: Function0<*>?, modifier: w1.q_2?, onLongClick: Function0<*>?, shape: Any?, colors: Any?, scale: Any?,
                        border: Any?, glow: Any?, interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) =
        x5.g1_2.c(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, default)

    /** Surface(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, default). */
    @JvmStatic fun clickableSurface(
        onClick: Function0<*>, modifier: androidx.compose.ui.Modifier, onLongClick: Function0<*>?, shape: androidx.tv.material3.ClickableSurfaceShape,
        colors: androidx.tv.material3.ClickableSurfaceColors, scale: androidx.tv.material3.ClickableSurfaceScale,
        border: androidx.tv.material3.ClickableSurfaceBorder?, glow: androidx.tv.material3.ClickableSurfaceGlow?, interactionSource: Any?, content: Any?,
        composer: SlotComposer, changed: Int, default: Int,
    ) = tv.SurfaceComposables.Surface(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, default)

    /** Button(onClick, modifier, enabled, scale, shape, colors, border, interactionSource, content, composer, changed, changed1, default):
     *  bit 2 of default means enabled was not given (true). */
    @JvmStatic fun button(
        onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?, interactionSource: Any?,
        content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int,
    ) = x5.g1_2.a(onClick, modifier, enabled, scale, shape, colors, border, interactionSource, content, composer, changed, changed1, default)
}
