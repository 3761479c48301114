/*
 * Supplies the content for the top-level navigation routes, choosing one of four screens by the
 * integer variant each time the route composes. The visible flag is inverted and passed to every
 * screen as its second, compact-layout flag. Each callback is built from the navigation controller
 * plus a fixed integer and wrapped in remember keyed on that controller. Recomposition therefore
 * reuses the same callback instances until a different controller arrives.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.episodes.EpisodesScreen
import app.search.DiscoverComposables.Companion.DiscoverScreen as HomeScreen
import app.library2.LibraryScreen
import app.search.SearchScreen
import app.sidebar.NavigationActions

/**
 * Content of the top-level composable routes; [variant] selects the screen.
 * Every callback handed to a screen is remembered against [navController].
 */
class ComposableRouteLambda(
    val visible: Boolean,
    val navController: l5.n0_2,
    val variant: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Inverted once here so all four screens get the same value; visible = true gives false,
        // and visible = false gives true.
        val hasOverlay = !visible
        // Variants 0, 1 and 2 are matched explicitly; any other value, such as 3 or -1, falls
        // through to the episodes screen.
        when (variant) {
            // The remembered ItemStyle object is cast to a three-string callback type; if it did
            // not implement that function type, the cast would throw ClassCastException during
            // composition.
            0 -> HomeScreen(
                null,
                hasOverlay,
                remember(navController) { ItemStyle(navController, 7) } as (String, String, String?) -> Unit,
                currentComposer, 0
            )
            // hiltViewModel(entry) scopes the library view model to this back stack entry, so it
            // survives recomposition and lasts as long as the entry stays on the stack.
            1 -> LibraryScreen(
                hiltViewModel(entry),
                hasOverlay,
                remember(navController) { ItemStyle(navController, 6) } as (String, String, String?) -> Unit,
                remember(navController) { NavigationActions(navController, 2) },
                currentComposer, 0
            )
            // Each navigation callback has its own constructor integer; the home callback and
            // navigation actions are passed as null here.
            2 -> SearchScreen(
                noLeftInCompact = hasOverlay,
                onFocusChange = remember(navController) { DiscoverOption(navController, 27) },
                onFocusChangeBack = remember(navController) { DiscoverOption(navController, 28) },
                onFocusScroll = remember(navController) { DiscoverOption(navController, 29) },
                onNavigateProfiles = remember(navController) { ClickHandler(navController, 0) },
                onNavigatePlugins = remember(navController) { ClickHandler(navController, 1) },
                onNavigateAddons = remember(navController) { ClickHandler(navController, 2) },
                onNavigateMediaVault = remember(navController) { ClickHandler(navController, 3) },
                onNavigateSettings = remember(navController) { ClickHandler(navController, 4) },
                onNavigateHome = null,
                navigationActions = null
            )
            else -> EpisodesScreen(
                modifier = null,
                noLeftInCompact = hasOverlay,
                onNavigateToSources = remember(navController) { DiscoverOption(navController, 4) },
                onNavigateToDetail = remember(navController) { DiscoverOption(navController, 5) },
                onExit = remember(navController) { DiscoverOption(navController, 6) }
            )
        }
    }
}
