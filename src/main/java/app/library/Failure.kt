package app.library

import com.sysalin.tv.domain.model.LibraryListTab

/** A library list tab that failed to load, with its error (MappingLambda kind 6 reads the tab's key). */
class Failure(val item: LibraryListTab, val error: Throwable)
