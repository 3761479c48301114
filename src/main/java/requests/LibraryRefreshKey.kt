package requests

import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * Identifies the list manager a request was made for: the profile and the library source that were
 * active when it was opened. LibraryViewModel drops results whose key is no longer current.
 */
data class LibraryRefreshKey(
    val profileId: Int,
    val sourceMode: LibrarySourceMode,
)
