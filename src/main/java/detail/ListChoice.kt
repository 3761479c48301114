package detail

/** A list chosen in a picker (a library list tab, by its key) under the name app.ui.library.DeferredAction takes it by. */
typealias ListChoice = com.sysalin.tv.domain.model.LibraryListTab
