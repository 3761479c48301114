/*
 * Holds the arguments of one DeleteLibraryDialog or LibraryFilters call and makes that same call
 * again when invoked with a composer. The second invoke argument is ignored. Each instance keeps
 * what it captured, so a new pass needs a new instance to change any argument.
 */
package screens

import app.library2.DeleteLibraryDialog
import app.library2.FilterOption
import app.library2.LibraryFilters
import app.library2.LibraryListSortOption
import app.library2.LibraryTypeTab
import app.library2.WatchedFilter
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

/** Recomposes DeleteLibraryDialog (1) with the arguments of the last pass. */
class DialogRecompose(
    private val enabled: Boolean,
    private val onRemove: () -> Unit,
    private val onOpen: () -> Unit,
    private val changed: Int,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The id is stored but never read, and only the composer argument is used.
     */
    override fun invoke(composer: Any?, ignored: Any?) {
        // The flags go on with their lowest bit set: 0 becomes 1, and 16 becomes 17.
        DeleteLibraryDialog(enabled, onRemove, onOpen, composer as g1.n_2, changed or 1)
    }
}

/** Recomposes LibraryFilters with the arguments of the last pass. */
class FilterSectionRecompose(
    private val source: LibrarySourceMode,
    private val items: List<LibraryListTab>,
    private val typeOptions: List<LibraryTypeTab>,
    private val sortOptions: List<LibraryListSortOption>,
    private val genres: List<FilterOption>,
    private val years: List<FilterOption>,
    private val selectedListKey: String?,
    private val selectedType: LibraryTypeTab?,
    private val sortOption: LibraryListSortOption,
    private val selectedGenre: String?,
    private val selectedYear: String?,
    private val watchedFilter: WatchedFilter,
    private val focusRequester: b2.z_2?,
    private val menuFocusRequester: b2.z_2?,
    private val expandedKey: String?,
    private val onExpandedChange: (String, Boolean) -> Unit,
    private val onListSelect: (String) -> Unit,
    private val onTypeSelect: (LibraryTypeTab?) -> Unit,
    private val onSortSelect: (LibraryListSortOption) -> Unit,
    private val onGenreSelect: (String?) -> Unit,
    private val onYearSelect: (String?) -> Unit,
    private val onWatchedSelect: (WatchedFilter) -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The composer must be non-null and of the cast type, or the cast throws.
     */
    override fun invoke(composer: Any?, ignored: Any?) {
        // Several neighbouring parameters share a type (genre and year, the two focus requesters,
        // several callbacks), so swapping two of them would still compile. Keep this order exactly
        // as LibraryFilters declares it.
        LibraryFilters(
            source, items, typeOptions, sortOptions, genres, years, selectedListKey, selectedType, sortOption,
            selectedGenre, selectedYear, watchedFilter, focusRequester, menuFocusRequester, expandedKey,
            onExpandedChange, onListSelect, onTypeSelect, onSortSelect, onGenreSelect, onYearSelect, onWatchedSelect,
            composer as g1.n_2, changed or 1
        )
    }
}
