package app.ui.detail

import androidx.compose.ui.graphics.Color

// UI data for an episode's rating chip
data class EpisodeRatingChipUi(
    val id: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val ratingText: String,
    val chipColor: Color,
    val chipTextColor: Color
)
