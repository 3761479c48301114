// Stand-in for the UI toolkit (Jetpack Compose ui platform testTag in compiled form, x2.o2_2.j), written for
// this project: the modifier tagged with tag.
package x2

import androidx.compose.ui.platform.testTag

object o2_2 {
    @JvmStatic fun j(modifier: w1.q_2, tag: String): w1.ModifierChain = modifier.testTag(tag)
}
