// Stand-in for the UI toolkit (Jetpack Compose ui-text FontWeight, compiled-form name), written for this
// project. l3.t_2 is the type the compiled-form callers declare font weights with
// (androidx.compose.ui.text.font.FontWeight implements it); its constants in companion order:
// m Normal (subtitles), o SemiBold (labels, links), p Bold (titles).
package l3

import androidx.compose.ui.text.font.FontWeight

interface t_2 {
    companion object {
        // a..i: W100..W900; j..r: Thin, ExtraLight, Light, Normal, Medium, SemiBold, Bold, ExtraBold, Black
        // (FontWeight.Companion's declaration order; m, o and p match what the callers use them for).
        @JvmField val a: t_2 = FontWeight.W100
        @JvmField val b: t_2 = FontWeight.W200
        @JvmField val c: t_2 = FontWeight.W300
        @JvmField val d: t_2 = FontWeight.W400
        @JvmField val e: t_2 = FontWeight.W500
        @JvmField val f: t_2 = FontWeight.W600
        @JvmField val g: t_2 = FontWeight.W700
        @JvmField val h: t_2 = FontWeight.W800
        @JvmField val i: t_2 = FontWeight.W900
        @JvmField val j: t_2 = FontWeight.Thin
        @JvmField val k: t_2 = FontWeight.ExtraLight
        @JvmField val l: t_2 = FontWeight.Light
        @JvmField val m: t_2 = FontWeight.Normal
        @JvmField val n: t_2 = FontWeight.Medium
        @JvmField val o: t_2 = FontWeight.SemiBold
        @JvmField val p: t_2 = FontWeight.Bold
        @JvmField val q: t_2 = FontWeight.ExtraBold
        @JvmField val r: t_2 = FontWeight.Black
    }
}
