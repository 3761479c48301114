package app.ui.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LibraryListTab
import focus.FocusHandle

/**
 * One row of the list picker (ListItemsBuilder's item content, kinds 0 to 2 alike): the list at the row's index as
 * a toggle button, checked ("✓") while [membership] has it, handing its key to [onToggle]; the buttons are off
 * while [saving], and the first one takes [focusRequester]. [items] and [rows] are the same list.
 */
class ItemsContent(
    private val items: List<*>,
    private val membership: Map<*, *>,
    private val saving: Boolean,
    private val rows: List<*>,
    private val focusRequester: FocusHandle,
    private val onToggle: Function1<*, *>,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val list = rows[index] as LibraryListTab
        val member = membership[list.key] == true
        Button(
            onClick = { (onToggle as (String) -> Any?)(list.key) },
            enabled = !saving,
            modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
        ) {
            Text(text = if (member) "\u2713 ${list.title}" else list.title)
        }
    }
}
