package gradients

import androidx.compose.ui.graphics.Brush
import app.design.tokens.AppColors

/** The accent's gradient (the selected sidebar item's circle): the accent into its dark shade. */
fun accentGradient(colors: AppColors): Brush = Brush.linearGradient(listOf(colors.accent, colors.accentDark))
