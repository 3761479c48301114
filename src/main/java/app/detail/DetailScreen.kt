package app.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.detail.CastMemberItem
import app.ui.detail.CommentSelected
import app.ui.detail.CommentsEpisodeSelected
import app.ui.detail.ContentType2
import app.ui.detail.MarkPreviousSeasonsWatched
import app.ui.detail.MarkSeasonUnwatched
import app.ui.detail.MarkSeasonWatchedEvent
import app.ui.detail.OnCommentsModeSelected
import app.ui.detail.OnToggleEpisodeWatched
import app.ui.detail.SeasonSelectedEvent
import app.ui.detail.EpisodeRatingChipUi
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.Video
import java.util.Locale
import app.ui.detail.SeasonTitleCard
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import app.ui.detail.DetailViewModel
import app.design.tokens.AppColors
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R

/**
 * The detail route of one title: its meta as the view model loads it (from the addon, enriched from
 * TMDB), the seasons and episodes of a series, and the way on to its streams and its cast.
 * [onPlay] takes the video id, the content type, the title, and the season and episode (null for a movie).
 * The PrivaVia ratings show in the settings' order; a related title opens through [onRelatedSelected].
 * Season tabs (the first commit's [SeasonTitleCard]), watched marks and comment choices reach the
 * view model as the first commit's detail events ([DetailViewModel.onEvent]); episodes show their rating chip.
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
            // The season tabs: the first commit's season title card and its season events.
            val seasonsLoading = remember { mutableStateOf(false) }
            for (season in state.seasons) {
                Button(onClick = { viewModel.onEvent(SeasonSelectedEvent(season)) }) {
                    Column { SeasonTitleCard(season, season == state.selectedSeason, AppColors.TextSecondary, TextStyle(), seasonsLoading)(this) }
                }
            }
            state.selectedSeason?.let { season ->
                Button(onClick = { viewModel.onEvent(MarkSeasonWatchedEvent(season)) }) { Text(stringResource(R.string.home_poster_dialog_mark_watched)) }
                Button(onClick = { viewModel.onEvent(MarkSeasonUnwatched(season)) }) { Text(stringResource(R.string.home_poster_dialog_mark_unwatched)) }
                if (season > 1) {
                    Button(onClick = { viewModel.onEvent(MarkPreviousSeasonsWatched(season)) }) { Text(stringResource(R.string.episodes_mark_previous_seasons_watched)) }
                }
            }
            LazyColumn {
                items(state.episodes) { video ->
                    Button(onClick = { onPlay(video.id, viewModel.itemType, meta.name, video.season, video.episode) }) {
                        Text(video.title ?: video.id)
                    }
                    // The episode's rating as the first commit's rating chip.
                    episodeRatingChip(video, state.episodeRatings)?.let { chip -> Text(chip.ratingText, color = chip.chipTextColor) }
                    // The episode's watched mark; a click switches it.
                    val watched = video.season != null && video.episode != null && (video.season!! to video.episode!!) in state.watchedEpisodes
                    Button(onClick = { viewModel.onEvent(OnToggleEpisodeWatched(video)) }) {
                        Text(stringResource(if (watched) R.string.library_watched_watched else R.string.library_watched_unwatched))
                    }
                }
            }
            for (preview in state.related) {
                Button(onClick = { onRelatedSelected(preview.id, preview.type.toApiString(preview.typeName)) }) { Text(preview.name) }
            }
            // The cast row: the first commit's cast entries (CastMemberItem); a click opens the member's page.
            val cast = meta.cast.orEmpty()
            val castRowFocus = remember { FocusRequester() }
            val castFocusRequesters = remember { HashMap<String, FocusRequester>() }
            val castRowShown = remember { mutableStateOf<Any?>(true) }
            LazyRow {
                items(cast.size) { index ->
                    CastMemberItem(
                        index, this, cast, null, cast, castRowFocus, Modifier, 0f, castFocusRequesters, Modifier, 0f, 0f,
                        {}, { member -> (member as MetaCastMember).tmdbId?.let { onCastSelected(it, member.name) } }, 0, {}, castRowShown,
                    )
                }
            }
            // Trakt comments on the title, or on one episode of the selected season.
            if (state.contentType == ContentType2.EPISODE) {
                Button(onClick = { viewModel.onEvent(OnCommentsModeSelected(ContentType2.TITLE)) }) { Text("Comments on the title") }
            } else if (state.episodes.isNotEmpty()) {
                for (video in state.episodes) {
                    video.episode?.let { number ->
                        Button(onClick = { viewModel.onEvent(CommentsEpisodeSelected(video)) }) { Text("Comments on episode $number") }
                    }
                }
            }
            state.commentsError?.let { Text(it) }
            for (comment in state.comments) {
                // A spoiler shows once it is the selected comment.
                if (comment.hasSpoilerContent && state.selectedComment?.id != comment.id) {
                    Button(onClick = { viewModel.onEvent(CommentSelected(comment)) }) { Text(comment.authorDisplayName + ": Spoiler") }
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

/** The rating chip of [video] (one decimal) when [ratings] hold its season and episode. */
fun episodeRatingChip(video: Video, ratings: Map<Pair<Int, Int>, Double>): EpisodeRatingChipUi? {
    val season = video.season ?: return null
    val episode = video.episode ?: return null
    val rating = ratings[season to episode] ?: return null
    return EpisodeRatingChipUi(video.id, season, episode, String.format(Locale.US, "%.1f", rating), AppColors.BackgroundCard, AppColors.TextPrimary)
}
