package app.ui.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.design.tokens.AppRadius

/*
 * The TV text, icon and typography pieces under the names the screens use (compiled form: the
 * composer and the changed/default masks come last).
 */

typealias i2_2 = x5.i2_2
typealias j2_2 = x5.j2_2
typealias k2_2 = x5.k2_2
typealias g1_2 = x5.g1_2
typealias l0_2 = x5.l0_2

/** Text(text, modifier, color, fontSize, ...) under its call names. */
object Text {
    @JvmStatic
    fun render(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
               textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
               onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    @JvmStatic
    fun text(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    @JvmStatic
    fun DrawText(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                 textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                 onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    @JvmStatic
    fun draw(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

/** The same Text under the set name. */
object Texts {
    @JvmStatic
    fun Text(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        app.ui.theme2.Text.render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight,
            overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

/** Icon(icon, contentDescription, modifier, tint) under its call names. */
object Icon {
    @JvmStatic
    fun render(icon: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        x5.l0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)

    @JvmStatic
    fun DrawIcon(icon: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        render(icon, contentDescription, modifier, tint, composer, changed, default)
}

/** Text styles and the button shape of the settings and dialog screens. */
class TextStyleHolder(
    val textStyle: TextStyle = TextStyle(fontSize = 16.sp),
    val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp),
    val headerStyle: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold),
    val titleStyle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    val labelStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val captionStyle: TextStyle = TextStyle(fontSize = 12.sp),
    val buttonTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    val shape: Shape = androidx.compose.foundation.shape.RoundedCornerShape(AppRadius.medium),
) {
    val labelLarge get() = labelStyle

    companion object {
        @JvmField val Default = TextStyleHolder()
    }
}

/** The composition local holding the [TextStyleHolder]. */
object TextStyleKey {
    @JvmField val LOCAL = staticCompositionLocalOf { TextStyleHolder.Default }
    @JvmField val current = LOCAL
    @JvmField val localStyle = LOCAL
    @JvmField val local = LOCAL
}

/** The typography local read in source form. */
object AppTypographyLocal {
    val current: TextStyleHolder
        @Composable get() = TextStyleKey.LOCAL.current
}
