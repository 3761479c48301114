// Stand-in for the UI toolkit (Jetpack Compose ui-text TextStyle under a renamed package), written for
// this project. Callers declare text styles as app.text.TextStyle / app.text.t0_2 (Java and Kotlin), so
// both are interfaces that androidx.compose.ui.text.TextStyle implements (like h3.t0_2). a / copy are
// TextStyle.copy with defaults as the shrinker left it (see h3.t0_2.a).
package app.text

import androidx.compose.ui.text.TextStyle as UiTextStyle

interface TextStyle : h3.t0_2 {
    companion object {
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun a(style: h3.t0_2, color: Any, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, background: Any, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle = a(style, androidx.compose.ui.unit.looseColor(color), fontSize, fontWeight, fontFamily, letterSpacing, androidx.compose.ui.unit.looseColor(background), textDecoration, textAlign, textDirection, lineHeight, textIndent, platformStyle, mask)
        @JvmStatic fun a(style: h3.t0_2, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
                         background: Long, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long,
                         textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle =
            h3.t0_2.a(style, color, fontSize, fontWeight, fontFamily, letterSpacing, background, textDecoration, textAlign,
                textDirection, lineHeight, textIndent, platformStyle, mask)
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun copy(style: h3.t0_2, color: Any, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, background: Any, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle = copy(style, androidx.compose.ui.unit.looseColor(color), fontSize, fontWeight, fontFamily, letterSpacing, androidx.compose.ui.unit.looseColor(background), textDecoration, textAlign, textDirection, lineHeight, textIndent, platformStyle, mask)
        @JvmStatic fun copy(style: h3.t0_2, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
                            background: Long, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long,
                            textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle =
            h3.t0_2.a(style, color, fontSize, fontWeight, fontFamily, letterSpacing, background, textDecoration, textAlign,
                textDirection, lineHeight, textIndent, platformStyle, mask)
    }
}

interface t0_2 : h3.t0_2 {
    companion object {
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun a(style: h3.t0_2, color: Any, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, background: Any, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle = a(style, androidx.compose.ui.unit.looseColor(color), fontSize, fontWeight, fontFamily, letterSpacing, androidx.compose.ui.unit.looseColor(background), textDecoration, textAlign, textDirection, lineHeight, textIndent, platformStyle, mask)
        @JvmStatic fun a(style: h3.t0_2, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
                         background: Long, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long,
                         textIndent: Any?, platformStyle: Any?, mask: Int): UiTextStyle =
            h3.t0_2.a(style, color, fontSize, fontWeight, fontFamily, letterSpacing, background, textDecoration, textAlign,
                textDirection, lineHeight, textIndent, platformStyle, mask)
    }
}

/** The text-style helpers under the name these callers use: resolveDefaults (androidx.compose.ui.text). */
object TextStyles {
    @JvmStatic fun resolveDefaults(style: TextStyle, direction: androidx.compose.ui.unit.LayoutDirection): UiTextStyle =
        androidx.compose.ui.text.resolveDefaults(style as UiTextStyle, direction)
}

/** FontWeight's named weights under the name these callers use: strong is Bold. */
object TextWeight {
    @JvmField val strong: androidx.compose.ui.text.font.FontWeight = androidx.compose.ui.text.font.FontWeight.Bold
}
