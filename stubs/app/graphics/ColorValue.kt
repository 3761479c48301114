// Stand-in for the UI toolkit (the boxed Compose Color under the renamed package app.graphics), written for this
// project: ColorValue(color) boxes a raw colour Long (a d2.a0_2, so lists of them are colour lists); withAlpha is
// Color.copy(alpha) on a raw colour. BACKGROUND and SECONDARY are the app's default palette colours
// (app.design.tokens.ColorPalette), which the compiled callers read as constants.
package app.graphics

open class ColorValue(value: Long) : d2.a0_2(value) {
    companion object {
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = d2.a0_2.b(color, alpha)
        @JvmField val BACKGROUND: Long = app.design.tokens.ColorPalette().background.value
        @JvmField val SECONDARY: Long = app.design.tokens.ColorPalette().secondary.value
    }
}
