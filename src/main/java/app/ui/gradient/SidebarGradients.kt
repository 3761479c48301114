package app.ui.gradient

import androidx.compose.ui.graphics.Brush
import app.ui.theme.AppGradients

/** The brush painted over the selected item's icon in the collapsed sidebar: the accent gradient, top to bottom. */
fun sidebarSelectedIconBrush(gradients: AppGradients): Brush =
    Brush.verticalGradient(listOf(gradients.start, gradients.end))
