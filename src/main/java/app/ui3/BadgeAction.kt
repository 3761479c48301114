/*
 * Renders one of two labelled buttons in a b_2 receiver scope, using the same icon built from
 * iconProvider and the same click callback.
 */
package app.ui3

import androidx.compose.runtime.Composable
import b2.d_2
import b2.z_2
import app.lazylayout.b_2
import w1.n_2

internal class BadgeAction(private val kind: Int, private val iconProvider: z_2, private val onClick: () -> Unit) {
    @Composable
    fun b_2.Content() {
        // Kind 0 gives the full-screen label, and every other value, negatives included, falls
        // back to the new-group label.
        when (kind) {
            0 -> { ContentStateUtils.LabelButton("Watch full screen", d_2.d(n_2.b, iconProvider), onClick) }
            else -> { ContentStateUtils.LabelButton("+ New group", d_2.d(n_2.b, iconProvider), onClick) }
        }
    }
}
