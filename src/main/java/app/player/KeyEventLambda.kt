package app.player

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * The key handler of a dialog's content (variant 1): while [starting], every key is taken so nothing
 * moves while playback starts; otherwise Back sets [shownState] to false (the dialog closes) and
 * other keys go on.
 */
class KeyEventLambda(val starting: Boolean, val shownState: g1.i1_2<Any?>, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val event = p1 as o2.b_2
        if (starting) return true
        if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
            shownState.value = false
            return true
        }
        return false
    }
}
