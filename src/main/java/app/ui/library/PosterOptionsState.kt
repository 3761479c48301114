package app.ui.library

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import app.library.ListSource

/**
 * State of the poster options dialogs. [target] null means no options menu is open;
 * [listPickerActive] shows the list picker and a non-empty [removalConfirmations]
 * shows the removal confirmation.
 */
data class PosterOptionsState(
    val target: MetaPreview?,
    val originalItemId: String?,
    val addonBaseUrl: String,
    val isInLibrary: Boolean,
    val isWatched: Boolean,
    val isLibraryPending: Boolean,
    val isWatchedPending: Boolean,
    val librarySourceMode: LibrarySourceMode,
    val libraryListTabs: List<LibraryListTab>,
    val listPickerActive: Boolean,
    val listPickerTitle: String?,
    val listPickerContentType: String?,
    val listPickerMembership: Map<String, Boolean>,
    val listPickerPending: Boolean,
    val listPickerError: String?,
    val removalConfirmations: List<ListSource>,
)
