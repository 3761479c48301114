// Stand-in for the UI toolkit (the boxed Color under the renamed name graphics.ColorValue), written for this project:
// app.graphics.ColorValue (withAlpha is its static); baseColor/defaultColor are the palette's content and surface.
package graphics

open class ColorValue(value: Long) : app.graphics.ColorValue(value) {
    companion object {
        @JvmField val baseColor: Long = app.design.tokens.ColorPalette().secondary.value
        @JvmField val defaultColor: Long = app.design.tokens.ColorPalette().backgroundVariant.value
    }
}
