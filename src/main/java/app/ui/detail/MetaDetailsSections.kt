package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.w_2
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import g0.f0_2
import app.privavia.EpisodeLayoutState
import b2.z_2
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Video
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope

/*
 * The item contents of the detail page's sections, as [MetaDetailsListContent] adds them to its list (each is the
 * compiled item lambda: list item scope, composer, changed). Each draws the values it is given; the states, focus
 * requesters and flags no file tells the use of are taken and left unused.
 */

/** A row entry's text: the name of a title, person or company, an episode's title, else the value itself. */
private fun label(item: Any?): String = when (item) {
    is MetaPreview -> item.name
    is MetaCastMember -> item.name
    is MetaCompany -> item.name
    is Video -> item.title
    else -> item.toString()
}

/** The items in a row, a click handing the item and its index to [onClick]. */
@Suppress("FunctionName")
private fun ItemRow(items: List<*>, onClick: (Any?, Int) -> Unit) = Row {
    items.forEachIndexed { index, item -> Button(onClick = { onClick(item, index) }) { Text(label(item)) } }
}

/** The hero: the first commit's details content (title, release, description, ratings, play), then the library and watched buttons. */
@Suppress("UNUSED_PARAMETER")
internal class DetailsItemContent(
    heroState: BoundsOverride, heroBookmarked: Boolean, heroWatched: Boolean, private val heroHasTrailer: Boolean,
    private val nextToWatch: NextToWatch?, heroPlayState: i1_2<*>, private val isMovieMode: Boolean, private val rating: Float?,
    private val hasRating: Boolean, private val heroSubtitle: String?, episodeCount: Int, private val meta: Meta,
    private val nextEpisode: Video?, episodesState: i1_2<*>, private val onPlayClick: () -> Unit,
    private val isEpisodeLoading: Boolean, private val onWatchlistClick: () -> Unit, onShareClick: () -> Unit,
    private val isInWatchlist: Boolean, private val isWatched: Boolean, onSeasonChange: () -> Unit,
    private val onMarkWatched: () -> Unit, hasLinks: Boolean, private val shuffleSettings: EpisodeShuffleSettings,
    shuffleState: i1_2<*>, scope: CoroutineScope, heroContent: (Any?, Any?) -> Unit, castState: z_2, isLoadingCast: Boolean,
    private val ratings: PrivaViaRatings?, castMembers: List<*>, private val showRatings: Boolean, showRatingsBar: Boolean,
    ratingsState: z_2, listState: f0_2, seasonTabState: i1_2<*>, seasonSelector: i1_2<*>, focusRequester: p1_2,
    listFocusRequester: p1_2, headerState: i1_2<*>, pageState: i1_2<*>, rowState: i1_2<*>, trailerState: i1_2<*>,
    posterState: i1_2<*>, logoState: i1_2<*>, heroFocus: p1_2, castFocus: p1_2, playbackState: i1_2<*>,
    onBackClick: () -> Unit, private val onOpenTrailer: () -> Unit, selectedTabState: i1_2<*>, sortState: i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as g1.n_2
        DetailsPlaybackControls.renderDetailsContent(
            meta, nextEpisode, nextToWatch, onPlayClick, !isMovieMode, {}, isWatched, {}, {}, false, isEpisodeLoading, {},
            heroHasTrailer, {}, false, shuffleSettings, false, {}, null, hasRating, ratings, emptyList<Any>(), showRatings, rating,
            false, true, null, 0, {}, onOpenTrailer, {}, {}, c, 0,
        )
        invokeComposable({
            heroSubtitle?.let { Text(it) }
            Button(onClick = onWatchlistClick) {
                Text(stringResource(if (isInWatchlist) R.string.hero_remove_from_library else R.string.hero_add_to_library))
            }
            if (!isWatched) Button(onClick = onMarkWatched) { Text(stringResource(R.string.home_poster_dialog_mark_watched)) }
        }, c, 0)
        return Unit
    }
}

/** The season tabs: the first commit's season selector on [seasons], [selectedSeason] selected, a pick running [onSeasonSelected]. */
@Suppress("UNUSED_PARAMETER")
internal class DataSourceCache(
    tabSelectionState: BoundsOverride, private val seasons: List<*>, private val selectedSeason: Int,
    private val onSeasonSelected: (Any?) -> Unit, tabsFocusState: z_2, episodeFocusState: z_2, castPersonState: z_2,
    seasonLabelState: i1_2<*>, seasonSelector: i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        CatalogItem.SeasonSelector(
            seasons, null, 0f, null, null, null, null, selectedSeason, null, onSeasonSelected, {}, {}, {}, null, composer as g1.n_2, 0,
        )
        return Unit
    }
}

/** The episodes: one button per item, a click running [onEpisodeMenu], a long press [onEpisodeLongPress]. */
@Suppress("UNUSED_PARAMETER")
internal class EpisodeItemRenderer(
    private val episodeItems: List<*>, nextToWatch: NextToWatch?, episodeLayoutState: EpisodeLayoutState, seasonSelector: i1_2<*>,
    pageState: i1_2<*>, private val onEpisodeMenu: (Any?) -> Unit, selectedSeason: Int, showSeasonTabs: Boolean,
    tabsFocusState: z_2, episodeFocusState: z_2, ratingsState: z_2, episodeStatusMap: Map<*, *>, selectedEpisode: Video?,
    meta: Meta, episodeProgressMap: Map<*, *>, episodeWatchedMap: Map<*, *>, expandedSeasons: Set<*>,
    downloadedEpisodes: Set<*>, isAiring: Boolean, overlayStyle: EpisodeOptionsOverlayStyle, gridColumns: Int,
    private val onEpisodeLongPress: (Any?) -> Unit, onEpisodeMarkWatched: (Any?) -> Unit, onEpisodeDownload: (Any?) -> Unit,
    playbackState: i1_2<*>, lifecycleOwner: w_2, heroFocus: p1_2, rowState: i1_2<*>, trailerState: i1_2<*>,
    posterState: i1_2<*>, logoState: i1_2<*>, onCastClick: (Any?) -> Unit, onCastLongPress: (Any?) -> Unit,
    heroHasTrailer: Boolean, onPersonClick: (Any?) -> Unit, onCollectionClick: (Any?) -> Unit, onNetworkClick: (Any?) -> Unit,
    showTraktComments: Boolean, onCompanyClick: (Any?) -> Unit, castFocusState: z_2?, castImageMap: Map<*, *>,
    focusRequester: p1_2, listFocusRequester: p1_2, headerState: i1_2<*>, castFocus: p1_2, onBackClick: () -> Unit,
    firstFocusRequester: p1_2, listState: f0_2, scope: CoroutineScope, castRowState: i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Column {
                for (item in episodeItems) {
                    Button(onClick = { onEpisodeMenu(item) }, onLongClick = { onEpisodeLongPress(item) }) { Text(label(item)) }
                }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

/**
 * The cast or more-like-this row: [sectionTitle], then the cast of [meta] (while [hasCast] and the tabs'
 * [moreLikeFocusState] is not true) or [moreLikeThis], a click running [onNetworkItemClick] with the item and its index
 * (the third value null: no file tells it); the trailer, when there is one, as a button running [onTrailerPlay].
 */
@Suppress("UNUSED_PARAMETER")
internal class PeopleSectionItem(
    moreLikeItems: List<*>, private val hasCast: Boolean, private val meta: Meta, showMoreLikeThis: Boolean,
    private val moreLikeThis: List<*>, private val moreLikeFocusState: i1_2<*>, private val sectionTitle: String?,
    trailerUrlState: z_2, castPersonState: z_2, episodeFocusState: z_2, showTraktComments: Boolean, isLoadingMore: Boolean,
    collectionState: z_2, showCollections: Boolean, collectionItems: List<*>, collectionListState: f0_2, networkItems: List<*>,
    networkState: z_2, networkFocusState: i1_2<*>, focusRequester: p1_2, listFocusRequester: p1_2, headerState: i1_2<*>,
    seasonSelector: i1_2<*>, pageState: i1_2<*>, rowState: i1_2<*>, trailerState: i1_2<*>, posterState: i1_2<*>,
    logoState: i1_2<*>, heroFocus: p1_2, castFocus: p1_2, playbackState: i1_2<*>, onBackClick: () -> Unit, listState: f0_2,
    scope: CoroutineScope, lifecycleOwner: w_2, private val onNetworkItemClick: (Any?, Any?, Any?) -> Unit, gridColumns: Int,
    productionState: z_2, productionItems: List<*>, productionListState: f0_2, collectionName: String?,
    collectionTitleState: z_2, collectionFocusState: i1_2<*>, onCollectionItemClick: (Any?, Any?, Any?) -> Unit,
    onCollectionSelected: (Any?) -> Unit, collectionMap: Map<*, *>, collectionOffsetState: z_2, collectionHeaderState: z_2,
    collectionCount: Int, private val trailer: MetaTrailer?, trailerListState: f0_2, trailerSeekState: z_2,
    trailerFocusState: i1_2<*>, private val onTrailerPlay: () -> Unit, onTrailerSelected: (Any?) -> Unit,
    trailerProgressState: z_2, trailerSectionState: f0_2, trailerSectionFocus: i1_2<*>, trailerSectionTitle: String?,
    trailerSectionLabel: z_2, episodeWatchedMap: Map<*, *>, isTrailerPlaying: Boolean, trailerSubtitle: String?,
    moreLikeState: z_2, trailerMenuState: z_2, trailerFocusRequester: p1_2, trailerListFocus: p1_2,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Column {
                sectionTitle?.let { Text(it) }
                val items = if (hasCast && moreLikeFocusState.value != true) meta.cast else moreLikeThis
                ItemRow(items) { item, index -> onNetworkItemClick(item, index, null) }
                trailer?.let { Button(onClick = onTrailerPlay) { Text(it.name.orEmpty()) } }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

/** The more-like-this section: [commentsTitle], [commentsSubtitle], the titles of [moreLikeThis] in a row, a click running [onCollectionItemClick] with the item and its index (the third value null). */
@Suppress("UNUSED_PARAMETER")
internal class CollectionSection(
    private val commentsTitle: String?, private val commentsSubtitle: String?, gridColumns: Int, showCast: Boolean,
    networkState: z_2, collectionTitleState: z_2, trailerSeekState: z_2, moreLikeState: z_2, castPersonState: z_2,
    episodeFocusState: z_2, showCollections: Boolean, meta: Meta, private val moreLikeThis: List<*>, trailerSectionState: f0_2,
    collectionHeaderState: z_2, trailerSectionFocus: i1_2<*>, focusRequester: p1_2, listFocusRequester: p1_2,
    headerState: i1_2<*>, seasonSelector: i1_2<*>, pageState: i1_2<*>, rowState: i1_2<*>, trailerState: i1_2<*>,
    posterState: i1_2<*>, logoState: i1_2<*>, heroFocus: p1_2, castFocus: p1_2, playbackState: i1_2<*>,
    onBackClick: () -> Unit, listState: f0_2, scope: CoroutineScope, lifecycleOwner: w_2,
    private val onCollectionItemClick: (Any?, Any?, Any?) -> Unit, onCollectionSelected: (Any?) -> Unit,
    collectionMap: Map<*, *>, moreLikeFocusState: i1_2<*>, trailerFocusRequester: p1_2, trailerListFocus: p1_2,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Column {
                commentsTitle?.let { Text(it) }
                commentsSubtitle?.let { Text(it) }
                ItemRow(moreLikeThis) { item, index -> onCollectionItemClick(item, index, null) }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

/**
 * A company row: [meta]'s networks (kinds 0 and 1) or production companies (kinds 2 and 3) by name, a click running
 * [onItemDisplay] with the company, its index and the kind (the fourth value null: no file tells it).
 */
@Suppress("UNUSED_PARAMETER")
internal class CompanySectionItems(
    private val meta: Meta, showCollections: Boolean, showTraktComments: Boolean, replyListState: z_2,
    commentsPaginationState: z_2, networkListState: f0_2, focusRequester: p1_2, listState: f0_2, listFocusRequester: p1_2,
    playbackState: i1_2<*>, lifecycleOwner: w_2, seasonSelector: i1_2<*>, pageState: i1_2<*>, rowState: i1_2<*>,
    trailerState: i1_2<*>, posterState: i1_2<*>, logoState: i1_2<*>, private val onItemDisplay: (Any?, Any?, Any?, Any?) -> Unit,
    networkRowState: i1_2<*>, headerState: i1_2<*>, heroFocus: p1_2, castFocus: p1_2, onBackClick: () -> Unit,
    contentTypeSection: ProgressSnapshot, scope: CoroutineScope, networkFocusStateB: z_2, trailerFocusRequester: p1_2,
    trailerListFocus: p1_2, private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val companies = if (kind == 0 || kind == 1) meta.networks else meta.productionCompanies
        invokeComposable({ ItemRow(companies) { company, index -> onItemDisplay(company, index, kind, null) } }, composer as g1.n_2, 0)
        return Unit
    }
}
