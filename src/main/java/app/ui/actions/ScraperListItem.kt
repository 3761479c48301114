package app.ui.actions

import androidx.compose.runtime.Composable

@Composable
internal fun RepositoriesViewModel.ScraperListItem(
    state: PluginState,
    itemIndex: Int
) {
    // Index 0 is the repository toggle; every other index, negatives included, shows the scrapers
    // toggle.
    when (itemIndex) {
        0 -> RepositoryToggleCard(
            checked = state.repoEnabled,
            enabled = canEdit,
            onCheckedChange = { checked -> setRepositoriesEnabled(checked) }
        )

        else -> ScraperToggleCard(
            checked = state.scrapersEnabled,
            enabled = canEdit,
            onCheckedChange = { checked -> setScrapersEnabled(checked) }
        )
    }
}
