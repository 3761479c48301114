package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The start/end padding of a settings card's row, the 18dp the settings toggle card
 * (SettingsCardContent) pads its row with; the colour-swatch card (ProgressCardContent) uses it
 * under this name so both rows line up.
 */
val SettingsRowHorizontalPadding: Dp = 18.dp
