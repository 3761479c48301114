package app.ui.palette

import androidx.compose.runtime.Composable
import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal

/** The current theme colours under the name the settings rows import. */
@Composable
fun appColors(): AppColors = AppColorsLocal.local.current
