package mapping

import com.sysalin.tv.domain.model.LibraryListTab

/** The list picker's item key (app.ui.library.ListItemsBuilder kind 1 passes kind 27): a list's key. */
class KeyMappers(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as LibraryListTab).key
}
