package app.library

import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode

/** A profile's library selection: where watched state is synced and where the library lives. */
data class AppStates(
    val librarySource: LibrarySyncSource,
    val libraryMode: LibrarySourceMode,
)
