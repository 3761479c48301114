package app.player

import androidx.compose.runtime.Composable
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * The post-play recommendation's title, shown where it has no logo (AnimatedRecommendationContent):
 * larger while the card is [highlighted].
 */
@Composable
fun TextTitle(recommendation: PostPlayRecommendation, highlighted: Boolean) {
    val typography = MaterialTheme.typography
    Text(recommendation.title, style = if (highlighted) typography.headlineMedium else typography.titleLarge)
}
