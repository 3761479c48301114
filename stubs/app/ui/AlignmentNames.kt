// Stand-in for the UI toolkit (Compose ui Alignment values under the holder name app.ui.Alignments),
// written for this project.
package app.ui

object Alignments {
    @JvmField val TOP_START = androidx.compose.ui.Alignment.TopStart as w1.i_2
    @JvmField val START = androidx.compose.ui.Alignment.Start as w1.g_2
}
