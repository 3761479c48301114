package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The display's mode as the display-mode overlay (showDisplayModeInfo) reads it: size in pixels and refresh rate in Hz. */
class DisplayModeInfo2(val width: Int, val height: Int, val refreshRate: Float)

/** [DisplayModeInfo2] under the name showDisplayModeInfo takes. */
typealias AppDisplayMode = DisplayModeInfo2

/** The app's string [id] (a string resource). */
@Composable
fun getAppString(id: Int): String = stringResource(id)
