package design

import androidx.compose.runtime.Composable
import app.design.tokens.AppBorders
import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal

/** The theme's colours in the running composition (the plugin and settings screens' name). */
@Composable
fun appColors(): AppColors = AppColorsLocal.local.current

/** The theme's border strokes in the running composition. */
@Composable
fun focusBorders(): AppBorders = AppBordersLocal.local.current
