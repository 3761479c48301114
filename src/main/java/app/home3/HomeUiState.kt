package app.home3

import app.library.ListSource
import com.sysalin.tv.data.local.AuthNotice
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview

/**
 * What the home screen shows: the catalog rows from the installed addons (in catalog order), the
 * hero items, the loading/error state of the load, and the layout and card settings the rows are
 * drawn with. error holds the message shown when nothing can load (no addons, no catalog addons).
 */
data class HomeUiState(
    val catalogRows: List<CatalogRow> = emptyList(),
    val isLoading: Boolean = true,
    val isInitialLoad: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val expectedCatalogCount: Int = 0,
    val heroItems: List<MetaPreview> = emptyList(),
    val heroItemsKey: String = "",
    val heroEnabled: Boolean = true,
    val heroSectionEnabled: Boolean = true,
    val heroFullScreen: Boolean = false,
    val heroTrailerEnabled: Boolean = false,
    val heroMetaFetchEnabled: Boolean = true,
    val showHeroMetadata: Boolean = true,
    val layout: HomeLayout = HomeLayout.MODERN,
    val catalogSearchQuery: String = "",
    val continueWatchingItems: List<ContentItem> = emptyList(),
    val continueWatchingEnabled: Boolean = true,
    val showContinueWatching: Boolean = true,
    val showContinueWatchingProgress: Boolean = true,
    val continueWatchingRowKey: String = CONTINUE_WATCHING_ROW_KEY,
    val continueWatchingCardStyle: ContinueWatchingCardStyle = ContinueWatchingCardStyle.entries.first(),
    val fallbackItems: List<MetaPreview> = emptyList(),
    val showFallbackGrid: Boolean = false,
    val showFocusedBackdrop: Boolean = false,
    val expandFocusedBackdrop: Boolean = false,
    val expandFocusedPosters: Boolean = false,
    val focusedPosterTrailerEnabled: Boolean = false,
    val focusedPosterTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.entries.first(),
    val trailerPreviewEnabled: Boolean = false,
    val trailerMuted: Boolean = true,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility = HomeImdbRatingsVisibility.entries.first(),
    val showPosterLabels: Boolean = true,
    val posterLabelsEnabled: Boolean = true,
    val showCardTitles: Boolean = true,
    val hideUnwatchedBadges: Boolean = false,
    val posterCardWidth: Int = 126,
    val posterCardHeight: Int = 189,
    val posterCardWidthDp: Int = 126,
    val posterCardCornerRadiusDp: Int = 12,
    val rowItemSpacing: Int = 12,
    val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val pendingWatchedKeys: Set<String> = emptySet(),
    val pendingLibraryKeys: Set<String> = emptySet(),
    val showListPicker: Boolean = false,
    val listPickerTitle: String? = null,
    val listPickerSourceId: String? = null,
    val listPickerMembership: Map<String, Boolean> = emptyMap(),
    val listPickerError: String? = null,
    val isListPickerSaving: Boolean = false,
    /** Catalog headers name the addon the catalog comes from. */
    val showAddonName: Boolean = true,
    /** False until the layout settings were read; the screen shows nothing before. */
    val isReady: Boolean = false,
    /** Watched state by [contentKey] of the items the screen shows. */
    val watchedItems: Map<String, Boolean> = emptyMap(),
    /** In-library state by [contentKey] of the items the screen asked about. */
    val libraryStatus: Map<String, Boolean> = emptyMap(),
    val showFeaturedItems: Boolean = false,
    val featuredItems: List<MetaPreview> = emptyList(),
    /** A sign-in that ended on its own, shown above the screen; null when there is none. */
    val authNotice: AuthNotice? = null,
    /** The lists of the tracking services the list picker offers. */
    val libraryLists: List<LibraryListTab> = emptyList(),
    /** Tracked sources a removal from the list picker would touch; the user confirms them first. */
    val pendingListRemovals: List<ListSource> = emptyList(),
    /** The home's sections in order; empty means one section per catalog row. */
    val homeSections: List<HomeSection> = emptyList(),
    /** The home's upcoming section (episodes still to come); nothing fills it yet. */
    @JvmField val upcomingItems: List<ContentItem> = emptyList(),
    /** Catalog dividers add the catalog's type to the title ("Title - Movie"); on, as the layout setting starts. */
    val catalogTypeSuffixEnabled: Boolean = true,
    /** The library's entries, newest first, as the last toggle from home (LibraryItemToggle) left them. */
    val libraryEntries: List<com.sysalin.tv.domain.model.LibraryEntry> = emptyList(),
    /** The tracking services' lists by key with their entries; nothing fills it yet. */
    val allTraktLists: Map<String, List<com.sysalin.tv.domain.model.LibraryEntry>> = emptyMap(),
    /** The home's section visibility as LocalPrefsCollector last took it; null until one arrives. */
    val sectionVisibility: com.sysalin.tv.data.local.SectionVisibility? = null,
    /** The stored collections home shows (those hidden on the catalog order route left out), and the saved catalog order that places them. */
    val collections: List<com.sysalin.tv.domain.model.Collection> = emptyList(),
    val catalogOrder: List<String> = emptyList(),
) {
    /** The upcoming section shows when it has items (the home grid's own flag). */
    val upcomingVisible: Boolean get() = upcomingItems.isNotEmpty()

    /** The items have loaded: the focused card's artwork follows the selection only then. */
    @JvmField val itemsReady: Boolean = !isLoading

    /** The hero shows when it is enabled and its section is on. */
    val isHeroEnabled: Boolean get() = heroEnabled && heroSectionEnabled

    /** A collection folder's hero backdrop before its cover image; no setting turns it on, so the cover comes first. */
    @JvmField val preferHeroBackdrop: Boolean = false

    /** The card settings under the names the catalog row reads. */
    @JvmField val showLabels: Boolean = showPosterLabels
    @JvmField val preferences: HomeImdbRatingsVisibility = homeImdbRatingsVisibility
    @JvmField val showProgress: Boolean = showContinueWatchingProgress
    @JvmField val showWatched: Boolean = !hideUnwatchedBadges

    /** No setting gives these; the search row passes the same 0 and false in their places. */
    @JvmField val columnCount: Int = 0
    /** The hero row's options (ItemRowLambda): shown while the hero is on, over the hero items. */
    @JvmField val rowOptionEnabled: Boolean = isHeroEnabled
    @JvmField val rowOptions: List<MetaPreview> = heroItems
    @JvmField val showSubtitles: Boolean = false
    /**
     * The home grid's entries (HomeRowsKt2.HomeContent): the hero when shown, then per catalog row its divider, posters and see-all
     * and per collection its header and folders, in the saved catalog order; what was never ordered follows, catalogs before collections.
     */
    val items: List<ContentBase>
        get() {
            val sections = catalogRows.map { row ->
                com.sysalin.tv.domain.model.catalogRowLegacyKey(row.addonId, row.apiType, row.catalogId) to
                    listOf(SectionDivider(row.catalogName, row.catalogId, row.addonBaseUrl, row.addonId, row.apiType)) +
                    row.items.map { PosterItem(it, row.catalogId, row.addonBaseUrl) } + SeeAllItem(row.catalogId, row.catalogName, row.addonId, row.apiType, row.addonBaseUrl)
            } + collections.map { c -> "collection_${c.id}" to listOf<ContentBase>(HeaderItem(c.id, c.title)) + c.folders.map { CollectionFolderGridItem(c.id, it) } }
            return (if (isHeroEnabled && heroItems.isNotEmpty()) listOf(HeroGridItem()) else emptyList<ContentBase>()) +
                inCatalogOrder(sections).flatten()
        }

    /** The sections of [keyed] (key, section) in the saved catalog order; what was never ordered follows, in the order given. */
    fun <T> inCatalogOrder(keyed: List<Pair<String, T>>): List<T> {
        val rank = catalogOrder.withIndex().associate { (index, key) -> key to index }
        return keyed.withIndex().sortedBy { (index, section) -> rank[section.first] ?: (rank.size + index) }.map { it.value.second }
    }
    /** The per-row limit overrides (none are set). */
    val sectionOverrides: Map<model.HomeRowType, Int> get() = emptyMap()
    @JvmField val showDescriptions: Boolean = false

    /** The rows shown ahead of the catalog rows: continue watching first, then the featured items. */
    val leadingRowVisible: Boolean get() = showContinueWatching
    /** The continue-watching row shows (the focus restore's name). */
    val continueWatchingVisible: Boolean get() = showContinueWatching
    val leadingRowItems: List<ContentItem> get() = continueWatchingItems
    val secondaryRowVisible: Boolean get() = showFeaturedItems
    val secondaryRowItems: List<MetaPreview> get() = featuredItems

    /** Whether continue-watching cards show their episode line: with the card titles, as no setting of its own gives it. */
    val showContinueWatchingEpisodeInfo: Boolean get() = showCardTitles

    /** Settings per home section (SectionItems.forSection); none kept yet. */
    val sectionSettings: Map<app.model.HomeSectionType, Any?> get() = emptyMap()

    /**
     * The state of each expected catalog row: while the load runs, every expected catalog that has no row
     * yet is a [HomeRowLoading], after the rows that arrived.
     */
    val rowStates: List<Any> get() =
        catalogRows + if (isLoading) List((expectedCatalogCount - catalogRows.size).coerceAtLeast(0)) { HomeRowLoading } else emptyList()

    /** The hero shows the title's badges unless badges are hidden. */
    val heroBadges: Boolean get() = !hideUnwatchedBadges

    /** The layout under the name the home screen reads. */
    val homeLayout: HomeLayout get() = layout

    /** The poster card width (dp) the see-all grid sizes its cells from. */
    val width: Int get() = posterCardWidthDp

    /** How many addons the catalog rows come from (the home gate waits for their catalogs). */
    val addonCount: Int get() = catalogRows.distinctBy { it.addonId }.size

    /** The poster corner radius as the card style takes it. */
    val posterCornerRadius: androidx.compose.ui.unit.Dp get() = androidx.compose.ui.unit.Dp(posterCardCornerRadiusDp.toFloat())

    /**
     * The continue-watching flags StateUpdateCollector kinds 1-3 set (the three Booleans its state of another
     * version keeps just before the card style, here in the build's order).
     */
    fun withContinueWatchingFlag(kind: Int, enabled: Boolean): HomeUiState = when (kind) {
        1 -> copy(continueWatchingEnabled = enabled)
        2 -> copy(showContinueWatching = enabled)
        else -> copy(showContinueWatchingProgress = enabled)
    }

    /** The card style StateUpdateCollector's other kinds set. */
    fun withContinueWatchingCardStyle(style: ContinueWatchingCardStyle): HomeUiState = copy(continueWatchingCardStyle = style)

    companion object {
        const val CONTINUE_WATCHING_ROW_KEY = "continue_watching"
    }
}
