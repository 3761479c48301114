package app.ui.library

/** A list the picker offers (a library list tab, by its key) under the name [DeferredAction] kind 0 takes it by. */
typealias ListTarget = com.sysalin.tv.domain.model.LibraryListTab

/** The list picker's controller ([DetailRepository]: its dismiss closes the picker) under the name [DeferredAction] kind 0 takes. */
typealias PickerState = DetailRepository
