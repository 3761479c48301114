package app.ui

import app.library.SourceSelection
import app.library.support.AbstractValueEncoder
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode
import ixrivo.StoredEnumOptionK

class LibraryStateMapper(
    private val store: LibrarySyncSource,
    private val mode: LibrarySourceMode,
    private val sources: Set<*>?,
    private val settings: StoredEnumOptionK
) {

    fun map(): LibraryUiState {
        // A null source set returns the default state instead of a loaded one.
        if (sources == null) return LibraryUiState()
        val stored = SourceSelection(store, mode)
        // The stored selection is checked against the current sources before it becomes the UI
        // state.
        val resolvedSourceSelection = AbstractValueEncoder.resolveSourceSelection(stored, sources)
        return LibraryUiState(
            selectedSourceId = resolvedSourceSelection.source,
            listSelection = resolvedSourceSelection.mode,
            availableSources = sources,
            libraryHomeSettings = settings,
            isLoaded = true
        )
    }
}
