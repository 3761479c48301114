package accessibility

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import app.search.DiscoverLoadMoreState

/**
 * Key handling of the discover grid's load-more footer: nothing lies below it, so D-pad down is
 * consumed; while a page loads, select/enter are consumed too (no second request).
 */
class FooterSemantics(
    private val state: DiscoverLoadMoreState?,
    private val id: Int,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val key = (event as KeyEvent).key
        if (key == Key.DirectionDown) return true
        return state == DiscoverLoadMoreState.LOADING && (key == Key.DirectionCenter || key == Key.Enter)
    }
}
