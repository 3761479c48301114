package profile

import androidx.compose.ui.graphics.Color
import app.profile.parseColor

/** Whether the profile screen's content is active (PreferenceSyncLambda 13 shows it while it is). */
class ProfileFocusState(@JvmField var active: Boolean)

/** A profile's avatar colour from its hex string (the build's [parseColor]). */
fun toProfileColor(hex: String): Color = parseColor(hex)
