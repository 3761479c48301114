/*
 * Gives the screens one set of names for TV text, icon, button and typography calls, and nearly
 * all of them forward their arguments unchanged to x5 members or to androidx.tv.material3. The
 * overloads ending in composer, changed and default masks follow the Compose calling convention,
 * while the @Composable invoke operators accept source-style calls, filling a null style from
 * LocalTextStyle and an unspecified tint from LocalContentColor. The text overloads of Text and
 * Texts that take those trailing masks end in Text.render, and the matching Icon overloads end in
 * x5.l0_2.b. TextStyleHolder carries the settings and dialog text styles and button shape,
 * provided through TextStyleKey.LOCAL and read through AppTypographyLocal.
 */
package app.ui.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.design.tokens.AppRadius

/*
 * The TV text, icon and typography pieces under the names the screens use (compiled form: the
 * composer and the changed/default masks come last).
 */

typealias j2_2 = x5.j2_2

/** Text (compiled-form name). */
object i2_2 {
    /**
     * Kotlin picks this overload when the colour's static type is Long, the more specific match,
     * and the Any overload below otherwise; both pass every argument to x5.i2_2.b in the same
     * order.
     */
    @JvmStatic
    fun b(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
          textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
          onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /** The same Text with the colour boxed (a Color, or its packed Long). */
    @JvmStatic
    fun b(text: String?, modifier: w1.q_2?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
          textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
          onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

/** LocalTypography (compiled-form name). */
object k2_2 {
    /**
     * Holds the value x5.k2_2.a had when k2_2 was first loaded, exposed to Java as a static field.
     */
    @JvmField val a = x5.k2_2.a
}

/** MaterialTheme.typography, Button and Surface (compiled-form names). */
object g1_2 {
    /**
     * Forwards the composer and returns x5.j2_2, the same type as the j2_2 alias declared above.
     */
    @JvmStatic
    fun l(composer: SlotComposer): x5.j2_2 = x5.g1_2.l(composer)

    /**
     * Passes all thirteen arguments through in order, including both changed masks and the default
     * mask.
     */
    @JvmStatic
    fun a(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, glow: Any?, colors: Any?, border: Any?,
          interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.g1_2.a(onClick, modifier, enabled, scale, glow, colors, border, interactionSource, content, composer, changed, changed1, default)

    /** IconButton(onClick, modifier, enabled, scale, shape, colors, border, content, composer, changed, default): a clickable Surface. */
    @JvmStatic
    fun e(onClick: Function0<*>, modifier: w1.q_2?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?, content: Any?,
          composer: SlotComposer, changed: Int, default: Int) =
        x5.g1_2.h(onClick, modifier, null, enabled, 0f, shape, colors, scale, border, null, null, content, composer, changed, 0, 4)

    /**
     * The click and long-click callbacks may be null; every argument, the default mask included,
     * reaches x5.g1_2.c unchanged.
     */
    @JvmStatic
    fun c(onClick: Function0<*>?, modifier: w1.q_2?, onLongClick: Function0<*>?, shape: Any?, colors: Any?, scale: Any?, border: Any?,
          glow: Any?, interactionSource: Any?, content: Any?, composer: SlotComposer, changed: Int, default: Int) =
        x5.g1_2.c(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, composer, changed, default)
}

/** IconButtonDefaults (compiled-form name): b colors, a border, d shape. */
object h0_2 {
    /**
     * The two colour slots after the four given ones are filled with 0L, and the mask keeps only
     * bits 2 and 3 of default and always sets bits 4 and 5: default 6 gives 6 and 12 = 4, then 4
     * or 48 = 52; default 0 gives 48.
     */
    @JvmStatic
    fun b(containerColor: Any, contentColor: Any, focusedContainerColor: Any, focusedContentColor: Any, composer: SlotComposer, default: Int) =
        x5.f_2.b(containerColor, contentColor, focusedContainerColor, focusedContentColor, 0L, 0L, composer, (default and 12) or 48)

    /** Pick: with bit 0 of [mask] (no unfocused border) the one border given is the focused one. */
    @JvmStatic
    fun a(border: x5.c_2?, composer: SlotComposer, mask: Int) =
        if (mask and 1 != 0) x5.f_2.a(null, border, composer, 1) else x5.f_2.a(border, null, composer, 2)

    /**
     * Passes a possibly null shape and the mask on untouched.
     */
    @JvmStatic
    fun d(shape: Shape?, mask: Int) = x5.f_2.d(shape, mask)
}

/** Icon (compiled-form name). */
object l0_2 {
    /**
     * Takes a painter where b takes an icon; both forward all seven arguments unchanged, and
     * Icon.render below uses b, not this one.
     */
    @JvmStatic
    fun a(painter: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        x5.l0_2.a(painter, contentDescription, modifier, tint, composer, changed, default)

    @JvmStatic
    fun b(icon: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        x5.l0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}

/** Text(text, modifier, color, fontSize, ...) under its call names. */
object Text {
    /** ProvideTextStyle in compiled form: content runs with [style] merged into LocalTextStyle. */
    @JvmStatic
    fun provideTextStyle(style: app.text.TextStyle, content: Function2<*, *, *>, composer: SlotComposer, changed: Int) {
        // The caller's changed flags guard this outer body only.
        androidx.compose.runtime.internal.invokeComposable({
            // Casts the app style to the Compose TextStyle, so a style object of another runtime
            // type fails here with ClassCastException; in the merge, values set in style win and
            // unspecified ones keep the current LocalTextStyle's.
            val merged = androidx.tv.material3.LocalTextStyle.current.merge(style as androidx.compose.ui.text.TextStyle)
            // The merged style is visible only inside content; composables after provideTextStyle
            // still see the outer LocalTextStyle.
            androidx.compose.runtime.CompositionLocalProvider(androidx.tv.material3.LocalTextStyle provides merged) {
                // Content runs with changed flags 0 rather than the caller's.
                androidx.compose.runtime.internal.invokeComposable(content, androidx.compose.runtime.currentComposer, 0)
            }
        }, composer, changed)
    }

    /** Text in source form. */
    @Composable
    operator fun invoke(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
        style: TextStyle? = null,
    ) = androidx.tv.material3.Text(
        text, modifier, color, fontSize, fontWeight = fontWeight, overflow = overflow, maxLines = maxLines,
        style = style ?: androidx.tv.material3.LocalTextStyle.current,
    )

    /** Text in compiled form. */
    operator fun invoke(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /** Text in compiled form with the colour boxed (a d2.a0_2 Color) or raw (see androidx.compose.ui.unit.looseColor). */
    operator fun invoke(text: String?, modifier: w1.q_2?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, androidx.compose.ui.unit.looseColor(color), fontSize, fontStyle, fontWeight, letterSpacing, textDecoration,
            lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /**
     * The single end point of the Long-colour text overloads: Text.invoke, text, DrawText, draw
     * and both Texts.Text overloads all reach x5.i2_2.b through here, the same call i2_2.b makes.
     */
    @JvmStatic
    fun render(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
               textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
               onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /**
     * Same arguments, same target as render; it differs only in name.
     */
    @JvmStatic
    fun text(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /**
     * Same as render under another name, so switching a caller between text, DrawText and draw
     * changes nothing.
     */
    @JvmStatic
    fun DrawText(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                 textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                 onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /**
     * Same as render under another name.
     */
    @JvmStatic
    fun draw(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow,
            softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

/** The same Text under the set name. */
object Texts {
    /** Overload taking the colour boxed (a d2.a0_2 Color) or raw (see androidx.compose.ui.unit.looseColor). */
    @JvmStatic
    fun Text(text: String?, modifier: w1.q_2?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        Text(text, modifier, androidx.compose.ui.unit.looseColor(color), fontSize, fontStyle, fontWeight, letterSpacing, textDecoration,
            lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)

    /**
     * Takes the Long colour, which the Any overload above also reaches after looseColor, and
     * forwards everything to Text.render unchanged.
     */
    @JvmStatic
    fun Text(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
             textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        app.ui.theme2.Text.render(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight,
            overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}

/** Icon(icon, contentDescription, modifier, tint) under its call names. */
object Icon {
    /** Icon in source form. */
    @Composable
    operator fun invoke(imageVector: j2.e_2, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
        androidx.tv.material3.Icon(imageVector, contentDescription, modifier, tint.takeOrElse { androidx.tv.material3.LocalContentColor.current })

    /** Icon in compiled form. */
    operator fun invoke(icon: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        render(icon, contentDescription, modifier, tint, composer, changed, default)

    /**
     * Uses x5.l0_2.b, the same call as l0_2.b, so a tint passed here is forwarded as a raw Long
     * with no LocalContentColor fallback.
     */
    @JvmStatic
    fun render(icon: Any?, contentDescription: String?, modifier: w1.q_2?, tint: Long, composer: SlotComposer, changed: Int, default: Int) =
        x5.l0_2.b(icon, contentDescription, modifier, tint, composer, changed, default)

    /**
     * Same as render under another name.
     */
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
    val variantStyle: TextStyle = TextStyle(fontSize = 14.sp),
) {
    /**
     * Returns labelStyle itself, 14 sp Medium unless the constructor was given another.
     */
    val labelLarge get() = labelStyle

    /**
     * Default is one shared instance built with every default argument, and it is also the local's
     * fallback below.
     */
    companion object {
        /**
         * Because this instance is shared, every reader outside a provider gets the same object.
         */
        @JvmField val Default = TextStyleHolder()
    }
}

/** The composition local holding the [TextStyleHolder]. */
object TextStyleKey {
    /**
     * A static local: when the provided holder changes, the whole provided subtree recomposes
     * instead of only its readers; with no provider, reads give TextStyleHolder.Default.
     */
    @JvmField val LOCAL = staticCompositionLocalOf { TextStyleHolder.Default }
    /**
     * current, localStyle and local are the same object as LOCAL, so providing through any of them
     * feeds reads through all of them; they must stay declared after LOCAL, because object
     * properties initialise in textual order and an earlier one would read null.
     */
    @JvmField val current = LOCAL
    @JvmField val localStyle = LOCAL
    @JvmField val local = LOCAL
}

/** The typography local read in source form. */
object AppTypographyLocal {
    val current: TextStyleHolder
        @Composable get() = TextStyleKey.LOCAL.current
}
