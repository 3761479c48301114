/*
 * Builds a LibraryUiState from the stored source and mode plus the set of available sources. A
 * null set yields the default state, which is not marked loaded. Otherwise the stored pair is
 * resolved against the set, and the resolved source, the mode, the set and the settings fill a
 * loaded state.
 */
package app.ui

import app.library.AppStates as SourceSelection
import app.ui4.resolveSourceSelection
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode
import ixrivo.AnimeIdSource as StoredEnumOptionK

class LibraryStateMapper(
    private val store: LibrarySyncSource,
    private val mode: LibrarySourceMode,
    private val sources: Set<*>?,
    private val settings: StoredEnumOptionK
) {

    fun map(): LibraryUiState {
        if (sources == null) return LibraryUiState()
        val stored = SourceSelection(store, mode)
        // The cast is unchecked, so the set's element type is not verified at runtime.
        val resolvedSourceSelection = @Suppress("UNCHECKED_CAST") stored.resolveSourceSelection(sources as Set<LibrarySyncSource>)
        return LibraryUiState(
            selectedSourceId = resolvedSourceSelection.librarySource,
            listSelection = resolvedSourceSelection.libraryMode,
            availableSources = sources,
            libraryHomeSettings = settings,
            isLoaded = true
        )
    }
}
