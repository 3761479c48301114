package catalogs

import com.sysalin.tv.domain.model.ContentType

/** A library list of the library settings: its title, type, whether it shows and its sort ("field" or "field:desc"). */
data class LibraryEntry(val title: String, val type: ContentType, val enabled: Boolean, val sortKey: String?)

/** Where the focus is in the library settings. */
interface FocusTarget

/** The controls of a library row, in order. */
enum class RowControl { TOGGLE, SORT, RENAME, UP, DOWN }

/** The focus on control [control] of row [index]. */
data class RowFocus(val index: Int, val control: RowControl) : FocusTarget

/** A choice of an option list: its name and a detail line. */
data class Option(val name: String, val detail: String)

/** A sort field by its label. */
data class SortOption(val label: String)

object SortOptions {
    /** The field and whether it is descending; a blank key is none. */
    @JvmStatic
    fun parse(key: String?): Pair<SortOption, Boolean>? =
        if (key.isNullOrBlank()) null else SortOption(key.substringBefore(':')) to key.endsWith(":desc")
}
