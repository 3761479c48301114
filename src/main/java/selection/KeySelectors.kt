package selection

import com.sysalin.tv.domain.model.LibraryListTab

/** The list picker's item key (app.ui.library.ListItemsBuilder kind 0 passes kind 3): a list's key. */
class KeySelectors(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as LibraryListTab).key
}
