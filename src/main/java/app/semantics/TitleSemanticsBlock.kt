package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled

/** A row's semantics (kind 5): its title as the description, and disabled when not [enabled]. */
class TitleSemanticsBlock(private val title: String, private val enabled: Boolean, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val receiver = p1 as SemanticsPropertyReceiver
        receiver.contentDescription = title
        if (!enabled) receiver.disabled()
    }
}
