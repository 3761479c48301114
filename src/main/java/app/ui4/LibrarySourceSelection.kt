package app.ui4

import app.library.AppStates
import app.library.SourceKey
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode

/** The tracking service the library mode stands for, or null for the device's own library. */
fun LibrarySourceMode.toProvider(): SourceKey? = when (this) {
    LibrarySourceMode.LOCAL -> null
    LibrarySourceMode.TRAKT -> SourceKey.TRAKT
    LibrarySourceMode.IXRIVO -> SourceKey.IXRIVO
    LibrarySourceMode.PRIVAVIA -> SourceKey.PRIVAVIA
}

/** The tracking service the watched source stands for, or null for the device and the Sysalin sync. */
fun LibrarySyncSource.toProvider(): SourceKey? = when (this) {
    LibrarySyncSource.LOCAL, LibrarySyncSource.SYSALIN_SYNC -> null
    LibrarySyncSource.TRAKT -> SourceKey.TRAKT
    LibrarySyncSource.IXRIVO -> SourceKey.IXRIVO
    LibrarySyncSource.PRIVAVIA -> SourceKey.PRIVAVIA
}

/**
 * The selection checked against the sources now available: a watched source that is not available
 * falls back to LOCAL, and so does a library mode whose service is not available.
 */
fun AppStates.resolveSourceSelection(availableSources: Set<LibrarySyncSource>): AppStates {
    val source = if (librarySource == LibrarySyncSource.LOCAL || librarySource in availableSources) librarySource else LibrarySyncSource.LOCAL
    val modeSource = when (libraryMode) {
        LibrarySourceMode.LOCAL -> null
        LibrarySourceMode.TRAKT -> LibrarySyncSource.TRAKT
        LibrarySourceMode.IXRIVO -> LibrarySyncSource.IXRIVO
        LibrarySourceMode.PRIVAVIA -> LibrarySyncSource.PRIVAVIA
    }
    val mode = if (modeSource == null || modeSource in availableSources) libraryMode else LibrarySourceMode.LOCAL
    return AppStates(librarySource = source, libraryMode = mode)
}
