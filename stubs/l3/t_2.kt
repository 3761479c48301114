// Stand-in for the UI toolkit (Jetpack Compose ui-text FontWeight, compiled-form name), written for this
// project. l3.t_2 is the type the compiled-form callers declare font weights with
// (androidx.compose.ui.text.font.FontWeight implements it); its constants in companion order:
// m Normal (subtitles), o SemiBold (labels, links), p Bold (titles). The constants are typed FontWeight (a t_2),
// so source-form callers can pass them where a FontWeight is asked.
package l3

import androidx.compose.ui.text.font.FontWeight

interface t_2 {
    companion object {
        // a..i: W100..W900; j..r: Thin, ExtraLight, Light, Normal, Medium, SemiBold, Bold, ExtraBold, Black
        // (FontWeight.Companion's declaration order; m, o and p match what the callers use them for).
        @JvmField val a: FontWeight = FontWeight.W100
        @JvmField val b: FontWeight = FontWeight.W200
        @JvmField val c: FontWeight = FontWeight.W300
        @JvmField val d: FontWeight = FontWeight.W400
        @JvmField val e: FontWeight = FontWeight.W500
        @JvmField val f: FontWeight = FontWeight.W600
        @JvmField val g: FontWeight = FontWeight.W700
        @JvmField val h: FontWeight = FontWeight.W800
        @JvmField val i: FontWeight = FontWeight.W900
        @JvmField val j: FontWeight = FontWeight.Thin
        @JvmField val k: FontWeight = FontWeight.ExtraLight
        @JvmField val l: FontWeight = FontWeight.Light
        @JvmField val m: FontWeight = FontWeight.Normal
        @JvmField val n: FontWeight = FontWeight.Medium
        @JvmField val o: FontWeight = FontWeight.SemiBold
        @JvmField val p: FontWeight = FontWeight.Bold
        @JvmField val q: FontWeight = FontWeight.ExtraBold
        @JvmField val r: FontWeight = FontWeight.Black
    }
}
