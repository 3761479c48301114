package app.recording

import androidx.compose.ui.graphics.Color
import app.design.tokens.AppColors

// The theme's colours under the role names the recordings screen reads.

/** Secondary, quieter text (free space, hints, counts). */
val AppColors.subtleText: Color get() = textMuted

/** A failed recording's line. */
val AppColors.danger: Color get() = error
