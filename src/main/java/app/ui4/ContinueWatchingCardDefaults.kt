package app.ui4

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of the continue-watching card's info row below the artwork when no subtitle style is set:
 * room for the two title lines of titleSmall (20sp line height each). With a subtitle style the
 * card uses 46.dp instead.
 */
internal val InfoRowHeight: Dp = 40.dp
