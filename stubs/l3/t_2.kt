// Stand-in for the UI toolkit (Jetpack Compose ui-text FontWeight, compiled-form name), written for this
// project. l3.t_2 is the type the compiled-form callers declare font weights with
// (androidx.compose.ui.text.font.FontWeight implements it); its constants in companion order:
// m Normal (subtitles), o SemiBold (labels, links), p Bold (titles).
package l3

import androidx.compose.ui.text.font.FontWeight

interface t_2 {
    companion object {
        @JvmField val m: t_2 = FontWeight.Normal
        @JvmField val o: t_2 = FontWeight.SemiBold
        @JvmField val p: t_2 = FontWeight.Bold
    }
}
