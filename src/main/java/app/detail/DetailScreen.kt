package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.detail.ContentType2
import app.ui.detail.DetailViewModel
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R

/**
 * The detail route of one title: its meta as the view model loads it (from the addon, enriched from
 * TMDB), the seasons and episodes of a series, and the way on to its streams and its cast.
 * [onPlay] takes the video id, the content type, the title, and the season and episode (null for a movie).
 * The PrivaVia ratings show in the settings' order; a related title opens through [onRelatedSelected].
 */
@Composable
fun DetailScreen(
    viewModel: DetailViewModel = hiltViewModel(),
    onPlay: (videoId: String, contentType: String, title: String, season: Int?, episode: Int?) -> Unit = { _, _, _, _, _ -> },
    onCastSelected: (personId: Int, personName: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
    onRelatedSelected: (id: String, type: String) -> Unit = { _, _ -> },
) {
    val state = viewModel.uiState.collectAsState().value
    val meta = state.meta
    Column {
        Button(onClick = onBack) { Text("Back") }
        if (state.isLoading) Text("Loading…")
        state.error?.let { Text(it) }
        if (meta != null) {
            Text(meta.name)
            meta.releaseInfo?.let { Text(it) }
            meta.description?.let { Text(it) }
            state.ratings?.let { result ->
                val ratings = result.ratings
                val scores = mapOf(
                    "imdb" to ratings.imdb, "tmdb" to ratings.tmdb, "trakt" to ratings.trakt, "letterboxd" to ratings.letterboxd,
                    "tomatoes" to ratings.tomatoes, "audience" to ratings.audience, "metacritic" to ratings.metacritic,
                    "metacritic_user" to ratings.metacriticUser,
                )
                for (source in result.ids) scores[source]?.let { Text("$source $it") }
            }
            if (state.seasons.isEmpty()) {
                Button(onClick = { onPlay(meta.id, viewModel.itemType, meta.name, null, null) }) { Text("Play") }
            }
            for (season in state.seasons) {
                Button(onClick = { viewModel.selectSeason(season) }) { Text("Season $season") }
            }
            LazyColumn {
                items(state.episodes) { video ->
                    Button(onClick = { onPlay(video.id, viewModel.itemType, meta.name, video.season, video.episode) }) {
                        Text(video.title ?: video.id)
                    }
                }
            }
            for (preview in state.related) {
                Button(onClick = { onRelatedSelected(preview.id, preview.type.toApiString(preview.typeName)) }) { Text(preview.name) }
            }
            for (member in meta.cast.orEmpty()) {
                Button(onClick = { member.tmdbId?.let { onCastSelected(it, member.name) } }) { Text(member.name) }
            }
            // Trakt comments on the title, or on one episode of the selected season.
            if (state.contentType == ContentType2.EPISODE) {
                Button(onClick = { viewModel.selectComments(ContentType2.TITLE) }) { Text("Comments on the title") }
            } else if (state.episodes.isNotEmpty()) {
                for (video in state.episodes) {
                    video.episode?.let { number ->
                        Button(onClick = { viewModel.selectComments(ContentType2.EPISODE, number) }) { Text("Comments on episode $number") }
                    }
                }
            }
            state.commentsError?.let { Text(it) }
            for (comment in state.comments) {
                // A spoiler shows once it is the selected comment.
                if (comment.hasSpoilerContent && state.selectedComment?.id != comment.id) {
                    Button(onClick = { viewModel.selectComment(comment) }) { Text(comment.authorDisplayName + ": Spoiler") }
                } else {
                    Text(comment.authorDisplayName + ": " + comment.comment)
                }
                if (comment.review) Text(stringResource(R.string.detail_comments_badge_review))
                comment.rating?.let { Text(stringResource(R.string.detail_comments_badge_rating, it)) }
                Text(stringResource(R.string.detail_comments_likes, comment.likes.toString()))
            }
            if (state.currentCommentsPage < state.totalCommentsPages) {
                Button(onClick = { viewModel.loadNextCommentsPage() }) { Text("More comments") }
            }
        }
    }
}
