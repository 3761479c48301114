// Stand-in for the UI toolkit (Compose ui Alignment values under the holder name ui.Alignment that some
// compiled-form callers use), written for this project: the BiasAlignment values w1.i_2 / g_2 / h_2.
package ui

import androidx.compose.ui.Alignment as A

object Alignment {
    /** Vertical CenterVertically (Row content). */
    @JvmField val centerVertically = A.CenterVertically as w1.h_2
    @JvmField val rowAlignment = centerVertically
    @JvmField val rowVertical = centerVertically
    /** Horizontal Start (Column content). */
    @JvmField val start = A.Start as w1.g_2
    @JvmField val columnAlignment = start
    @JvmField val columnHorizontal = start
    /** Where a side panel sits in its Box (end of the screen, centred vertically). */
    @JvmField val panelPosition = A.CenterEnd as w1.i_2
}
