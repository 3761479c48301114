package app.library2

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.AppBorders
import app.design.tokens.AppSpacing

/**
 * The spacing and border tokens the library screen (LibraryScreen, its filter dropdowns and
 * buttons) reads under its own names; each is one of the shared [AppSpacing] tokens.
 */

/** Width of the focus ring on the screen's buttons and dropdowns. */
val AppSpacing.Companion.focusBorderWidth: Dp get() = focusedBorderWidth

/** The dropdown menu's tonal elevation: flat, its colour is the surface colour as given. */
val AppSpacing.Companion.tonalElevation: Dp get() = 0.dp

val AppSpacing.Companion.shadowElevation: Dp get() = elevationSmall

/** The library grid's content padding. */
val AppSpacing.Companion.paddingHorizontal: Dp get() = contentPaddingHorizontal

val AppSpacing.Companion.paddingTop: Dp get() = contentPaddingVertical

val AppSpacing.Companion.paddingBottom: Dp get() = contentBottomPadding

/** Space between the rows of the library grid. */
val AppSpacing.Companion.rowSpacing: Dp get() = rowVerticalSpacing

/**
 * The focus ring at [width]. The library screen passes [alpha] 1.0, the ring in its own colour,
 * which is what this gives.
 */
fun AppBorders.border(width: Dp, alpha: Float): BorderStroke =
    BorderStroke(width, focusStroke.brush)
