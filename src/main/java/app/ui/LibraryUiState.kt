package app.ui

import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode
import ixrivo.AnimeIdSource

/** The library source settings as [LibraryStateMapper] maps them: the checked selection, the sources available, loaded or not. */
data class LibraryUiState(
    val selectedSourceId: LibrarySyncSource? = null,
    val listSelection: LibrarySourceMode? = null,
    val availableSources: Set<*> = emptySet<Any>(),
    val libraryHomeSettings: AnimeIdSource? = null,
    val isLoaded: Boolean = false,
)
