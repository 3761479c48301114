package locals

import androidx.compose.runtime.staticCompositionLocalOf

/** The settings pane's local (ComposeScreenLambda body 2 provides its value around the pane's content). */
object SettingsLocals {
    @JvmField val LOCAL = staticCompositionLocalOf<screens.SettingsLocalValue?> { null }
}

/** The settings pane's data, passed on to its content (no file reads a member of it). */
class SettingsLocalData
