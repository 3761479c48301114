package app.episodes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.addons.AddonsScreen
import app.addons.AddonsTab

/**
 * The addon manager route's screen in the form the first-commit route content (ComposableRouteLambda,
 * variant 3) calls it. The first commit holds no body under this name, so it hands on to the addon
 * manager screen. The route content passes its back action (NavAction 4) as [onNavigateToSources],
 * catalog order (NavAction 5) as [onNavigateToDetail] and collections (NavAction 6) as [onExit];
 * the addon manager screen takes the first two.
 */
@Composable
fun EpisodesScreen(
    modifier: Modifier?,
    noLeftInCompact: Boolean,
    onNavigateToSources: Function0<*>,
    onNavigateToDetail: Function0<*>,
    onExit: Function0<*>,
) {
    AddonsScreen(tab = AddonsTab.Management, onOpenCatalogOrder = { onNavigateToDetail() }, onBack = { onNavigateToSources() })
}
