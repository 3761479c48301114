package app.ui

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

// Setting events the settings rows send (EventForwarder), each with the value picked.

data class BooleanEvent(val value: Boolean)

data class IntCommand(val value: Int)

/** [value] picked for the setting numbered [setting]. */
data class IntSelection(val value: Int, val setting: Int)

data class LocationSelection(val location: DiscoverLocation)

data class OrdinalValue(val ordinal: Int)

/** The focused poster's trailer target, beside the other poster card settings. */
data class SetFocusedPosterTrailerTarget(val target: FocusedPosterTrailerPlaybackTarget) : DetailSettingAction()
