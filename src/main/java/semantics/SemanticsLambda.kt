package semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

/** Kind 3: a theme card's semantics: [label] as its description, [selected] its state. */
class SemanticsLambda(private val label: String, private val selected: Boolean, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        val properties = receiver as SemanticsPropertyReceiver
        properties.contentDescription = label
        properties.selected = selected
    }
}
