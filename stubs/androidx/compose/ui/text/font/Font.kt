// Stand-in for the UI toolkit (Jetpack Compose ui-text font), written for this project: font weights,
// styles and families as plain values.
package androidx.compose.ui.text.font

/**
 * Any weight is accepted here, while Compose's FontWeight rejects values outside 1 to 1000.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight>, l3.t_2 {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)
    override fun equals(other: Any?) = other is FontWeight && other.weight == weight
    override fun hashCode() = weight
    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        val Thin = FontWeight(100)
        val ExtraLight = FontWeight(200)
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)
        val Black = FontWeight(900)
        val W100 get() = Thin
        val W200 get() = ExtraLight
        val W300 get() = Light
        val W400 get() = Normal
        val W500 get() = Medium
        val W600 get() = SemiBold
        val W700 get() = Bold
        val W800 get() = ExtraBold
        val W900 get() = Black

        /** Shortened names some compiled-form callers use: l = SemiBold (the bold threshold), p = Medium. */
        val l: FontWeight get() = SemiBold
        val p: FontWeight get() = Medium
        /** Normal under the name app.dispatch2.TextFieldLambda reads. */
        val normal: FontWeight @JvmName("getNormalWeight") get() = Normal
    }
}

@JvmInline
value class FontStyle(val value: Int) {
    companion object {
        val Normal = FontStyle(0)
        val Italic = FontStyle(1)
    }
}

@JvmInline
value class FontSynthesis(val value: Int) {
    companion object {
        val None = FontSynthesis(0)
        val All = FontSynthesis(1)
    }
}

sealed class FontFamily {
    companion object {
        val Default: SystemFontFamily = SystemFontFamily("sans-serif")
        val SansSerif = SystemFontFamily("sans-serif")
        val Serif = SystemFontFamily("serif")
        val Monospace = SystemFontFamily("monospace")
        val Cursive = SystemFontFamily("cursive")
    }
}
class SystemFontFamily internal constructor(val name: String) : FontFamily()
/**
 * An empty font list is accepted as is, while Compose's FontListFontFamily fails its check when no
 * font is given.
 */
class FontListFontFamily(val fonts: List<Font>) : FontFamily()

fun FontFamily(vararg fonts: Font): FontFamily = FontListFontFamily(fonts.toList())
fun FontFamily(fonts: List<Font>): FontFamily = FontListFontFamily(fonts)

interface Font {
    val weight: FontWeight
    val style: FontStyle
}

class ResourceFont(val resId: Int, override val weight: FontWeight, override val style: FontStyle) : Font

fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal): Font =
    ResourceFont(resId, weight, style)
