package integration

import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.domain.model.LibrarySourceMode

/** A tracking service a library or sync source needs signed in. */
enum class IntegrationProvider { TRAKT, IXRIVO, PRIVAVIA }

/** The library's chosen sync source and source mode. */
data class LibrarySourceSelection(val syncSource: LibrarySyncSource, val sourceMode: LibrarySourceMode)
