package app.ui

import app.livetv2.LiveTvSettings
import app.ui3.LibraryViewModel

object ViewModelActions {
    /** Stores [step] of the Live TV settings (a settings step such as [StateUpdater] kind 7) through [owner]. */
    @JvmStatic
    fun dispatch(owner: LibraryViewModel, step: (Any?) -> Any?) = owner.updateSettings { step(it) as LiveTvSettings }
}
