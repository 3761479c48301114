package app.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import app.ui3.ToggleLibraryEntryLambda
import kotlinx.coroutines.launch
import app.ui.detail.CacheTrimmer
import app.ui.detail.CommentSelected
import app.ui.detail.DetailEventHandler
import app.ui.detail.DetailViewModel
import app.ui.detail.ColumnItemContent
import app.ui.detail.VideoPlaybackHandler
import app.stream.PlaybackAvailability
import app.ui4.LocalHomeState
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

/**
 * The detail route of one title: the first commit's detail page ([CacheTrimmer.Content]) over the
 * view model's state. Season tabs, watched marks, comment modes and related titles reach the view
 * model as the first commit's detail events ([DetailEventHandler], by kind); [onPlay] takes the video
 * id, the content type, the title, and the season and episode (null for a movie); an episode (a shuffled one too)
 * plays through the first commit's [VideoPlaybackHandler], Play through its [ColumnItemContent], where [availability] has
 * streams for it, else it toasts; both hand [play] (the first commit's ContentNavigator), when given, their 14 arguments.
 * A production company or network hands [onCompany] its kind ("company", "network"), TMDB id, name and the title's type.
 */
@Composable
fun DetailRoute(
    viewModel: DetailViewModel = hiltViewModel(),
    onPlay: (videoId: String, contentType: String, title: String, season: Int?, episode: Int?) -> Unit = { _, _, _, _, _ -> },
    onCastSelected: (personId: Int, personName: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
    onRelatedSelected: (id: String, type: String) -> Unit = { _, _ -> },
    availability: PlaybackAvailability = LocalHomeState.current as PlaybackAvailability,
    play: Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>? = null,
    onCompany: Function4<*, *, *, *, *>? = null,
) {
    val state = viewModel.uiState.collectAsState().value
    val meta = state.meta
    viewModel.previewActions.onOpen = { preview -> onRelatedSelected(preview.id, preview.type.toApiString(preview.typeName)) }
    val context = LocalContext.current
    val playVideo = play as PlayVideo? ?: { id, type, _, name, _, _, _, season, episode, _, _, _, _, _ -> onPlay(id!!, type!!, name.orEmpty(), season, episode) }
    val playEpisode = { video: Any? ->
        meta?.let { m -> VideoPlaybackHandler(availability, m, context, playVideo, 0)(video as Video) }
        Unit
    }
    CacheTrimmer.Content(
        Modifier, viewModel.itemId, meta, null, onBack, state.episodeProgress, state.selectedSeason ?: -1, state.seasons, 0, state.episodes,
        state.isLoading, null, state.nextToWatch, emptyMap<Any, Any>(), state.watchedEpisodes, emptySet<Any>(), false, true,
        state.shuffleSettings, state.episodes.isNotEmpty(), { video, _ -> playEpisode(video) }, state.episodeOptionsOverlayStyle, false,
        state.homeImdbRatingsVisibility, state.detailImdbRatingsVisibility, state.ratings != null,
        false, emptyList<Any>(), null, state.currentCommentsPage, state.related, state.commentsError, state.episodeRatings, emptyMap<Any, Any>(), state.inLibrary, meta?.description,
        state.ratings?.ratings, state.comments, false, null, state.ratings?.ids, 0, state.totalCommentsPages, false, false, state.error, false,
        state.contentType, null, state.selectedComment, DetailEventHandler(viewModel, 1), playEpisode, DetailEventHandler(viewModel, 0),
        null, DetailEventHandler(viewModel, 2), DetailEventHandler(viewModel, 3), null, false,
        { meta?.let { ColumnItemContent(availability, it, context, playVideo as Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>, null, null, 0)(it.id) } }, null,
        { meta?.let { viewModel.viewModelScope.launch { ToggleLibraryEntryLambda(viewModel, it)() } } }, null,
        null, { comment: Any? -> viewModel.onEvent(CommentSelected(comment as TraktCommentReview)) }, DetailEventHandler(viewModel, 5), null,
        DetailEventHandler(viewModel, 9), DetailEventHandler(viewModel, 8), meta?.name, meta?.poster,
        true, true, true, true, true, true, true, true, true, null, null, meta?.releaseInfo, null, 0, 0L,
        null, null, null, null, null, null, null, null, { viewModel.loadNextCommentsPage() }, DetailEventHandler(viewModel, 10),
        null, null, null, null, null, 0, 0, 0, null, null, onCompany, null,
        { member: Any? -> (member as MetaCastMember).tmdbId?.let { onCastSelected(it, member.name) } },
        currentComposer as g1.n_2, 0, 0,
    )
}

/** The detail page's play navigation as its first-commit play handlers call it (VideoPlaybackHandler's onPlay). */
private typealias PlayVideo = Function14<String?, String?, String?, String?, String?, String?, String?, Int?, Int?, String?, Long?, Long?, Int?, String?, Unit>
