@file:JvmName("RatingsKt")

package app.ui4

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.PrivaViaRatings

/**
 * The ratings row of the detail page: the scores of [ratings] in the order of [items] (rating source ids).
 * The other arguments keep the form of the call. Its restart lambda is [RatingsContent].
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ratingsContent(
    ratings: PrivaViaRatings, modifier: w1.q_2?, itemCount: Int, items: List<*>, iconSize: Float,
    composer: g1.Composer, changed: Int, defaultMask: Int,
) {
    composer.startRestartGroup(0x5a3e91c7)
    invokeComposable({
        val scores = mapOf(
            "imdb" to ratings.imdb, "tmdb" to ratings.tmdb, "trakt" to ratings.trakt, "letterboxd" to ratings.letterboxd,
            "tomatoes" to ratings.tomatoes, "audience" to ratings.audience, "metacritic" to ratings.metacritic,
            "metacritic_user" to ratings.metacriticUser,
        )
        for (source in items as List<String>) {
            scores[source]?.let { ratingsSummary(source, it, ratings, iconSize, currentComposer as g1.Composer, 0) }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RatingsContent(ratings, modifier as w1.Modifier2?, itemCount, items, iconSize, changed, defaultMask)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * One score of the ratings row: the rating source [label] and its [score]. The other arguments keep the form of
 * the call. Its restart lambda is [RatingsSummary].
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ratingsSummary(label: String, score: Double, ratings: PrivaViaRatings, size: Float, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x3b6d20f5)
    invokeComposable({ Text("$label $score") }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RatingsSummary(label, score, ratings, size, changed, 0) as Function2<CompositionComposer, Int, Unit>
    )
}
