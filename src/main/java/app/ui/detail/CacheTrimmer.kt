package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.AppColors
import app.ui4.composeTestTag
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.ShuffleSurface
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.util.Locale

/** The detail page's composable (the one [DetailScreenLambda] restarts) and its helpers. */
object CacheTrimmer {

    /**
     * The detail page of one title, in the form its restart lambda ([DetailScreenLambda]) calls it:
     * every argument, then the composer and the two change words. What the route passes in:
     * [meta] and [isLoading] as the view model loads them, [label] its error; [seasons], the
     * [selectedSeason] (-1 for none) and its [episodes]; [progress] and [watchedIds] the episodes'
     * progress and watched marks (season to episode), [extras] their ratings (shown as [detailRatings] allows); [mdbRatings] shown in
     * the order of [ratingList]; [pages] the related titles; [reviews] the comments on the title or
     * (when [contentType] is EPISODE) on one episode, [comment] the selected one, [pageIndex] and
     * [rows] the comment page and page count, [header] the comments' error. [shuffleEnabled] shows
     * the shuffle button: it picks an episode as [shuffleSettings] allow and shows it in the shuffle
     * dialog ([ShuffleDialogContent]), whose play button hands it to [onShuffle] with the meta.
     * Callbacks: [onBack]; [onPlay] plays a movie, [onEpisodeClick] an episode; [onSeasonChange]
     * picks a season; [onSelectEpisode] switches an episode's watched mark; [onMarkWatched],
     * [onMarkUnwatched] and [onToggleSeason] mark a season, or every season before it, watched or
     * unwatched; [onFilter] picks the comments' mode, [onSort] an episode's comments,
     * [onCommentClick] a comment, [onLoadMore] loads the next comment page; [onSelectItem] opens a
     * related title, [onItemLongClick] a cast member; [onSeeAll] adds the title to the library or removes it ([isEdited]: in it);
     * [onCompany] opens a production company or network (kind, TMDB id, name, the title's type).
     * The other arguments keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        modifier: Modifier?, metaId: String?, meta: Meta?, focusRequest: EpisodeFocusRequest?, onBack: Function0<*>?,
        progress: Map<*, *>?, selectedSeason: Int, seasons: List<*>?, selectedIndex: Int, episodes: List<*>?,
        isLoading: Boolean, librarySource: LibrarySourceMode?, nextToWatch: NextToWatch?, watchedMap: Map<*, *>?,
        watchedIds: Set<*>?, inProgressIds: Set<*>?, isRefreshing: Boolean, showDetails: Boolean,
        shuffleSettings: EpisodeShuffleSettings?, shuffleEnabled: Boolean, onShuffle: Function2<Any?, Any?, *>?,
        overlayStyle: EpisodeOptionsOverlayStyle?, showOverlay: Boolean, homeRatings: HomeImdbRatingsVisibility?,
        detailRatings: DetailImdbRatingsVisibility?, showRatings: Boolean, showTrailer: Boolean, trailers: List<*>?,
        entryKey: EntryKey?, pageIndex: Int, pages: List<*>?, header: String?, extras: Map<*, *>?, extraOptions: Map<*, *>?,
        isEdited: Boolean, description: String?, mdbRatings: PrivaViaRatings?, reviews: List<*>?, isReviewed: Boolean,
        rating: Float?, ratingList: List<*>?, columns: Int, rows: Int, isHighlighted: Boolean, isCompact: Boolean,
        label: String?, isPlaying: Boolean, contentType: ContentType2?, video: Video?, comment: TraktCommentReview?,
        onSelectEpisode: Function1<Any?, *>?, onEpisodeClick: Function1<Any?, *>?, onSeasonChange: Function1<Any?, *>?,
        onTrailerClick: Function1<Any?, *>?, onMarkWatched: Function1<Any?, *>?, onMarkUnwatched: Function1<Any?, *>?,
        onRetry: Function1<Any?, *>?, isFocused: Boolean, onPlay: Function0<*>?, onShare: Function0<*>?,
        onSeeAll: Function0<*>?, onDismissAll: Function0<*>?, onRatingClick: Function1<Any?, *>?,
        onCommentClick: Function1<Any?, *>?, onToggleSeason: Function1<Any?, *>?, onOpenMenu: Function1<Any?, *>?,
        onSort: Function1<Any?, *>?, onFilter: Function1<Any?, *>?, titleText: String?, posterUrl: String?,
        showPoster: Boolean, showBackdrop: Boolean, showLogo: Boolean, showDescription: Boolean, showCast: Boolean,
        showGenres: Boolean, showYear: Boolean, showRuntime: Boolean, showBadges: Boolean, castText: String?,
        genreText: String?, yearText: String?, trailer: MetaTrailer?, trailerIndex: Int, durationMs: Long,
        onItemRender: Function3<*, *, *, *>?, onItemBind: Function2<*, *, *>?, onHeaderClick: Function0<*>?,
        onFooterClick: Function0<*>?, onIndexChange: Function1<Any?, *>?, onSearch: Function0<*>?, onClear: Function0<*>?,
        onRefresh: Function0<*>?, onLoadMore: Function0<*>?, onSelectItem: Function1<Any?, *>?,
        onToggleItem: Function1<Any?, *>?, onSelectAll: Function1<Any?, *>?, onEdit: Function0<*>?,
        onCancel: Function0<*>?, onConfirm: Function0<*>?, spacing: Int, padding: Int, elevation: Int,
        onReset: Function0<*>?, content: Function3<*, *, *, *>?, onCompany: Function4<*, *, *, *, *>?,
        itemContent: Function3<*, *, *, *>?, onItemLongClick: Function1<Any?, *>?,
        composer: g1.n_2, changed: Int, changed1: Int,
    ) {
        composer.startRestartGroup(0x5d7e7a31)
        invokeComposable({
            DetailPage(
                meta, nextToWatch, isLoading, label, seasons.orEmpty() as List<Int>, selectedSeason, episodes.orEmpty() as List<Video>,
                watchedIds.orEmpty() as Set<Pair<Int, Int>>, extras.orEmpty() as Map<Pair<Int, Int>, Double>,
                progress.orEmpty() as Map<Pair<Int, Int>, WatchProgress>, detailRatings ?: DetailImdbRatingsVisibility.SHOW_ALL, mdbRatings, ratingList.orEmpty() as List<String>,
                pages.orEmpty() as List<MetaPreview>, reviews.orEmpty() as List<TraktCommentReview>, comment,
                contentType ?: ContentType2.TITLE, pageIndex, rows, header, metaId, shuffleEnabled,
                shuffleSettings ?: EpisodeShuffleSettings(), onShuffle, onBack, onPlay, onEpisodeClick, onSeasonChange,
                onSelectEpisode, onMarkWatched, onMarkUnwatched, onToggleSeason, onFilter, onSort, onCommentClick,
                onLoadMore, onSelectItem, onItemLongClick, isEdited, onSeeAll, onCompany as Function4<Any?, Any?, Any?, Any?, *>?,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DetailScreenLambda(
                modifier as w1.q_2?, metaId, meta, focusRequest, onBack, progress, selectedSeason, seasons, selectedIndex, episodes,
                isLoading, librarySource, nextToWatch, watchedMap, watchedIds, inProgressIds, isRefreshing, showDetails,
                shuffleSettings, shuffleEnabled, onShuffle, overlayStyle, showOverlay, homeRatings, detailRatings, showRatings,
                showTrailer, trailers, entryKey, pageIndex, pages, header, extras, extraOptions, isEdited, description,
                mdbRatings, reviews, isReviewed, rating, ratingList, columns, rows, isHighlighted, isCompact, label, isPlaying,
                contentType, video, comment, onSelectEpisode, onEpisodeClick, onSeasonChange, onTrailerClick, onMarkWatched,
                onMarkUnwatched, onRetry, isFocused, onPlay, onShare, onSeeAll, onDismissAll, onRatingClick, onCommentClick,
                onToggleSeason, onOpenMenu, onSort, onFilter, titleText, posterUrl, showPoster, showBackdrop, showLogo,
                showDescription, showCast, showGenres, showYear, showRuntime, showBadges, castText, genreText, yearText,
                trailer, trailerIndex, durationMs, onItemRender, onItemBind, onHeaderClick, onFooterClick, onIndexChange,
                onSearch, onClear, onRefresh, onLoadMore, onSelectItem, onToggleItem, onSelectAll, onEdit, onCancel,
                onConfirm, spacing, padding, elevation, onReset, content, onCompany, itemContent, onItemLongClick, changed, changed1,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The picks of the detail page's shuffle button (kept per show until the page asks again). */
    private val shuffle = EpisodeShuffle()

    @Composable
    private fun DetailPage(
        meta: Meta?, nextToWatch: NextToWatch?, isLoading: Boolean, error: String?, seasons: List<Int>, selectedSeason: Int, episodes: List<Video>,
        watchedEpisodes: Set<Pair<Int, Int>>, episodeRatings: Map<Pair<Int, Int>, Double>,
        episodeProgress: Map<Pair<Int, Int>, WatchProgress>, detailRatings: DetailImdbRatingsVisibility, ratings: PrivaViaRatings?, ratingIds: List<String>,
        related: List<MetaPreview>, comments: List<TraktCommentReview>, selectedComment: TraktCommentReview?,
        contentType: ContentType2, currentCommentsPage: Int, totalCommentsPages: Int, commentsError: String?,
        metaId: String?, shuffleEnabled: Boolean, shuffleSettings: EpisodeShuffleSettings, onShuffle: Function2<Any?, Any?, *>?,
        onBack: Function0<*>?, onPlay: Function0<*>?, onEpisodeClick: Function1<Any?, *>?, onSeasonChange: Function1<Any?, *>?,
        onToggleWatched: Function1<Any?, *>?, onMarkWatched: Function1<Any?, *>?, onMarkUnwatched: Function1<Any?, *>?,
        onMarkPrevious: Function1<Any?, *>?, onCommentsMode: Function1<Any?, *>?, onCommentsEpisode: Function1<Any?, *>?,
        onCommentClick: Function1<Any?, *>?, onLoadMore: Function0<*>?, onRelated: Function1<Any?, *>?,
        onCast: Function1<Any?, *>?, inLibrary: Boolean, onToggleLibrary: Function0<*>?, onCompany: Function4<Any?, Any?, Any?, Any?, *>?,
    ) {
        Column {
            Button(onClick = { onBack?.invoke() }) { Text("Back") }
            if (isLoading) Text("Loading…")
            error?.let { Text(it) }
            if (meta == null) return@Column
            DetailsPlaybackControls.renderDetailsContent(
                meta, null, nextToWatch, { onPlay?.invoke() }, seasons.isNotEmpty(),
                { meta.videos.find { it.id == nextToWatch?.nextVideoId }?.let { onEpisodeClick?.invoke(it) } }, false, {}, {}, false, isLoading, {}, false, {}, false,
                shuffleSettings, shuffleEnabled, {}, null, ratings != null, ratings, ratingIds, true, null, false, true, null, 0,
                {}, {}, {}, {}, currentComposer as g1.n_2, 0,
            )
            // The library button (the first commit's LibraryButtonLabel strings): adds the title or removes it.
            if (onToggleLibrary != null) Button(onClick = { onToggleLibrary() }) {
                Text(stringResource(if (inLibrary) R.string.hero_remove_from_library else R.string.hero_add_to_library))
            }
            // Shuffle: a random episode (watched ones only when the show's choice allows) is shown in the
            // shuffle dialog, which plays it, draws another or goes back to the page.
            if (shuffleEnabled) {
                CatalogItem.MetaScreen(
                    meta, shuffleSettings, onShuffle ?: { _: Any?, _: Any? -> }, watchedEpisodes, episodeProgress, {}, {}, false, false, {}, {},
                    currentComposer as g1.n_2, 0,
                )
            }
            // The season tabs: the first commit's season title card.
            CatalogItem.SeasonSelector(
                seasons, null, 0f, null, null, null, null, selectedSeason, null, { season: Any? -> onSeasonChange?.invoke(season) }, {}, {}, {}, null,
                currentComposer as g1.n_2, 0,
            )
            if (selectedSeason in seasons) {
                Button(onClick = { onMarkWatched?.invoke(selectedSeason) }) { Text(stringResource(R.string.home_poster_dialog_mark_watched)) }
                Button(onClick = { onMarkUnwatched?.invoke(selectedSeason) }) { Text(stringResource(R.string.home_poster_dialog_mark_unwatched)) }
                if (selectedSeason > 1) {
                    Button(onClick = { onMarkPrevious?.invoke(selectedSeason) }) { Text(stringResource(R.string.episodes_mark_previous_seasons_watched)) }
                }
            }
            // The episodes: the first commit's episode item (its card with the rating chip, unless the detail ratings
            // leave episodes out); a click plays the episode. The page holds no card metrics.
            val episodeFocus = remember { FocusRequester() }
            val episodeFallbackFocus = remember { FocusRequester() }
            val episodeFocusRequesters = remember { HashMap<String, FocusRequester>() }
            val focusedEpisode = remember { mutableStateOf<Video?>(null) }
            val episodeItem = EpisodeItemsContent(
                episodes, episodeProgress, if (detailRatings == DetailImdbRatingsVisibility.SHOW_ALL) episodeRatings else emptyMap(),
                watchedEpisodes, { video -> onEpisodeClick?.invoke(video) }, null, {}, false, false, null, episodeFocus,
                episodeFallbackFocus, episodeFocusRequesters, focusedEpisode, {},
            )
            LazyColumn {
                items(episodes.size) { index ->
                    val video = episodes[index]
                    val number = video.season?.let { s -> video.episode?.let { e -> s to e } }
                    val watched = number != null && number in watchedEpisodes
                    episodeItem(this, index)
                    // The episode's watched mark; a click switches it.
                    Button(onClick = { onToggleWatched?.invoke(video) }) {
                        Text(stringResource(if (watched) R.string.library_watched_watched else R.string.library_watched_unwatched))
                    }
                }
            }
            // The related titles: the first commit's poster card.
            for (preview in related) {
                composeTestTag(
                    preview, { onRelated?.invoke(preview) }, null, null, false, false, true, null, null, null, null, true, null, null,
                    currentComposer as g1.n_2, 0, 0, 0,
                )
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
                        {}, { member -> onCast?.invoke(member as MetaCastMember) }, 0, {}, castRowShown,
                    )
                }
            }
            // The production companies and networks (company cards); a click opens one's page with its kind, TMDB id and
            // name and the title's type, as the first commit's MetaCompanyCallback calls it.
            for ((kind, companies) in listOf("company" to meta.productionCompanies, "network" to meta.networks)) {
                for (company in companies) {
                    CompanyCards.companyCard(
                        company, null, null, { company.tmdbId?.let { onCompany?.invoke(kind, it, company.name, meta.apiType) } }, {},
                        currentComposer as g1.n_2, 0,
                    )
                }
            }
            // Trakt comments on the title, or on one episode of the selected season.
            if (contentType == ContentType2.EPISODE) {
                Button(onClick = { onCommentsMode?.invoke(ContentType2.TITLE) }) { Text("Comments on the title") }
            } else if (episodes.isNotEmpty()) {
                for (video in episodes) {
                    video.episode?.let { number ->
                        Button(onClick = { onCommentsEpisode?.invoke(video) }) { Text("Comments on episode $number") }
                    }
                }
            }
            commentsError?.let { Text(it) }
            for (item in comments) {
                // A spoiler shows once it is the selected comment.
                CatalogItem.CommentReview(
                    item, null, selectedComment?.id == item.id, false, false, 0, { onCommentClick?.invoke(item) }, {}, {},
                    currentComposer as g1.n_2, 0,
                )
            }
            if (currentCommentsPage < totalCommentsPages) {
                Button(onClick = { onLoadMore?.invoke() }) { Text("More comments") }
            }
        }
    }

    /**
     * The detail page's shuffle ([CatalogItem.MetaScreen]): a random episode of [meta] (watched ones only when
     * [shuffleSettings] allow) is shown in the shuffle dialog, which plays it ([onShuffle] with the meta), draws
     * another or goes back to the page.
     */
    @Composable
    internal fun Shuffle(
        meta: Meta, shuffleSettings: EpisodeShuffleSettings, onShuffle: Function2<Any?, Any?, *>,
        watchedEpisodes: Set<Pair<Int, Int>>, episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    ) {
        val picked = remember { mutableStateOf<Video?>(null) }
        val shown = remember { mutableStateOf<Any?>(false) }
        val starting = remember { mutableStateOf(false) }
        // The dialog's long press on a resumable episode sets this; the route's play call takes no position.
        val fromStart = remember { mutableStateOf<Any?>(false) }
        val draws = remember { mutableIntStateOf(0) }
        val primaryFocus = remember { FocusRequester() }
        val secondaryFocus = remember { FocusRequester() }
        val draw = {
            picked.value = shuffle.select(
                0, meta.id, meta.videos, shuffleSettings.includeWatched, watchedEpisodes,
                episodeProgress.values.associateBy { it.videoId }, ShuffleSurface.DETAIL, session = meta.id + draws.intValue,
            )
        }
        Button(onClick = { draw(); shown.value = picked.value != null }) { Text(stringResource(R.string.shuffle_preview_title)) }
        val video = picked.value
        if (shown.value == true && video != null) {
            val number = video.season?.let { s -> video.episode?.let { e -> s to e } }
            val progress = number?.let { episodeProgress[it] }?.takeIf { !it.isCompleted() }
            Dialog(onDismissRequest = { shown.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                invokeComposable(
                    ShuffleDialogContent(
                        meta.videos.count { (it.season ?: 0) > 0 && it.episode != null } > 1, starting.value, false,
                        primaryFocus, shown, { shown.value = false }, secondaryFocus, meta, video, number in watchedEpisodes,
                        true, shuffleSettings.includeWatched, progress != null, progress != null, fromStart,
                        { starting.value = true; onShuffle.invoke(video, meta) },
                        { draws.intValue++; draw() }, draws,
                    ),
                    currentComposer as g1.n_2, 0,
                )
            }
        }
    }

    /** The rating chip of [video] (one decimal) when [ratings] hold its season and episode. */
    @JvmStatic
    fun episodeRatingChip(video: Video, ratings: Map<Pair<Int, Int>, Double>): EpisodeRatingChipUi? {
        val season = video.season ?: return null
        val episode = video.episode ?: return null
        val rating = ratings[season to episode] ?: return null
        return EpisodeRatingChipUi(video.id, season, episode, String.format(Locale.US, "%.1f", rating), AppColors.BackgroundCard, AppColors.TextPrimary)
    }

    /**
     * An action row: [title] on a button that [onClick] presses while [enabled]. Written from its
     * restart lambda (app.profile.ScreenActionLambda, mode 3), which alone names it; its second flag
     * and four focus requesters, whose use no file tells, are kept unused.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun FocusActionRow(
        title: String, enabled: Boolean, flag: Boolean, first: b2.z_2, second: b2.z_2, third: b2.z_2, fourth: b2.z_2,
        onClick: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3f0d6a92)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, enabled = enabled) { Text(title) }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.profile.ScreenActionLambda(title, enabled, flag, first, second, third, fourth, onClick, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Trims [state] to the flag given ([app.player.ResetStateJob]'s other variants pass false). */
    fun trim(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** Scrolls [state] to item [index] at [offset] (CacheMaintenanceTask's modes other than 0). */
    suspend fun trim(state: app.lazylayout.f0_2, index: Int, offset: Int) = state.scrollToItem(index, offset)

    /**
     * ResolveStreamsLambda kind 2 (a positive count, flag false): in [scope], [listState] scrolled to [index]'s item,
     * [offset]'s value into it, as a click does ([EpisodeUtils.handleItemClick]). No file tells more; the flag and the
     * other states keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun trim(
        flag: Boolean, scope: kotlinx.coroutines.CoroutineScope, first: g1.i1_2<Any?>, second: g1.i1_2<Any?>, index: g1.p1_2,
        offset: g1.p1_2, listState: app.lazylayout.f0_2, third: g1.p1_2, fourth: g1.p1_2,
    ) = EpisodeUtils.handleItemClick(listState, scope, index, offset)

    /** A detail row (compiled form): the state's title, then a button per item handing it to [onSelect], the first under [focus]; restarted by app.player.ScreenLambda2 kind 10. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun DetailRow(state: DetailRowState, items: List<*>, enabled: Boolean, focus: b2.z_2, other: b2.z_2, onSelect: Function1<*, *>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x7c3a5f21)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column {
                androidx.tv.material3.Text(state.title)
                items.forEachIndexed { i, item -> androidx.tv.material3.Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(item) }, modifier = if (i == 0) b2.d_2.d(w1.n_2.b, focus) else w1.n_2.b, enabled = enabled) { androidx.tv.material3.Text(item.toString()) } }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(app.player.ScreenLambda2(state, items, enabled, focus, other, onSelect, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>)
    }

    /** Clears the next-up lookup's loading flag. */
    @JvmStatic
    fun clearLoading(state: g1.i1_2<Boolean>) = state.setValue(false)

    /**
     * The next-up lookup (pick): the episode [nextVideoId] names, else the numbered episode after [season]/[episode];
     * its season is selected first when [currentVideos] lack it; a first lookup whose [candidates] lack it looks again
     * once. The position, next season and stored id are kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun findNextUp(
        season: Int?, episode: Int?, position: Int, nextSeason: Int?, currentVideos: List<Video>, metaVideos: List<Video>,
        videoId: String, candidates: List<Video>, nextVideoId: String?, storedNextVideoId: String?, retry: Boolean,
    ): UiEventBase {
        val numbered = metaVideos.filter { it.season != null && it.episode != null }.sortedWith(compareBy<Video>({ it.season }, { it.episode }))
        val target = metaVideos.firstOrNull { it.id == nextVideoId }
            ?: (numbered.indexOfFirst { it.id == videoId }.takeIf { it >= 0 } ?: numbered.indexOfFirst { it.season == season && it.episode == episode }.takeIf { it >= 0 })
                ?.let { numbered.getOrNull(it + 1) }?.takeIf { it.id != videoId }
            ?: return NextUpEmpty
        if (currentVideos.none { it.id == target.id }) return target.season?.let { SelectSeason(it) } ?: NextUpEmpty
        if (!retry && candidates.none { it.id == target.id }) return ActiveRowEffect
        return AddonCatalogSource(target.id, metaVideos.filter { it.season == target.season })
    }

    /** Records [nextVideoId] as the page's focused episode (pick); the other states and the flag are kept unused. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun updateNextUp(
        owner: androidx.lifecycle.w_2, episodeState: g1.i1_2<Any?>, selectedState: g1.p1_2, videosState: g1.i1_2<Any?>,
        focusState: g1.i1_2<Any?>, watchedState: g1.i1_2<Any?>, playbackState: g1.i1_2<Any?>, queryState: g1.i1_2<Any?>,
        selectionState: g1.i1_2<Any?>, nextVideoId: String, flag: Boolean,
    ) = episodeState.setValue(nextVideoId)

    @JvmStatic
    fun setSelected(value: Int, state: g1.p1_2) = state.i(value)
}
