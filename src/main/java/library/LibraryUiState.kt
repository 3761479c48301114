package library

import app.library2.LibraryProviderOrder
import com.sysalin.tv.domain.model.LibrarySourceMode

/** The library screen's filter option (key, label, count) under the name LibraryViewModel uses. */
typealias FilterOption = app.library2.FilterOption

/** A type tab of the library ("__all__", "movie", "series", ...). */
typealias LibraryTypeTab = app.library2.LibraryTypeTab

/** The personal list editor dialog's state. */
typealias LibraryListEditorState = app.library2.LibraryListEditorState

/**
 * The library screen's state. allItems are the entries of the current source; visibleItems those
 * left after the list, type, genre, year and watched filters, in the selected sort order. The cloud
 * fields hold the debrid cloud library and its provider/type filters. listManagement is the
 * current source's list capabilities (null when it has no personal lists); isListEditorReady is
 * set while the manage-lists dialog is open for the current profile and source.
 */
typealias LibraryUiState = app.library2.LibraryUiState

/** The library's sort options. */
typealias LibraryListSortOption = app.library2.LibraryListSortOption

/** The library's watched filter (ALL, WATCHED, UNWATCHED). */
typealias LibrarySource = app.library2.LibraryWatchedFilter

/** The source mode a tracking service's order was produced for. */
val LibraryProviderOrder.sourceMode: LibrarySourceMode
    get() = source

/** Finds a four-digit year (1900-2099) in an entry's release info. */
val YEAR_REGEX = Regex("\\b(19|20)\\d{2}\\b")

/** Transforms of a label word; kind 15 capitalizes the word ("show" -> "Show"). */
class LabelTransform(private val kind: Int) : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence = when (kind) {
        15 -> word.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        else -> word
    }
}
