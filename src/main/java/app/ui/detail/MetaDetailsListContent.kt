/*
 * Decides which sections of a detail screen appear and in what order, and hands each one, as a
 * renderer object wrapped by s_2, to the h_2 passed into invoke. The class implements (h_2) ->
 * Unit, so an instance can go wherever such a lambda is expected. It holds no mutable state of its
 * own: everything arrives through the constructor and is forwarded, and many state, focus and
 * callback objects (meta, seasonSelector, focusRequester, listState, scope and others) go to
 * several renderers at once. The hero section is always emitted first, and the other sections
 * follow a fixed sequence. The only variation is that the networks and production rows swap
 * places.
 */
package app.ui.detail

import androidx.lifecycle.w_2
import androidx.compose.foundation.lazy.LazyListState
import app.privavia.EpisodeLayoutState
import app.search.SearchContent
import b2.z_2
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import g0.f0_2
import app.lazylayout.h_2
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope
import q1.s_2

/**
 * Holds the inputs for one pass of invoke. Parameters are grouped roughly by the section renderer
 * that consumes them, but many are shared. For example, meta reaches the hero, episodes, people,
 * collection, comments and company renderers, so changing one of these shared parameters affects
 * every section that receives it. The flags hasSeasons, showCast, hasCast, showMoreLikeThis,
 * showTraktComments and showNetworks, together with the sizes of seasons, moreLikeThis,
 * meta.networks and meta.productionCompanies, decide which o calls happen. The remaining
 * parameters are only passed through.
 */
internal class MetaDetailsListContent(
    private val hasSeasons: Boolean,
    private val seasons: List<*>,
    private val meta: Meta,
    private val selectedSeason: Int,
    private val showCast: Boolean,
    private val hasCast: Boolean,
    private val showMoreLikeThis: Boolean,
    private val moreLikeThis: List<*>,
    private val showTraktComments: Boolean,
    private val showNetworks: Boolean,
    private val heroState: BoundsOverride,
    private val heroBookmarked: Boolean,
    private val heroWatched: Boolean,
    private val heroHasTrailer: Boolean,
    private val nextToWatch: NextToWatch?,
    private val heroPlayState: i1_2<*>,
    private val isMovieMode: Boolean,
    private val rating: Float?,
    private val hasRating: Boolean,
    private val heroSubtitle: String?,
    private val episodeCount: Int,
    private val nextEpisode: Video?,
    private val episodesState: i1_2<*>,
    private val onPlayClick: () -> Unit,
    private val isEpisodeLoading: Boolean,
    private val onWatchlistClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val isInWatchlist: Boolean,
    private val isWatched: Boolean,
    private val onSeasonChange: () -> Unit,
    private val onMarkWatched: () -> Unit,
    private val hasLinks: Boolean,
    private val shuffleSettings: EpisodeShuffleSettings,
    private val shuffleState: i1_2<*>,
    private val scope: CoroutineScope,
    private val heroContent: (Any?, Any?) -> Unit,
    private val castState: z_2,
    private val isLoadingCast: Boolean,
    private val ratings: PrivaViaRatings?,
    private val castMembers: List<*>,
    private val showRatings: Boolean,
    private val showRatingsBar: Boolean,
    private val ratingsState: z_2,
    private val listState: f0_2,
    private val seasonTabState: i1_2<*>,
    private val seasonSelector: i1_2<*>,
    private val focusRequester: p1_2,
    private val listFocusRequester: p1_2,
    private val headerState: i1_2<*>,
    private val pageState: i1_2<*>,
    private val rowState: i1_2<*>,
    private val trailerState: i1_2<*>,
    private val posterState: i1_2<*>,
    private val logoState: i1_2<*>,
    private val heroFocus: p1_2,
    private val castFocus: p1_2,
    private val playbackState: i1_2<*>,
    private val onBackClick: () -> Unit,
    private val onOpenTrailer: () -> Unit,
    private val selectedTabState: i1_2<*>,
    private val sortState: i1_2<*>,
    private val tabSelectionState: BoundsOverride,
    private val onSeasonSelected: (Any?) -> Unit,
    private val tabsFocusState: z_2,
    private val episodeFocusState: z_2,
    private val castPersonState: z_2,
    private val seasonLabelState: i1_2<*>,
    private val episodeItems: List<*>,
    private val episodeLayoutState: EpisodeLayoutState,
    private val onEpisodeMenu: (Any?) -> Unit,
    private val episodeStatusMap: Map<*, *>,
    private val selectedEpisode: Video?,
    private val episodeProgressMap: Map<*, *>,
    private val episodeWatchedMap: Map<*, *>,
    private val expandedSeasons: Set<*>,
    private val downloadedEpisodes: Set<*>,
    private val isAiring: Boolean,
    private val overlayStyle: EpisodeOptionsOverlayStyle,
    private val gridColumns: Int,
    private val onEpisodeLongPress: (Any?) -> Unit,
    private val onEpisodeMarkWatched: (Any?) -> Unit,
    private val onEpisodeDownload: (Any?) -> Unit,
    private val lifecycleOwner: w_2,
    private val onCastClick: (Any?) -> Unit,
    private val onCastLongPress: (Any?) -> Unit,
    private val onPersonClick: (Any?) -> Unit,
    private val onCollectionClick: (Any?) -> Unit,
    private val onNetworkClick: (Any?) -> Unit,
    private val onCompanyClick: (Any?) -> Unit,
    private val castFocusState: z_2?,
    private val castImageMap: Map<*, *>,
    private val firstFocusRequester: p1_2,
    private val castRowState: i1_2<*>,
    private val moreLikeItems: List<*>,
    private val moreLikeState: z_2,
    private val moreLikeFocusState: i1_2<*>,
    private val sectionTitle: String?,
    private val trailerUrlState: z_2,
    private val isLoadingMore: Boolean,
    private val collectionState: z_2,
    private val showCollections: Boolean,
    private val collectionItems: List<*>,
    private val collectionListState: f0_2,
    private val networkItems: List<*>,
    private val networkState: z_2,
    private val networkFocusState: i1_2<*>,
    private val onNetworkItemClick: (Any?, Any?, Any?) -> Unit,
    private val productionState: z_2,
    private val productionItems: List<*>,
    private val productionListState: f0_2,
    private val collectionName: String?,
    private val collectionTitleState: z_2,
    private val collectionFocusState: i1_2<*>,
    private val onCollectionItemClick: (Any?, Any?, Any?) -> Unit,
    private val onCollectionSelected: (Any?) -> Unit,
    private val collectionMap: Map<*, *>,
    private val collectionOffsetState: z_2,
    private val collectionHeaderState: z_2,
    private val collectionCount: Int,
    private val trailer: MetaTrailer?,
    private val trailerListState: f0_2,
    private val trailerSeekState: z_2,
    private val trailerFocusState: i1_2<*>,
    private val onTrailerPlay: () -> Unit,
    private val onTrailerSelected: (Any?) -> Unit,
    private val trailerProgressState: z_2,
    private val trailerSectionState: f0_2,
    private val trailerSectionFocus: i1_2<*>,
    private val trailerSectionTitle: String?,
    private val trailerSectionLabel: z_2,
    private val isTrailerPlaying: Boolean,
    private val trailerSubtitle: String?,
    private val trailerMenuState: z_2,
    private val trailerFocusRequester: p1_2,
    private val trailerListFocus: p1_2,
    private val commentsTitle: String?,
    private val commentsSubtitle: String?,
    private val commentItems: List<*>,
    private val commentsSortOrder: ContentType2,
    private val commentsState: z_2,
    private val commentsListState: z_2,
    private val commentVideo: Video?,
    private val isCommentsLoading: Boolean,
    private val hasMoreComments: Boolean,
    private val commentsEnabled: Boolean,
    private val commentsPlaceholder: String?,
    private val commentsPaginationState: z_2,
    private val commentsFocusRequester: p1_2,
    private val onCommentsRefresh: () -> Unit,
    private val onCommentsLoadMore: () -> Unit,
    private val onCommentClick: (Any?) -> Unit,
    private val onCommentLike: (Any?) -> Unit,
    private val onCommentReply: (Any?) -> Unit,
    private val replyState: f0_2,
    private val replyListState: z_2,
    private val networkListState: f0_2,
    private val onItemDisplay: (Any?, Any?, Any?, Any?) -> Unit,
    private val networkRowState: i1_2<*>,
    private val contentTypeSection: ProgressSnapshot,
    private val networkFocusStateB: z_2,
    private val productionRowState: f0_2,
    private val productionFocusState: i1_2<*>,
    private val productionStateB: z_2,
) : (h_2) -> Unit {

    // Walks the sections top to bottom and calls o once for each section whose condition holds,
    // passing a key string, a content-type string and the s_2-wrapped renderer. The relative order
    // of these calls is the section order. Nothing is computed or returned except the two season
    // booleans below.
    override fun invoke(lazyColumn: h_2) {
        // Built with no condition, so every invocation emits a "hero" entry regardless of the
        // flags. DetailsItemContent takes the whole hero, play, watchlist, shuffle, rating and
        // cast-loading group, plus several states that later sections also receive.
        val heroItem = s_2(-861686575, DetailsItemContent(
            heroState,
            heroBookmarked,
            heroWatched,
            heroHasTrailer,
            nextToWatch,
            heroPlayState,
            isMovieMode,
            rating,
            hasRating,
            heroSubtitle,
            episodeCount,
            meta,
            nextEpisode,
            episodesState,
            onPlayClick,
            isEpisodeLoading,
            onWatchlistClick,
            onShareClick,
            isInWatchlist,
            isWatched,
            onSeasonChange,
            onMarkWatched,
            hasLinks,
            shuffleSettings,
            shuffleState,
            scope,
            heroContent,
            castState,
            isLoadingCast,
            ratings,
            castMembers,
            showRatings,
            showRatingsBar,
            ratingsState,
            listState,
            seasonTabState,
            seasonSelector,
            focusRequester,
            listFocusRequester,
            headerState,
            pageState,
            rowState,
            trailerState,
            posterState,
            logoState,
            heroFocus,
            castFocus,
            playbackState,
            onBackClick,
            onOpenTrailer,
            selectedTabState,
            sortState,
        ), true)
        // The key and the content type are both the literal "hero". This differs from the later
        // rows, which share one type string across different keys.
        lazyColumn.o("hero", "hero", heroItem)
        // Season tabs need seasons present and non-empty, and are hidden in one case: exactly one
        // season on a meta whose apiType matches "other" ignoring case. Example: one season with
        // apiType "Other" gives false, and two seasons with apiType "other" gives true. A single
        // season with apiType "series" also gives true.
        val showSeasonTabs = hasSeasons && seasons.isNotEmpty() && !(seasons.size == 1 && meta.apiType.equals("other", ignoreCase = true))
        // Unlike showSeasonTabs, this has no single-season exception. A one-season "other" item
        // therefore still gets an episodes entry without a tabs entry above it.
        val showEpisodes = hasSeasons && seasons.isNotEmpty()
        if (showSeasonTabs) {
            // The tabs renderer receives the season list, the current selectedSeason and
            // onSeasonSelected. It also gets tabsFocusState, episodeFocusState and
            // castPersonState, which the episodes and cast renderers receive as well.
            val seasonTabsItem = s_2(1193135254, DataSourceCache(
                tabSelectionState,
                seasons,
                selectedSeason,
                onSeasonSelected,
                tabsFocusState,
                episodeFocusState,
                castPersonState,
                seasonLabelState,
                seasonSelector,
            ), true)
            // Emitted only when showSeasonTabs holds, and always before the episodes entry,
            // because of the call order inside invoke.
            lazyColumn.o("season_tabs", "season_tabs", seasonTabsItem)
        }
        if (showEpisodes) {
            // showSeasonTabs is passed into EpisodeItemRenderer, so the episode section can tell
            // whether a tabs row was emitted above it. Per-episode data arrives as the maps and
            // sets episodeStatusMap, episodeProgressMap, episodeWatchedMap, expandedSeasons and
            // downloadedEpisodes. Those four collections are Map<*, *> or Set<*>, so their element
            // types are not checked here.
            val episodesItem = s_2(1024081855, EpisodeItemRenderer(
                episodeItems,
                nextToWatch,
                episodeLayoutState,
                seasonSelector,
                pageState,
                onEpisodeMenu,
                selectedSeason,
                showSeasonTabs,
                tabsFocusState,
                episodeFocusState,
                ratingsState,
                episodeStatusMap,
                selectedEpisode,
                meta,
                episodeProgressMap,
                episodeWatchedMap,
                expandedSeasons,
                downloadedEpisodes,
                isAiring,
                overlayStyle,
                gridColumns,
                onEpisodeLongPress,
                onEpisodeMarkWatched,
                onEpisodeDownload,
                playbackState,
                lifecycleOwner,
                heroFocus,
                rowState,
                trailerState,
                posterState,
                logoState,
                onCastClick,
                onCastLongPress,
                heroHasTrailer,
                onPersonClick,
                onCollectionClick,
                onNetworkClick,
                showTraktComments,
                onCompanyClick,
                castFocusState,
                castImageMap,
                focusRequester,
                listFocusRequester,
                headerState,
                castFocus,
                onBackClick,
                firstFocusRequester,
                listState,
                scope,
                castRowState,
            ), true)
            // The key embeds selectedSeason, while the type string stays "episodes". For example,
            // selectedSeason 3 gives the key "episodes_3". Switching seasons therefore produces a
            // different key for the same kind of entry.
            lazyColumn.o("episodes_${selectedSeason}", "episodes", episodesItem)
        }
        // showCast gates both the tab row and the people row below, while hasCast only gates the
        // tab row. With showCast true and hasCast false, "cast_or_more_like" is emitted without
        // "cast_more_like_tabs".
        if (showCast) {
            if (hasCast) {
                // SearchContent gets moreLikeItems, showMoreLikeThis and moreLikeFocusState, so
                // the tab row can reflect whether the more-like-this side is available.
                val searchItem = s_2(-1807525533, SearchContent(
                    moreLikeItems,
                    castPersonState,
                    episodeFocusState,
                    moreLikeState,
                    seasonSelector,
                    showMoreLikeThis,
                    moreLikeFocusState,
                ), true)
                // "horizontal_row" is the content type for this entry and for every later entry
                // except "episodes", "season_tabs" and "hero". Keys stay distinct even though the
                // type is shared.
                lazyColumn.o("cast_more_like_tabs", "horizontal_row", searchItem)
            }
            // PeopleSectionItem receives hasCast, showMoreLikeThis and the moreLikeThis list, so
            // it can fall back to related items when there is no cast. It also carries the
            // collection, network, production and trailer inputs, which means it consumes most of
            // the trailer-related parameters.
            val listItem = s_2(-1335901922, PeopleSectionItem(
                moreLikeItems,
                hasCast,
                meta,
                showMoreLikeThis,
                moreLikeThis,
                moreLikeFocusState,
                sectionTitle,
                trailerUrlState,
                castPersonState,
                episodeFocusState,
                showTraktComments,
                isLoadingMore,
                collectionState,
                showCollections,
                collectionItems,
                collectionListState,
                networkItems,
                networkState,
                networkFocusState,
                focusRequester,
                listFocusRequester,
                headerState,
                seasonSelector,
                pageState,
                rowState,
                trailerState,
                posterState,
                logoState,
                heroFocus,
                castFocus,
                playbackState,
                onBackClick,
                listState,
                scope,
                lifecycleOwner,
                onNetworkItemClick,
                gridColumns,
                productionState,
                productionItems,
                productionListState,
                collectionName,
                collectionTitleState,
                collectionFocusState,
                onCollectionItemClick,
                onCollectionSelected,
                collectionMap,
                collectionOffsetState,
                collectionHeaderState,
                collectionCount,
                trailer,
                trailerListState,
                trailerSeekState,
                trailerFocusState,
                onTrailerPlay,
                onTrailerSelected,
                trailerProgressState,
                trailerSectionState,
                trailerSectionFocus,
                trailerSectionTitle,
                trailerSectionLabel,
                episodeWatchedMap,
                isTrailerPlaying,
                trailerSubtitle,
                moreLikeState,
                trailerMenuState,
                trailerFocusRequester,
                trailerListFocus,
            ), true)
            // Emitted whenever showCast is true, after the optional tabs entry, and always before
            // any collection, comments or company row.
            lazyColumn.o("cast_or_more_like", "horizontal_row", listItem)
        }
        // Both conditions are needed: the flag and a non-empty moreLikeThis list. This check does
        // not look at showCast, so the collection row can appear even when the cast section is
        // hidden.
        if (showMoreLikeThis && moreLikeThis.isNotEmpty()) {
            // showCast is handed to CollectionSection, so the row knows whether the cast section
            // was emitted above it. The first two arguments are commentsTitle and
            // commentsSubtitle.
            val collectionItem = s_2(599081597, CollectionSection(
                commentsTitle,
                commentsSubtitle,
                gridColumns,
                showCast,
                networkState,
                collectionTitleState,
                trailerSeekState,
                moreLikeState,
                castPersonState,
                episodeFocusState,
                showCollections,
                meta,
                moreLikeThis,
                trailerSectionState,
                collectionHeaderState,
                trailerSectionFocus,
                focusRequester,
                listFocusRequester,
                headerState,
                seasonSelector,
                pageState,
                rowState,
                trailerState,
                posterState,
                logoState,
                heroFocus,
                castFocus,
                playbackState,
                onBackClick,
                listState,
                scope,
                lifecycleOwner,
                onCollectionItemClick,
                onCollectionSelected,
                collectionMap,
                moreLikeFocusState,
                trailerFocusRequester,
                trailerListFocus,
            ), true)
            lazyColumn.o("collection_section", "horizontal_row", collectionItem)
        }
        // The unchecked suppression covers the two generic casts below. Those casts are erased at
        // runtime, so wrong element types are not caught here.
        if (showTraktComments) {
            // Unlike the other entries, this wraps a lambda that ignores its argument and builds a
            // new SeasonEpisodesItem on each call. The casts therefore run only when the lambda
            // runs, not when invoke runs. Casting replyState (typed f0_2) to LazyListState is a
            // checked cast, and it throws ClassCastException at that point if replyState is some
            // other type. A null commentsPlaceholder becomes an empty string through orEmpty.
            @Suppress("UNCHECKED_CAST")
            val commentsItem = s_2(-1760902180, { _: Any? -> SeasonEpisodesItem(
                meta,
                commentItems as List<Int>,
                commentsSortOrder,
                isLoadingMore,
                commentsState,
                commentsListState,
                commentVideo,
                selectedSeason,
                seasons as List<Any>,
                isCommentsLoading,
                hasMoreComments,
                commentsEnabled,
                commentsPlaceholder.orEmpty(),
                commentsPaginationState,
                commentsFocusRequester,
                onCommentsRefresh,
                onCommentsLoadMore,
                onCommentClick,
                onCommentLike,
                onCommentReply,
                replyState as LazyListState,
                replyListState,
            ) }, true)
            // Emitted only when showTraktComments holds, after the collection row and before the
            // company rows. showTraktComments is also passed to EpisodeItemRenderer,
            // PeopleSectionItem and every CompanySectionItems call, so those renderers see the
            // same flag.
            lazyColumn.o("trakt_comments", "horizontal_row", commentsItem)
        }
        // showNetworks puts the networks row before the production row; otherwise production comes first.
        if (showNetworks) {
            // Each company list is checked on its own. An item with networks but no production
            // companies gets only the "networks" entry, and the reverse also holds.
            if (meta.networks.isNotEmpty()) {
                // Networks use networkListState, networkRowState and networkFocusStateB, while the
                // production calls swap in productionRowState, productionFocusState and
                // productionStateB. Across the four CompanySectionItems calls, the trailing
                // integers are 1, 2, 3 and 0. This gives each call site its own value even where
                // the key matches another site's.
                val networksItem = s_2(-297542272, CompanySectionItems(
                    meta,
                    showCollections,
                    showTraktComments,
                    replyListState,
                    commentsPaginationState,
                    networkListState,
                    focusRequester,
                    listState,
                    listFocusRequester,
                    playbackState,
                    lifecycleOwner,
                    seasonSelector,
                    pageState,
                    rowState,
                    trailerState,
                    posterState,
                    logoState,
                    onItemDisplay,
                    networkRowState,
                    headerState,
                    heroFocus,
                    castFocus,
                    onBackClick,
                    contentTypeSection,
                    scope,
                    networkFocusStateB,
                    trailerFocusRequester,
                    trailerListFocus,
                    1,
                ), true)
                // The same "networks" key is used in the else branch. Only one branch runs per
                // invocation, so this key is passed to o at most once.
                lazyColumn.o("networks", "horizontal_row", networksItem)
            }
            if (meta.productionCompanies.isNotEmpty()) {
                // This call has the same arguments as the else-branch production call, apart from
                // the s_2 number and the trailing 2 instead of 3.
                val productionItem = s_2(1897388841, CompanySectionItems(
                    meta,
                    showCollections,
                    showTraktComments,
                    replyListState,
                    commentsPaginationState,
                    productionRowState,
                    focusRequester,
                    listState,
                    listFocusRequester,
                    playbackState,
                    lifecycleOwner,
                    seasonSelector,
                    pageState,
                    rowState,
                    trailerState,
                    posterState,
                    logoState,
                    onItemDisplay,
                    productionFocusState,
                    headerState,
                    heroFocus,
                    castFocus,
                    onBackClick,
                    contentTypeSection,
                    scope,
                    productionStateB,
                    trailerFocusRequester,
                    trailerListFocus,
                    2,
                ), true)
                // Here "production" is emitted after "networks". The else branch emits the same
                // key before it.
                lazyColumn.o("production", "horizontal_row", productionItem)
            }
        } else {
            // The else branch checks the same two lists as above in reverse order. A row whose
            // list is empty is skipped in both branches.
            if (meta.productionCompanies.isNotEmpty()) {
                // The trailing 3 and its own s_2 number mark this as the production-first call
                // site. The key "production" is the same as in the showNetworks branch.
                val productionItem = s_2(-986168297, CompanySectionItems(
                    meta,
                    showCollections,
                    showTraktComments,
                    replyListState,
                    commentsPaginationState,
                    productionRowState,
                    focusRequester,
                    listState,
                    listFocusRequester,
                    playbackState,
                    lifecycleOwner,
                    seasonSelector,
                    pageState,
                    rowState,
                    trailerState,
                    posterState,
                    logoState,
                    onItemDisplay,
                    productionFocusState,
                    headerState,
                    heroFocus,
                    castFocus,
                    onBackClick,
                    contentTypeSection,
                    scope,
                    productionStateB,
                    trailerFocusRequester,
                    trailerListFocus,
                    3,
                ), true)
                lazyColumn.o("production", "horizontal_row", productionItem)
            }
            if (meta.networks.isNotEmpty()) {
                // The same arguments as the networks call at the top of the showNetworks branch,
                // except the s_2 number and the trailing 0 instead of 1.
                val networksItem = s_2(-653158400, CompanySectionItems(
                    meta,
                    showCollections,
                    showTraktComments,
                    replyListState,
                    commentsPaginationState,
                    networkListState,
                    focusRequester,
                    listState,
                    listFocusRequester,
                    playbackState,
                    lifecycleOwner,
                    seasonSelector,
                    pageState,
                    rowState,
                    trailerState,
                    posterState,
                    logoState,
                    onItemDisplay,
                    networkRowState,
                    headerState,
                    heroFocus,
                    castFocus,
                    onBackClick,
                    contentTypeSection,
                    scope,
                    networkFocusStateB,
                    trailerFocusRequester,
                    trailerListFocus,
                    0,
                ), true)
                // Last possible entry in invoke. When meta.networks is non-empty and showNetworks
                // is false, networks always end the sequence.
                lazyColumn.o("networks", "horizontal_row", networksItem)
            }
        }
    }
}
