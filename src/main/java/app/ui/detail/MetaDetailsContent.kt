/*
 * Renders the meta details screen as a two-argument function object that takes a composer and an
 * integer flag word. Unless the flag check at the top lets it skip, it reads five stored values in
 * a fixed order: a key handler, a scroll launcher, a row-focus callback, a list-state query and
 * the list content. It builds and stores each one anew when its check chain reports true or when
 * the stored value is the empty marker. The first four are stacked onto a fill modifier through
 * the key modifier and fastScrollable. The fifth, a MetaDetailsListContent, goes with that
 * modifier and playlistState into HazeDrawing.draw. The scroll launcher and the row callback both
 * hold focusedRowIndex and pendingFocusRow, and the row callback and the list content both hold
 * lastFocusedRow and lastFocusedColumn, so these state objects are shared between them.
 */
package app.ui.detail

import app.init.fastScrollable
import app.livetv.util.HazeDrawing
import app.player.DetailKeyEventHandler
import app.player.FocusRowCallback
import app.player.PlaybackQuery
import app.privavia.EpisodeLayoutState
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content of the meta details screen: builds the full-size, key-handling,
 * fast-scrollable detail list and hands every captured value on to the list content.
 */
internal class MetaDetailsContent(
    val mainListState: g1.p1_2,
    val viewModel: ProgressSnapshot,
    val coroutineScope: CoroutineScope,
    val playlistState: g0.f0_2,
    val playbackController: t3.c_2,
    val seekProgress: b2.z_2,
    val bufferProgress: b2.z_2,
    val selectedSeason: g1.i1_2<*>,
    val episodes: List<Any?>,
    val isLoading: Boolean,
    val positionMs: b2.z_2,
    val isFullscreen: Boolean,
    val isCompact: Boolean,
    val isTvLayout: Boolean,
    val nextToWatch: NextToWatch?,
    val selectedEpisode: g1.i1_2<*>,
    val showEpisodeSheet: Boolean,
    val rating: Float?,
    val isTrailerVisible: Boolean,
    val trailerUrl: String?,
    val focusedSeason: g1.i1_2<*>,
    val focusedEpisode: g1.i1_2<*>,
    val scrollPosition: g1.p1_2,
    val selectedTabIndex: Int,
    val meta: Meta,
    val currentVideo: Video?,
    val playbackError: g1.i1_2<*>,
    val onBack: () -> Unit,
    val canGoBack: Boolean,
    val onOpenSettings: () -> Unit,
    val onPlayClick: () -> Unit,
    val isSaved: Boolean,
    val isWatched: Boolean,
    val onToggleWatched: () -> Unit,
    val onToggleSaved: () -> Unit,
    val isEpisodeShuffle: Boolean,
    val shuffleSettings: EpisodeShuffleSettings,
    val onEpisodeSelected: (Any?, Any?) -> Unit,
    val showShuffle: Boolean,
    val mdbRatings: PrivaViaRatings?,
    val castList: List<Any?>,
    val showCast: Boolean,
    val showRatings: Boolean,
    val expandedSection: g1.i1_2<*>,
    val headerScrollState: g1.p1_2,
    val contentScrollState: g1.p1_2,
    val hoveredItem: g1.i1_2<*>,
    val pressedItem: g1.i1_2<*>,
    val dialogVisible: g1.i1_2<*>,
    val menuExpanded: g1.i1_2<*>,
    val sheetVisible: g1.i1_2<*>,
    val seasonCount: g1.i1_2<*>,
    val listOffset: g1.p1_2,
    val errorMessage: g1.i1_2<*>,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
    val isRefreshing: g1.i1_2<*>,
    val loadingProgress: g1.i1_2<*>,
    val isLive: Boolean,
    val genres: List<Any?>,
    val uiState: BoundsOverride,
    val columnCount: Int,
    val onSeasonChanged: (Any?) -> Unit,
    val seasonTitle: b2.z_2,
    val links: List<Any?>,
    val actions: EpisodeLayoutState,
    val onLinkClick: (Any?) -> Unit,
    val providerMap: Map<Any?, Any?>,
    val progressMap: g1.i1_2<*>,
    val lastWatchedVideo: Video?,
    val watchedMap: Map<Any?, Any?>,
    val savedMap: Map<Any?, Any?>,
    val selectedIds: Set<Any?>,
    val expandedIds: Set<Any?>,
    val isTablet: Boolean,
    val overlayStyle: EpisodeOptionsOverlayStyle,
    val overlayIndex: Int,
    val onOptionSelected: (Any?) -> Unit,
    val onOptionLongPress: (Any?) -> Unit,
    val onFocusChanged: (Any?) -> Unit,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val onEpisodeFocus: (Any?) -> Unit,
    val onSourceChosen: (Any?) -> Unit,
    val onSubtitleChosen: (Any?) -> Unit,
    val onAudioChosen: (Any?) -> Unit,
    val onQualityChosen: (Any?) -> Unit,
    val isOfflineMode: Boolean,
    val onSubtitleSelected: (Any?) -> Unit,
    val pendingAction: b2.z_2?,
    val statusMap: Map<Any?, Any?>,
    val showPoster: Boolean,
    val showBackdrop: Boolean,
    val recommendations: List<Any?>,
    val isFavorite: Boolean,
    val relatedItems: List<Any?>,
    val sourceId: String?,
    val isSeasonLoading: Boolean,
    val collectionFocusState: g1.i1_2<*>,
    val collectionTabs: List<Any?>,
    val collectionListState: g0.f0_2,
    val collectionItems: List<Any?>,
    val onCollectionItemClick: (Any?, Any?, Any?) -> Unit,
    val moreLikeThisFocusState: g1.i1_2<*>,
    val moreLikeThisItems: List<Any?>,
    val moreLikeThisListState: g0.f0_2,
    val moreLikeThisTitle: String?,
    val onMoreLikeThisItemClick: (Any?, Any?, Any?) -> Unit,
    val onMoreLikeThisFocused: (Any?) -> Unit,
    val moreLikeThisRatings: Map<Any?, Any?>,
    val moreLikeThisCount: Int,
    val trailer: MetaTrailer?,
    val trailerFocusState: g1.i1_2<*>,
    val trailerListState: g0.f0_2,
    val onPlayTrailer: () -> Unit,
    val onTrailerSelected: (Any?) -> Unit,
    val commentsFocusState: g1.i1_2<*>,
    val commentsListState: g0.f0_2,
    val commentsTitle: String?,
    val showComments: Boolean,
    val headerTitle: String?,
    val headerSubtitle: String?,
    val headerDescription: String?,
    val detailsScrollState: g1.p1_2,
    val layoutMode: ContentType2,
    val resumeVideo: Video?,
    val showResume: Boolean,
    val showNextEpisode: Boolean,
    val showSeasonTabs: Boolean,
    val resumeLabel: String?,
    val resumeFocus: b2.z_2,
    val onResume: () -> Unit,
    val onStartOver: () -> Unit,
    val onSeasonSelected: (Any?) -> Unit,
    val onEpisodeClick: (Any?) -> Unit,
    val onEpisodeLongClick: (Any?) -> Unit,
    val episodesListState: g0.f0_2,
    val isEpisodeListLoading: Boolean,
    val episodesFocusState: g1.i1_2<*>,
    val seasonsListState: g0.f0_2,
    val onEpisodeOption: (Any?, Any?, Any?, Any?) -> Unit,
    val seasonsFocusState: g1.i1_2<*>,
    val castListState: g0.f0_2,
    val playButtonFocus: b2.z_2,
    val resumeButtonFocus: b2.z_2,
    val trailerButtonFocus: b2.z_2,
    val libraryButtonFocus: b2.z_2,
    val watchedButtonFocus: b2.z_2,
    val seasonsRowFocus: b2.z_2,
    val episodesRowFocus: b2.z_2,
    val castRowFocus: b2.z_2,
    val collectionRowFocus: b2.z_2,
    val moreLikeThisRowFocus: b2.z_2,
    val focusedRowIndex: g1.p1_2,
    val pendingFocusRow: g1.i1_2<*>,
    val lastFocusedRow: g1.p1_2,
    val lastFocusedColumn: g1.p1_2,
    val heroState: BoundsOverride,
    val heroFocus: b2.z_2,
    val heroWatched: g1.i1_2<*>,
    val heroHasTrailer: b2.z_2,
    val heroPlayState: b2.z_2,
    val heroBookmarked: b2.z_2,
    val heroExtra: b2.z_2,
    val heroRatingsFocus: b2.z_2,
    val heroCastFocus: b2.z_2,
    val heroDescriptionFocus: b2.z_2,
    val heroGenresFocus: b2.z_2,
) : Function2<Any?, Any?, Any?> {

    // The unchecked casts below turn stored values back into function and list types; generic
    // parameters are erased at run time, so a mismatch in argument types would only surface when a
    // handler is actually called.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The same composer object is cast to both g1.n_2 and g1.k0_2, so it must be an instance
        // of both or a ClassCastException is thrown before anything is drawn.
        val composer = composerArg as g1.n_2
        // The flag word arrives boxed as Any? and is unboxed here; only its two lowest bits are
        // read below.
        val changed = changedArg as Int
        val composerImpl = composer as g1.k0_2
        // Worked flags: changed = 2 gives (2 and 3) == 2, so the second argument is false and the
        // first is 0. changed = 3 gives 3 != 2, true, with a first argument of 1. changed = 0
        // gives true with 0. When the call returns false, control drops to the else branch.
        if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
            val fillModifier = androidx.compose.foundation.layout.b_2.c
            // Each stored value is compared with this marker by identity (===), so on a first pass
            // every object is built even if no check in its chain reports true.
            val empty = g1.m_2.a

            // Key handling of the whole screen, rebuilt only when one of its inputs changes.
            val keyHandlerInvalid = composerImpl.f(mainListState) or
                // Kotlin's `or` on Boolean does not short-circuit, so every check in these chains
                // runs on each pass, in the written order, even after an earlier one has returned
                // true.
                composerImpl.h(viewModel) or
                composerImpl.h(coroutineScope) or
                composerImpl.f(playlistState) or
                composerImpl.f(playbackController)
            // If neither the chain nor the empty marker calls for a rebuild, the handler stored on
            // an earlier pass is reused unchanged.
            var keyHandler = composerImpl.R()
            if (keyHandlerInvalid || keyHandler === empty) {
                // The constructor takes exactly the five values checked above, so adding an input
                // here without adding a check means a new value for it alone keeps the old
                // handler.
                val handler = DetailKeyEventHandler(viewModel, coroutineScope, mainListState, playlistState, playbackController, 2)
                composerImpl.o0(handler)
                keyHandler = handler
            }
            // The handler is applied to the fill modifier, and the result is what fastScrollable
            // extends, so key handling sits outside the scroll behaviour in the modifier chain.
            val keyModifier = o2.d_2.e(fillModifier, keyHandler as Function1<Any?, Any?>)

            // Only eight inputs are checked, but the launcher captures twenty. New objects for the
            // button and row focus holders, focusedRowIndex or pendingFocusRow alone leave the
            // earlier launcher, and the earlier holders, in place.
            val scrollHandlerInvalid = composerImpl.f(playlistState) or
                composerImpl.f(seekProgress) or
                composerImpl.f(bufferProgress) or
                composerImpl.f(selectedSeason) or
                composerImpl.f(episodes) or
                composerImpl.g(isLoading) or
                composerImpl.f(positionMs) or
                composerImpl.h(coroutineScope)
            var scrollHandler = composerImpl.R()
            if (scrollHandlerInvalid || scrollHandler === empty) {
                // playlistState must also be an app.lazylayout.f0_2 and episodes a List<Any>; the
                // element type is not verified, so null entries pass the cast.
                scrollHandler = NextStreamLauncher(
                    playlistState as app.lazylayout.f0_2, coroutineScope, playButtonFocus, resumeButtonFocus, seekProgress,
                    bufferProgress, trailerButtonFocus, libraryButtonFocus, watchedButtonFocus, seasonsRowFocus,
                    episodesRowFocus, episodes as List<Any>, castRowFocus, isLoading, positionMs, collectionRowFocus,
                    moreLikeThisRowFocus, selectedSeason, focusedRowIndex, pendingFocusRow
                )
                // The launcher is stored before use, so the next pass can reuse it when no check
                // reports true.
                composerImpl.o0(scrollHandler)
            }

            // This callback has no check chain: it is built only when the stored value is the
            // empty marker, and afterwards it keeps the four state objects it first captured.
            var rowCallback = composerImpl.R()
            if (rowCallback === empty) {
                // focusedRowIndex and pendingFocusRow are the same objects the scroll launcher
                // receives, so both handlers act on shared focus state.
                rowCallback = FocusRowCallback(27, focusedRowIndex, pendingFocusRow, lastFocusedRow, lastFocusedColumn)
                composerImpl.o0(rowCallback)
            }

            // The query depends only on playlistState; changes to any other value never replace
            // it.
            val densityEffectInvalid = composerImpl.f(playlistState)
            var densityEffect = composerImpl.R()
            if (densityEffectInvalid || densityEffect === empty) {
                // This cast requires playlistState to be a LazyListState in addition to the f0_2
                // cast used for the scroll launcher.
                densityEffect = PlaybackQuery(playlistState as androidx.compose.foundation.lazy.LazyListState, 4)
                composerImpl.o0(densityEffect)
            }

            // The three stored objects must implement these function types: the scroll launcher
            // takes an Int, the row callback takes a Boolean, and the query returns a Boolean. A
            // stored object of another shape fails at these casts.
            val listModifier = keyModifier.fastScrollable(
                playlistState,
                scrollHandler as (Int) -> Unit,
                rowCallback as (Boolean) -> Unit,
                densityEffect as () -> Boolean,
            )

            // The list content is rebuilt whenever any captured value changes.
            val contentInvalid = composerImpl.g(isFullscreen) or
                // heroState, the hero focus holders, the button and row focus holders,
                // lastFocusedRow and lastFocusedColumn are passed to the content but are not in
                // this chain, so a new value in only those keeps the old content.
                composerImpl.g(isCompact) or
                composerImpl.g(isTvLayout) or
                composerImpl.f(nextToWatch) or
                composerImpl.f(selectedEpisode) or
                composerImpl.g(showEpisodeSheet) or
                composerImpl.f(rating) or
                composerImpl.g(isTrailerVisible) or
                composerImpl.f(trailerUrl) or
                composerImpl.f(focusedSeason) or
                composerImpl.f(focusedEpisode) or
                composerImpl.f(scrollPosition) or
                composerImpl.d(selectedTabIndex) or
                composerImpl.f(meta) or
                composerImpl.f(currentVideo) or
                composerImpl.f(playbackError) or
                // Callbacks sit in the same chain as data values, so whatever the check reports
                // for a lambda decides a rebuild just as it does for a flag or a list.
                composerImpl.f(onBack) or
                composerImpl.g(canGoBack) or
                composerImpl.f(onOpenSettings) or
                composerImpl.f(onPlayClick) or
                composerImpl.g(isSaved) or
                composerImpl.g(isWatched) or
                composerImpl.f(onToggleWatched) or
                composerImpl.f(onToggleSaved) or
                composerImpl.g(isEpisodeShuffle) or
                composerImpl.f(shuffleSettings) or
                composerImpl.h(coroutineScope) or
                composerImpl.h(onEpisodeSelected) or
                composerImpl.g(showShuffle) or
                composerImpl.f(mdbRatings) or
                composerImpl.f(castList) or
                composerImpl.g(showCast) or
                composerImpl.g(showRatings) or
                // playlistState appears in every chain in this method, so it alone can trigger a
                // rebuild of the key handler, scroll launcher, query and content.
                composerImpl.f(playlistState) or
                composerImpl.f(expandedSection) or
                composerImpl.f(headerScrollState) or
                composerImpl.f(contentScrollState) or
                composerImpl.f(hoveredItem) or
                composerImpl.f(pressedItem) or
                composerImpl.f(dialogVisible) or
                composerImpl.f(menuExpanded) or
                composerImpl.f(sheetVisible) or
                composerImpl.f(seasonCount) or
                composerImpl.f(listOffset) or
                composerImpl.f(errorMessage) or
                composerImpl.f(onRetry) or
                composerImpl.f(onDismiss) or
                composerImpl.f(isRefreshing) or
                composerImpl.f(loadingProgress) or
                composerImpl.g(isLive) or
                composerImpl.f(genres) or
                composerImpl.f(uiState) or
                composerImpl.d(columnCount) or
                composerImpl.f(onSeasonChanged) or
                composerImpl.f(seasonTitle) or
                composerImpl.f(seekProgress) or
                composerImpl.f(links) or
                composerImpl.f(actions) or
                composerImpl.f(onLinkClick) or
                composerImpl.f(providerMap) or
                composerImpl.f(progressMap) or
                composerImpl.f(lastWatchedVideo) or
                composerImpl.f(watchedMap) or
                composerImpl.f(savedMap) or
                composerImpl.f(selectedIds) or
                composerImpl.f(expandedIds) or
                composerImpl.g(isTablet) or
                composerImpl.d(overlayStyle.ordinal) or
                composerImpl.d(overlayIndex) or
                composerImpl.f(onOptionSelected) or
                composerImpl.f(onOptionLongPress) or
                composerImpl.f(onFocusChanged) or
                composerImpl.h(lifecycleOwner) or
                composerImpl.f(onEpisodeFocus) or
                composerImpl.f(onSourceChosen) or
                composerImpl.f(onSubtitleChosen) or
                composerImpl.f(onAudioChosen) or
                composerImpl.f(onQualityChosen) or
                composerImpl.g(isOfflineMode) or
                composerImpl.f(onSubtitleSelected) or
                composerImpl.f(pendingAction) or
                composerImpl.f(statusMap) or
                // mainListState is also checked for the key handler, so one value here can replace
                // both objects in the same pass.
                composerImpl.f(mainListState) or
                composerImpl.g(showPoster) or
                composerImpl.g(showBackdrop) or
                // selectedSeason, isLoading, positionMs and episodes are also checked for the
                // scroll launcher, so a change in any of them can replace both the launcher and
                // the content.
                composerImpl.f(selectedSeason) or
                composerImpl.f(recommendations) or
                composerImpl.g(isFavorite) or
                composerImpl.f(relatedItems) or
                composerImpl.f(sourceId) or
                composerImpl.g(isLoading) or
                composerImpl.f(positionMs) or
                composerImpl.g(isSeasonLoading) or
                composerImpl.f(collectionFocusState) or
                composerImpl.f(collectionTabs) or
                composerImpl.f(collectionListState) or
                composerImpl.f(collectionItems) or
                composerImpl.f(onCollectionItemClick) or
                composerImpl.f(moreLikeThisFocusState) or
                composerImpl.f(moreLikeThisItems) or
                composerImpl.f(moreLikeThisListState) or
                composerImpl.f(moreLikeThisTitle) or
                composerImpl.f(onMoreLikeThisItemClick) or
                composerImpl.f(onMoreLikeThisFocused) or
                composerImpl.f(moreLikeThisRatings) or
                composerImpl.d(moreLikeThisCount) or
                composerImpl.f(trailer) or
                composerImpl.f(trailerFocusState) or
                composerImpl.f(trailerListState) or
                composerImpl.f(onPlayTrailer) or
                composerImpl.f(onTrailerSelected) or
                composerImpl.f(commentsFocusState) or
                composerImpl.f(commentsListState) or
                composerImpl.f(commentsTitle) or
                composerImpl.g(showComments) or
                composerImpl.f(headerTitle) or
                composerImpl.f(headerSubtitle) or
                composerImpl.f(headerDescription) or
                composerImpl.f(detailsScrollState) or
                composerImpl.f(episodes) or
                // Like overlayStyle, layoutMode is checked through its ordinal, so the
                // ContentType2 declaration order matters.
                composerImpl.d(layoutMode.ordinal) or
                composerImpl.f(resumeVideo) or
                composerImpl.g(showResume) or
                composerImpl.g(showNextEpisode) or
                composerImpl.g(showSeasonTabs) or
                composerImpl.f(resumeLabel) or
                composerImpl.f(resumeFocus) or
                composerImpl.f(onResume) or
                composerImpl.f(onStartOver) or
                composerImpl.f(onSeasonSelected) or
                composerImpl.f(onEpisodeClick) or
                composerImpl.f(onEpisodeLongClick) or
                composerImpl.f(episodesListState) or
                composerImpl.g(isEpisodeListLoading) or
                composerImpl.f(episodesFocusState) or
                composerImpl.f(seasonsListState) or
                composerImpl.f(onEpisodeOption) or
                // viewModel and coroutineScope use the same check here as in the key handler
                // chain, unlike most other values in this list.
                composerImpl.h(viewModel) or
                composerImpl.f(seasonsFocusState) or
                composerImpl.f(castListState)
            // Read after the four handler reads, so the stored-value reads keep the same order
            // from one pass to the next.
            var listContent = composerImpl.R()
            if (contentInvalid || listContent === empty) {
                // Arguments are positional and follow MetaDetailsListContent's own parameter
                // order, not this class's. When a parameter is added or moved, this call must
                // follow that class's constructor or values land in the wrong slots.
                val content = MetaDetailsListContent(
                    isLive, genres, meta, columnCount, showPoster, showBackdrop, isFavorite, relatedItems,
                    isOfflineMode, isEpisodeListLoading, heroState, isFullscreen, isCompact, isTvLayout,
                    nextToWatch, selectedEpisode, showEpisodeSheet, rating, isTrailerVisible, trailerUrl,
                    selectedTabIndex, currentVideo, playbackError, onBack, canGoBack, onOpenSettings,
                    onPlayClick, isSaved, isWatched, onToggleWatched, onToggleSaved, isEpisodeShuffle,
                    shuffleSettings, focusedSeason, coroutineScope, onEpisodeSelected, heroFocus, showShuffle,
                    mdbRatings, castList, showCast, showRatings, playButtonFocus, playlistState,
                    expandedSection, focusedEpisode, headerScrollState, contentScrollState, hoveredItem,
                    pressedItem, dialogVisible, menuExpanded, sheetVisible, seasonCount, scrollPosition,
                    listOffset, errorMessage, onRetry, onDismiss, isRefreshing, loadingProgress, uiState,
                    onSeasonChanged, resumeButtonFocus, seasonTitle, seekProgress, heroWatched, links, actions,
                    onLinkClick, providerMap, lastWatchedVideo, watchedMap, savedMap, selectedIds,
                    expandedIds, isTablet, overlayStyle, overlayIndex, onOptionSelected, onOptionLongPress,
                    onFocusChanged, lifecycleOwner, onEpisodeFocus, onSourceChosen, onSubtitleChosen,
                    onAudioChosen, onQualityChosen, onSubtitleSelected, pendingAction, statusMap,
                    mainListState, progressMap, recommendations, episodesRowFocus, selectedSeason, sourceId,
                    heroHasTrailer, isLoading, positionMs, isSeasonLoading, collectionTabs,
                    collectionListState, collectionItems, trailerButtonFocus, collectionFocusState,
                    onCollectionItemClick, heroPlayState, moreLikeThisItems, moreLikeThisListState,
                    moreLikeThisTitle, libraryButtonFocus, moreLikeThisFocusState, onMoreLikeThisItemClick,
                    onMoreLikeThisFocused, moreLikeThisRatings, heroBookmarked, seasonsRowFocus,
                    moreLikeThisCount, trailer, trailerListState, watchedButtonFocus, trailerFocusState,
                    onPlayTrailer, onTrailerSelected, heroExtra, commentsListState, commentsFocusState,
                    commentsTitle, heroRatingsFocus, showComments, headerTitle, heroCastFocus, lastFocusedRow,
                    lastFocusedColumn, headerSubtitle, headerDescription, episodes, layoutMode,
                    heroDescriptionFocus, heroGenresFocus, resumeVideo, showResume, showNextEpisode,
                    showSeasonTabs, resumeLabel, resumeFocus, detailsScrollState, onResume, onStartOver,
                    onSeasonSelected, onEpisodeClick, onEpisodeLongClick, episodesListState, castRowFocus,
                    seasonsListState, onEpisodeOption, episodesFocusState, viewModel, collectionRowFocus,
                    castListState, seasonsFocusState, moreLikeThisRowFocus
                )
                // The freshly built content is stored before it is drawn, so an unchanged next
                // pass draws this same instance.
                composerImpl.o0(content)
                listContent = content
            }
            // Receives the modifier carrying key and scroll handling, the list state they act on,
            // and the content lambda; the composer is handed through so the drawing joins the
            // current composition.
            HazeDrawing.draw(
                listModifier, playlistState, null, null, null, null, false, null,
                listContent as Function1<Any?, Any?>, composer, 0, 508
            )
        } else {
            // On this branch none of the five objects is read, built or drawn in this pass.
            composerImpl.X()
        }
        // The Function2 contract returns Any?, and the returned Unit carries no result.
        return Unit
    }
}
