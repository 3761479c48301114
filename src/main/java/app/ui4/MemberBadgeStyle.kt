package app.ui4

import androidx.compose.ui.graphics.Color

/**
 * Holds a badge label together with its gradient color stops, each stop a float position paired
 * with a color.
 */
data class MemberBadgeStyle(val label: String, val colorStops: List<Pair<Float, Color>>)
