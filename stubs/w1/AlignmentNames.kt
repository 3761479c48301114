// Stand-in for the UI toolkit (Compose ui Alignment values under the holder name w1.Alignment), written
// for this project.
package w1

object Alignment {
    @JvmField val center = androidx.compose.ui.Alignment.Center as i_2
}
