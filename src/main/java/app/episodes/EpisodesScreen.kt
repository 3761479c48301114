package app.episodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.addons.ui.AddonRepository
import app.addons.ui.AddonsScreen

/**
 * The addon manager route's screen in the form the first-commit route content (ComposableRouteLambda,
 * variant 3) calls it. The first commit holds no body under this name, so it hands on to the addon
 * manager screen (AddonsScreen, compiled form) with the route's view model. The route content passes its
 * back action (NavAction 4) as [onNavigateToSources], catalog order (NavAction 5) as [onNavigateToDetail]
 * and collections (NavAction 6) as [onExit]; they go on in that order, with [noLeftInCompact].
 */
@Composable
fun EpisodesScreen(
    modifier: Modifier?,
    noLeftInCompact: Boolean,
    onNavigateToSources: Function0<*>,
    onNavigateToDetail: Function0<*>,
    onExit: Function0<*>,
) {
    AddonsScreen(
        hiltViewModel<AddonRepository>(), noLeftInCompact, onNavigateToSources, onNavigateToDetail, onExit,
        currentComposer as g1.n_2, 0,
    )
}
