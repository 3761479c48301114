package app.ui

import app.livetv2.LiveTvSettings
import app.ui3.LibraryViewModel

/** Stores [transform] (a `(LiveTvSettings) -> LiveTvSettings` function object) of the Live TV settings through [viewModel]. */
fun updateSettings(viewModel: LibraryViewModel, transform: (Any?) -> Any?) =
    viewModel.updateSettings { transform(it) as LiveTvSettings }
