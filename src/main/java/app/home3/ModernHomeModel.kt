package app.home3

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import app.ui.theme.SysalinDimens
import app.player.heroPreview

/** A modern home row as the section reads it: the build's [HomeCatalogRowItem] (key and entries). */
typealias HomeRowModel = HomeCatalogRowItem

/** A list passed around as one value (a row's entries, a row's item identities, a set of row keys). */
class ItemList<T>(val items: List<T>) {
    val size: Int get() = items.size
    fun getOrNull(index: Int): T? = items.getOrNull(index)
    fun firstOrNull(): T? = items.firstOrNull()
}

/**
 * One card of a modern home row: its [key] in the row, what the hero shows while it is focused, and the
 * title it opens (a catalog's [com.sysalin.tv.domain.model.MetaPreview] or a continue-watching [ContentItem]).
 */
class HomeRowEntry(val key: String, val heroContent: HeroContent?, val item: Any?) {
    /** The hero preview of a catalog card (the player's [app.player.heroPreview]); a continue-watching card has none. */
    internal val preview: HeroPreview? get() = (item as? com.sysalin.tv.domain.model.MetaPreview)?.heroPreview
}

/**
 * What the hero shows for a focused card: its title and backdrop, and from the title's preview its logo,
 * description, IMDb rating and metadata (release, runtime, genres).
 */
data class HeroContent(
    val id: String,
    val title: String,
    val backdropUrl: String?,
    val logoUrl: String? = null,
    val description: String? = null,
    val imdbRating: Float? = null,
    val metadata: List<String> = emptyList(),
)

/** The hero trailer the player is asked for: the [videoUrl] to play (null: none) over [hero]. */
data class HeroTrailerRequest(val videoUrl: String?, val hero: HeroContent?) {
    /** The title the request is for. */
    val itemId: String? get() = hero?.id

    /** Nothing to show: no trailer and no hero. */
    val isSuppressed: Boolean get() = videoUrl == null && hero == null
}

/** A focused card whose trailer may play: the title's id and type, its episode, and its [content]. */
data class FocusedTrailerCandidate(val id: String, val type: String, val season: Int?, val episode: Int?, val content: Any?)

/** A candidate's content when it carries its own trailer address. */
data class TrailerPreviewContent(val trailerUrl: String?)

/** A row of the home that is still loading (its catalog expected, not arrived). */
object HomeRowLoading

/** The item identities of each row as last seen, so a saved position follows its item. */
class RowIdentitySnapshot {
    var identities: Map<String, ItemList<String>> = emptyMap()
}

/** The item index a row is asked to focus next; null when there is no pending request. */
class FocusRequestTracker {
    private val pending = mutableStateOf<Int?>(null)

    fun requestFocus(index: Int) {
        pending.value = index
    }

    fun clear() {
        pending.value = null
    }
}

/** The next-up seed of a series: its normalized id and the episode it was found from. */
data class NextUpSeedKey(val contentId: String, val season: Int?, val episode: Int?)

/** How far below the top of the list the focused row is brought: one row spacing. */
val focusedRowTopOffset: Dp get() = SysalinDimens.rowVerticalSpacing

/**
 * The lookups of the modern home's rows, built from the rows: each row by key, its place, the key of its
 * first card, the keys of its cards (their identities), the rows with no cards yet (loading) and those
 * waiting for a further page (none are marked).
 */
class ModernHomeModel(rows: List<HomeRowModel>) {
    val rowsByKey: ItemMap<HomeRowModel> = ItemMap(rows.associateBy { it.key })
    val rowKeyIndexes: ItemMap<Int> = ItemMap(rows.withIndex().associate { (index, row) -> row.key to index })
    val focusKeysByRow: ItemMap<String> =
        ItemMap(rows.mapNotNull { row -> row.items.items.firstOrNull()?.let { row.key to it.key } }.toMap())
    val itemIdentities: ItemMap<ItemList<String>> =
        ItemMap(rows.associate { row -> row.key to ItemList(row.items.items.map { it.key }) })
    val loadingRowKeys: ItemList<String> = ItemList(rows.filter { it.items.size == 0 }.map { it.key })
    val loadMoreRowKeys: ItemList<String> = ItemList(emptyList())
}

/** A map passed around as one value. */
class ItemMap<V>(val map: Map<String, V>)

/**
 * The modern home section's rows from the home state: continue watching (under its row key, when it has
 * entries), then one row per catalog of [catalogRows] (with its catalog name, and its addon name and type while
 * [uiState] shows them on rows), each title a card keyed "type:id" whose hero is the title's preview, and one row
 * per stored collection of [uiState] ("collection_<id>", headed by its title), each folder a [FolderItem] card;
 * catalogs and collections in the saved catalog order, what was never ordered following, catalogs first.
 */
fun modernHomePresentationState(uiState: HomeUiState, catalogRows: List<com.sysalin.tv.domain.model.CatalogRow>): ModernHomePresentationState {
    val continueWatching = uiState.continueWatchingItems.map { item ->
        val (id, type) = continueWatchingTarget(item)
        HomeRowEntry(contentKey(id, type), null, item)
    }
    val rows = catalogRows.map { row ->
        val entries = row.items.map {
            val hero = HeroContent(it.id, it.name, it.background, it.logo, it.description, it.imdbRating, listOfNotNull(it.releaseInfo, it.runtime) + it.genres)
            HomeRowEntry(contentKey(it.id, it.apiType), hero, it)
        }
        HomeRowModel(
            homeRowKey(row), ItemList(entries), row.catalogName,
            row.addonName.takeIf { uiState.showAddonName }, row.apiType.takeIf { uiState.catalogTypeSuffixEnabled },
        )
    } + uiState.collections.map { c ->
        HomeRowModel("collection_${c.id}", ItemList(c.folders.map { HomeRowEntry(it.id, null, FolderItem(c.id, it)) }), c.title)
    }
    val ordered = uiState.inCatalogOrder(rows.map { it.key to it })
    val all = if (continueWatching.isEmpty()) ordered else listOf(HomeRowModel(uiState.continueWatchingRowKey, ItemList(continueWatching))) + ordered
    return ModernHomePresentationState(app.init.CatalogRows(all), ModernHomePresentationState().lookups)
}
