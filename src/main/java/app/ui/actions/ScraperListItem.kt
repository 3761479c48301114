/*
 * Maps a list index to one of two toggle cards, each wired to a view model setter.
 */
package app.ui.actions

import androidx.compose.runtime.Composable

@Composable
internal fun PluginViewModel.ScraperListItem(
    state: PluginUiState,
    itemIndex: Int
) {
    // Index 0 gives the repository card, and any other index gives the scraper card.
    when (itemIndex) {
        0 -> RepositoryToggleCard(
            checked = state.repoEnabled,
            enabled = canEdit,
            onToggle = { checked -> setRepositoriesEnabled(checked) }
        )

        else -> ScraperToggleCard(
            checked = state.scrapersEnabled,
            enabled = canEdit,
            onToggle = { checked -> setScrapersEnabled(checked) }
        )
    }
}
