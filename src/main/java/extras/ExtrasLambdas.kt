package extras

import com.sysalin.tv.domain.model.LibraryListTab

/** The list picker's item key (app.ui.library.ListItemsBuilder kind 2 passes kind 19): a list's key. */
class KeyPickers(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as LibraryListTab).key
}

/** The list picker's item content type by index (ListItemsBuilder kind 2 passes kind 3): none, as items(list) gives. */
class TypeMarkers(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
