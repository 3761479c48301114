package app.home3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.runtime.currentComposer
import app.init.CatalogRows
import app.ui4.ContentViewModel
import app.ui4.PosterCardStyle
import app.ui4.catalogRowTitle

/**
 * The home catalog grid's items (CatalogGridContent, as HomeRowsKt2.HomeContent fills it): the hero when [headerItems] hold
 * it (the hero row's form, as ItemRowLambda draws it: a title opens its detail, its focus kept in [headerState]), the continue-watching row
 * over [rowItems] (OK resumes through [onRowItemClick], starting over through [onRowItemLongClick], removal through
 * [rowItemContent], details through [headerContent]); then per entry of [entries] (entry, key), a divider's catalog
 * name (with its type while the state's catalogTypeSuffixEnabled, as catalogRowTitle gives it), a see-all button
 * handing (catalogId, addonId, type) to [itemContent], a title button handing (id, type,
 * addon address) to [headerContent] (the first taking [firstItemFocusRequester]), a collection's title, or a folder's card
 * handing (collectionId, folder) to [onCollectionFolderClick]. The other values keep the form of the call.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class GridItemsContent(
    val headerItems: List<*>, loading: Boolean?, val rowItems: List<*>, val sectionState: GridSectionState, val entries: List<*>,
    showHeader: Boolean, headerExpanded: Boolean, val firstItemFocusRequester: b2.z_2, val headerState: g1.p1_2,
    val headerContent: Function3<*, *, *, *>, maxWidth: Float, focusedRowState: g1.i1_2<*>, focusedIndexState: g1.i1_2<*>,
    focusedItemState: g1.p1_2, rowListState: g0.f0_2, val headerFocusRequester: b2.z_2, restoreFocus: Boolean,
    val cardStyle: PosterCardStyle, val onRowItemClick: Function1<*, *>, val rowItemContent: Function4<*, *, *, *, *>,
    onRowItemFocus: Function1<*, *>, rowEnabled: Boolean, val onRowItemLongClick: Function1<*, *>, rowFocusState: g1.p1_2,
    catalogFocusRequesters: Map<*, *>, focusedCatalogState: g1.p1_2, secondaryListState: g0.f0_2,
    secondaryFocusState: g1.p1_2, seeAllFocusRequesters: Map<*, *>, rowFocusRequester: b2.z_2, showSeeAll: Boolean,
    seeAllFocusRequester: b2.z_2, itemFocusRequesters: Map<*, *>, onItemClick: Function1<*, *>,
    val itemContent: Function3<*, *, *, *>, focusKey: String?, onItemFocus: Function1<*, *>, onSeeAllClick: Function1<*, *>,
    onItemLongClick: Function2<*, *, *>, val onCollectionFolderClick: Function2<*, *, *>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val toDetail = headerContent as (Any?, Any?, Any?) -> Any?
        val hero = HeroRow(sectionState.rowOptions)
        if (headerItems.any { (it as Pair<*, *>).first is HeroGridItem }) scope.item("hero") {
            ContentViewModel.render(
                CatalogRows(hero.items), MetaPreviewCallback(0) { id, type, addon -> toDetail(id, type, addon) }, { _: Any? -> false },
                ItemIndexCallback(hero, headerState, 0), headerFocusRequester, false, false, 0f, headerState.intValue,
                sectionState.rowOptionEnabled, sectionState.rowOptions, null, currentComposer as g1.n_2, 0, 0, 0,
            )
        }
        if (rowItems.isNotEmpty()) scope.item("continue_watching") {
            ContinueWatchingRow(
                sectionState, onRowItemClick as (Any?) -> Unit, onRowItemLongClick as (Any?) -> Unit,
                { id, type, addon -> toDetail(id, type, addon) },
                { key -> sectionState.watchedItems[key] == true },
                { e -> (e as? OnRemoveContinueWatching)?.let { (rowItemContent as (Any?, Any?, Any?, Any?) -> Any?)(it.contentId, it.season, it.episode, it.isNextUp) } },
            )
        }
        entries.forEachIndexed { index, pair ->
            val (entry, key) = pair as Pair<*, *>
            scope.item(key) {
                when (entry) {
                    is SectionDivider -> Text(catalogRowTitle(LocalContext.current, entry.catalogName, entry.type.takeIf { sectionState.catalogTypeSuffixEnabled }))
                    is SeeAllItem -> Button(onClick = { (itemContent as (Any?, Any?, Any?) -> Any?)(entry.catalogId, entry.addonId, entry.type) }) { Text(entry.catalogName) }
                    is PosterItem -> Button(
                        onClick = { toDetail(entry.item.id, entry.item.apiType, entry.source) },
                        modifier = if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier,
                    ) { Text(entry.item.name) }
                    is HeaderItem -> Text(entry.title)
                    is CollectionFolderGridItem -> CollectionFolderCard(
                        entry.folder, entry.collectionId, entry.folder.focusGifEnabled, cardStyle,
                        { (onCollectionFolderClick as (Any?, Any?) -> Any?)(entry.collectionId, entry.folder) }, null, {}, null, currentComposer as g1.n_2, 0,
                    )
                    else -> {}
                }
            }
        }
    }
}
