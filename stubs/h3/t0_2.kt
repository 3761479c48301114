// Stand-in for the UI toolkit (Jetpack Compose ui-text TextStyle, compiled-form name), written for this
// project. h3.t0_2 is the type the compiled-form callers declare text styles with
// (androidx.compose.ui.text.TextStyle implements it). a(...) is TextStyle.copy with defaults as the
// shrinker left it: (style, color, fontSize, fontWeight, fontFamily, letterSpacing, background,
// textDecoration, textAlign, textDirection, lineHeight, textIndent, platformStyle, mask); a set bit of
// mask keeps the style's own value (copy's bit numbers: 0 color, 1 fontSize, 2 fontWeight, 5 fontFamily,
// 7 letterSpacing, 11 background, 12 textDecoration, 15 textAlign, 16 textDirection, 17 lineHeight,
// 18 textIndent, 19 platformStyle). Colours arrive as packed longs, sizes as packed TextUnits
// (type in the upper 32 bits: 1 sp, 2 em; the float bits in the lower).
package h3

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

interface t0_2 {
    /** b(): the style's colour as a packed long (16, Unspecified, when it has none). */
    fun b(): Long = (this as TextStyle).color.value

    companion object {
        /** A packed TextUnit as the compiled-form callers pass it. */
        @JvmStatic fun unit(packed: Long): TextUnit = when ((packed ushr 32).toInt() and 0xFF) {
            1 -> TextUnit(java.lang.Float.intBitsToFloat(packed.toInt()), TextUnitType.Sp)
            2 -> TextUnit(java.lang.Float.intBitsToFloat(packed.toInt()), TextUnitType.Em)
            else -> TextUnit.Unspecified
        }

        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun a(style: t0_2, color: Any, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, background: Any, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: Any?, mask: Int): TextStyle = a(style, androidx.compose.ui.unit.looseColor(color), fontSize, fontWeight, fontFamily, letterSpacing, androidx.compose.ui.unit.looseColor(background), textDecoration, textAlign, textDirection, lineHeight, textIndent, platformStyle, mask)
        @JvmStatic fun a(style: t0_2, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
                         background: Long, textDecoration: Any?, textAlign: Int, textDirection: Int, lineHeight: Long,
                         textIndent: Any?, platformStyle: Any?, mask: Int): TextStyle {
            val s = style as TextStyle
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return s.copy(
                color = if (keep(0)) s.color else d2.a0_2(color),
                fontSize = if (keep(1)) s.fontSize else unit(fontSize),
                fontWeight = if (keep(2)) s.fontWeight else fontWeight as FontWeight?,
                fontFamily = if (keep(5)) s.fontFamily else fontFamily as FontFamily?,
                letterSpacing = if (keep(7)) s.letterSpacing else unit(letterSpacing),
                background = if (keep(11)) s.background else d2.a0_2(background),
                textDecoration = if (keep(12)) s.textDecoration else textDecoration as TextDecoration?,
                textAlign = if (keep(15)) s.textAlign else TextAlign(textAlign),
                textDirection = if (keep(16)) s.textDirection else TextDirection(textDirection),
                lineHeight = if (keep(17)) s.lineHeight else unit(lineHeight),
                textIndent = if (keep(18)) s.textIndent else textIndent as TextIndent?,
                platformStyle = if (keep(19)) s.platformStyle else platformStyle as PlatformTextStyle?,
            )
        }
    }
}
