package app.theme

import androidx.compose.ui.graphics.Color
import app.design.tokens.AppColors

/** Colours the panels take from the current palette. */
object BackgroundModifiers {
    /** The palette's accent, as the warnings panel's accent bar is drawn in. */
    fun getPaletteBrush(colors: AppColors): Color = colors.accent
}
