/*
 * Draws the on-demand home's body as either one row's full poster grid or the home list: a
 * toolbar, a loading or empty message, and the header, poster and "See all" entries. Local state
 * openCatalogId chooses between them. A "See all" button sets it, and the grid's back action
 * clears it. While it names a row still in rows, only the grid is drawn. Every poster focus, in
 * the grid or the list, goes through focusEntry, which updates the shared focus holders before
 * calling the focus and trailer callbacks. Sort requests only write sortingGroupId, and the picker
 * is drawn elsewhere.
 */
package app.ondemand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home.CatalogHeaderEntry
import app.home.CatalogPosterEntry
import app.home.CatalogSeeAllEntry
import app.home.HomeUiState
import app.home3.FocusedPoster
import app.ui.cards.PosterCard
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import components.LoadingIndicator

/**
 * The body of the on-demand home ([HomeScreen]): the toolbar (Movies and Series tabs when both
 * have rows, search, the group editor) over the tab's rows as [screenState]'s grid entries, a
 * header with its sort picker, the posters, and "See all" where a row has more pages, which opens
 * the row's full grid ([CatalogGridScreen], paged through [onLoadMore]). A poster's OK goes to
 * [onEntryClick]; its focus is kept per tab ([movieFocus], [seriesFocus]) and in [focusedPreview],
 * and asks for its trailer ([onTrailerRequest]: id, type, title, year or 0).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun HomeScreenContent(
    showGroupEditor: MutableState<Boolean>,
    rows: List<CatalogRow>,
    viewModel: ContentViewModel,
    posterCardStyle: PosterCardStyle,
    screenState: HomeUiState,
    onEntryClick: (CatalogPosterEntry) -> Unit,
    onEntryFocused: (CatalogPosterEntry) -> Unit,
    trailerUrls: Map<String, String>,
    trailerAudioUrls: Map<String, String>,
    onEntryClickAt: (CatalogPosterEntry, Int, Int) -> Unit,
    onRowFocused: (Int) -> Unit,
    onTrailerEnded: (String) -> Unit,
    onTrailerRequest: (String, String, String?, Int) -> Unit,
    onLoadMore: (String, String, String) -> Unit,
    vodState: State<VodHomeState>,
    focusedPreview: MutableState<MetaPreview?>,
    sortingGroupId: MutableState<String?>,
    movieFocus: MutableState<FocusedPoster>,
    seriesFocus: MutableState<FocusedPoster>,
    presentation: State<Any?>,
    hasMovies: Boolean,
    hasSeries: Boolean,
    currentTab: ContentType2,
    onOpenSearch: () -> Unit,
    selectedTab: MutableState<ContentType2>,
    onTabSelected: (ContentType2) -> Unit,
) {
    // Kept across recompositions. Null means the home list is shown, and any other value is the
    // catalogId of the row whose full grid is open.
    val openCatalogId = remember { mutableStateOf<String?>(null) }
    // Chosen on each composition, so after a tab switch the next focus is written to the new tab's
    // holder and the other tab's last poster is kept.
    val tabFocus = if (currentTab == ContentType2.SERIES) seriesFocus else movieFocus
    // Writes focusedPreview and the tab's FocusedPoster before the callbacks run. The trailer year
    // is the first YEAR_REGEX match in releaseInfo as an Int, or 0 when releaseInfo is null or has
    // no match.
    val focusEntry: (CatalogPosterEntry) -> Unit = { entry ->
        focusedPreview.value = entry.preview
        tabFocus.value = FocusedPoster(entry.preview, entry.addonBaseUrl, entry.catalogId, entry.catalogName, entry.addonId)
        onEntryFocused(entry)
        onTrailerRequest(entry.preview.id, entry.preview.apiType, entry.preview.name,
            library.YEAR_REGEX.find(entry.preview.releaseInfo.orEmpty())?.value?.toInt() ?: 0)
    }

    // A row's full grid, while one is open; a row gone after a reload closes it.
    openCatalogId.value?.let { catalogId ->
        val row = rows.firstOrNull { it.catalogId == catalogId }
        // The row can vanish when rows are reloaded without it.
        if (row == null) {
            // Clearing the state here does not return, so the same pass goes on to draw the home
            // list below.
            openCatalogId.value = null
        } else {
            // The group is matched by uid against the row's catalogId. The sort label falls back
            // to the view model's default when no group matches or parsing its sort gives null.
            val group = vodState.value.groups.firstOrNull { it.uid == catalogId }
            CatalogGridScreen(
                row = row,
                posterCardStyle = posterCardStyle,
                showTitles = screenState.showPosterTitles,
                onOpen = { onEntryClick(CatalogPosterEntry(it, row.addonBaseUrl, row.catalogId, row.catalogName, row.addonId)) },
                onFocus = { focusEntry(CatalogPosterEntry(it, row.addonBaseUrl, row.catalogId, row.catalogName, row.addonId)) },
                onLoadMore = { onLoadMore(row.catalogId, row.addonId, row.apiType) },
                onBack = { openCatalogId.value = null },
                sortLabel = CatalogSort.parse(group?.sort)?.first?.label ?: viewModel.defaultSortLabel(),
                onSortClick = { sortingGroupId.value = catalogId },
            )
            // Skips the toolbar and the list, so the grid fills the whole body.
            return
        }
    }

    Column {
        Row {
            // The tabs appear only when both kinds have rows.
            if (hasMovies && hasSeries) {
                Button(onClick = { onTabSelected(ContentType2.MOVIE) }) {
                    Text(if (currentTab == ContentType2.MOVIE) "[Movies]" else "Movies")
                }
                Button(onClick = { onTabSelected(ContentType2.SERIES) }) {
                    Text(if (currentTab == ContentType2.SERIES) "[Series]" else "Series")
                }
            }
            Button(onClick = onOpenSearch) { Text("Search") }
            Button(onClick = { showGroupEditor.value = true }) { Text("Groups") }
        }
        when {
            // The indicator shows only while nothing is loaded yet. A reload that already has rows
            // keeps showing them instead.
            screenState.isLoading && rows.isEmpty() -> LoadingIndicator()
            // Reached when not loading and with no rows.
            rows.isEmpty() -> {
                Text("Nothing to show yet")
                Text("Turn on On Demand for a playlist in Settings → Live TV, or show some groups with the settings button.")
            }
        }
        // Entries are drawn in screenState's order, separately from the check on rows above.
        for (entry in screenState.gridItems) {
            when (entry) {
                is CatalogHeaderEntry -> Row {
                    Text(entry.name)
                    // Names the group whose sort picker should open.
                    Button(onClick = { sortingGroupId.value = entry.catalogId }) { Text("Sort ${entry.name}") }
                }
                is CatalogPosterEntry -> PosterCard(
                    item = entry.preview,
                    style = posterCardStyle,
                    showTitle = screenState.showPosterTitles,
                    onClick = { onEntryClick(entry) },
                    onFocused = { focusEntry(entry) },
                )
                is CatalogSeeAllEntry -> Button(onClick = { openCatalogId.value = entry.catalogId }) {
                    // The row's name comes from rows. When no row matches, the label is trimmed to
                    // just "See all".
                    Text("See all ${rows.firstOrNull { it.catalogId == entry.catalogId }?.catalogName.orEmpty()}".trim())
                }
            }
        }
    }
}
