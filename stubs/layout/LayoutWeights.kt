// Stand-in for the UI toolkit (layout weight, padding and Spacer under compiled-form names), written for this project.
package layout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.record
import androidx.compose.ui.unit.dp

/** LayoutWeightElement(weight, fill): the weight modifier of a row or column child. */
fun LayoutWeight(weight: Float, fill: Boolean): Modifier = Modifier.record("weight", weight, fill)

object Layouts {
    @JvmStatic fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun Spacer(composer: SlotComposer, modifier: Modifier) {
        invokeComposable({ androidx.compose.foundation.layout.Spacer(modifier) }, composer, 0)
    }
}
