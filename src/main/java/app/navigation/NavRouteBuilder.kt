/*
 * Maps an integer index to either a composable route body or a plain navigation callback, all
 * behind one four-argument function type so a single class can serve every route body and several
 * callbacks. Composable branches take the Composer from the third argument, remember their
 * callback objects keyed on the controller, and pass them into a screen. Callback branches read
 * their four arguments as data and call navigate directly. Some branches create further instances
 * of this class with other indices, so one branch's screen calls back into another branch.
 * Branches that look up view models in other back stack entries wrap each conditional lookup in a
 * replace group, so the slot table keeps the same layout on every recomposition.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.animation.AnimatedContentScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account.AuthScreenKt
import app.addons.AddonsTab
import app.person.PersonRouteScreen
import app.catalog.CatalogListScreen
import app.home2.CatalogSeeAllScreen
import app.catalog.CatalogSettingsScreen
import app.common.IndexedAction
import app.detail.DetailNavAction
import app.detail.StreamBackAction
import app.home3.HomeUiState
import app.home3.HomeViewModel
import app.ondemand.OnDemandRouteScreen
import app.playback.PlaybackNavAction
import app.profile.ProfileScreen
import app.recording.RecordingsScreen
import app.search.SearchNavAction
import app.search.SearchScreen
import app.search.SearchViewModel
import app.ui.SupportersRouteScreen
import app.settings.DeviceSettingsScreen
import app.settings.IntegrationSettingsScreen
import app.settings.LayoutSettingsScreen
import app.settings.PlaybackSettingsScreen
import app.settings.SettingsNavAction
import app.settings.TmdbSettingsScreen
import app.settings.ThemeSettingsScreen
import app.stream.StreamScreen
import app.theme.LocalAppColors
import com.sysalin.tv.data.local.LocalDataEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Route content and navigation callbacks of the app, selected by [index].
 */
@Suppress("UNCHECKED_CAST")
class NavRouteBuilder(
    @JvmField val navController: l5.n0_2,
    @JvmField val index: Int,
) : Function4<Any?, Any?, Any?, Any?, Any> {

    /**
     * Renders the about screen with three remembered callbacks, each rebuilt only when the
     * controller no longer equals the remembered one. The slots are read in the order of the three
     * blocks below, not in the order of the screen's parameters. Index 9 ends up as
     * onPrivacyClick, 10 as onLicenseClick and 11 as onBackPress, even though the license callback
     * is passed first.
     */
    private fun settingsHubContent(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val composer = p3 as Composer
        val navController = this.navController
        val firstChanged = composer.changed(navController)
        var firstAction = composer.rememberedValue()
        val empty = Composer.Empty
        // The action is rebuilt when the controller changed, or when the slot is new and still
        // holds Composer.Empty. Otherwise the instance from the previous composition is reused, so
        // the screen receives a callback that keeps its identity across recompositions.
        if (firstChanged || firstAction === empty) {
            firstAction = NavAction(navController, 9)
            composer.updateRememberedValue(firstAction)
        }
        val function = firstAction as Function0<Unit>
        val secondChanged = composer.changed(navController)
        var secondAction = composer.rememberedValue()
        if (secondChanged || secondAction === empty) {
            secondAction = NavAction(navController, 10)
            composer.updateRememberedValue(secondAction)
        }
        val function1 = secondAction as Function0<Unit>
        val thirdChanged = composer.changed(navController)
        var thirdAction = composer.rememberedValue()
        if (thirdChanged || thirdAction === empty) {
            thirdAction = NavAction(navController, 11)
            composer.updateRememberedValue(thirdAction)
        }
        // Arguments are named, so the screen gets the right callback even though the order differs
        // from creation order.
        app.ui.AboutScreen(onLicenseClick = function1, onPrivacyClick = function, onBackPress = thirdAction as Function0<Unit>)
        return Unit
    }

    /**
     * Dispatches on index. For route bodies, p2 is the back stack entry and p3 the Composer;
     * branch 14 also reads p1 as the AnimatedContentScope. For callback branches 2, 9, 10 and 12,
     * all four arguments are data. An argument of the wrong type fails with a ClassCastException
     * at its cast. Every branch yields Unit. Any index outside 0 to 28, including a negative one,
     * falls to the supporters screen.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any = when (index) {
        0 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Full-size box with the theme background
            val fillModifier = androidx.compose.foundation.layout.b_2.c
            // The background colour comes from the LocalAppColors composition local, so the box
            // follows the current theme and recomposes when that local changes.
            val modifier = fillModifier.background(composer.consume(LocalAppColors).background, RectangleShape)
            val measurePolicy = e0.q_2.d(w1.b_2.a, false)
            // The composite key hash, the current composition locals and the modifier materialized
            // against this composer are gathered before the node is opened, because the node needs
            // them while it is being set up.
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            // Opens a reusable layout node. On first insertion the node is built from the
            // ComposeUiNode constructor; on later compositions the existing node is reused. This
            // call must stay paired with the endNode below, or the content that follows would
            // attach to the wrong parent.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            g1.h_2.H(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            g1.h_2.H(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            g1.h_2.H(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            g1.h_2.C(composer, ComposeUiNode.h)
            g1.h_2.H(composer, materialized, ComposeUiNode.SetModifier)
            // Both actions are keyed only on the controller: back uses index 2 and select uses
            // index 3.
            val backChanged = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = NavAction(navController, 2)
                composer.updateRememberedValue(backAction)
            }
            val function = backAction as Function0<Unit>
            val selectChanged = composer.changed(navController)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = NavSelectAction(navController, 3)
                composer.updateRememberedValue(selectAction)
            }
            // PersonRouteScreen here sits inside the themed box. Branch 15 shows the same screen
            // without the box and with other actions.
            PersonRouteScreen(onItemClick = { id, type -> (selectAction as Function3<Any?, Any?, Any?, Unit>)(id, type, null) }, onBack = function)
            // Closes the node opened above, which makes the screen its child.
            composer.endNode()
            Unit
        }
        1 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Full-size box with the theme background
            val fillModifier = androidx.compose.foundation.layout.b_2.c
            val modifier = fillModifier.background(composer.consume(LocalAppColors).background, RectangleShape)
            val measurePolicy = e0.q_2.d(w1.b_2.a, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            g1.h_2.H(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            g1.h_2.H(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            g1.h_2.H(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            g1.h_2.C(composer, ComposeUiNode.h)
            g1.h_2.H(composer, materialized, ComposeUiNode.SetModifier)
            // Same themed box as branch 0, but back uses index 1 and select uses index 2. The
            // three-argument action goes to the screen unchanged instead of through an adapter
            // lambda.
            val backChanged = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = NavAction(navController, 1)
                composer.updateRememberedValue(backAction)
            }
            val function = backAction as Function0<Unit>
            val selectChanged = composer.changed(navController)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = NavSelectAction(navController, 2)
                composer.updateRememberedValue(selectAction)
            }
            CatalogListScreen(onBack = function, onNavigateToDetail = selectAction as Function3<Any?, Any?, Any?, Unit>)
            composer.endNode()
            Unit
        }
        2 -> {
            // This callback branch has no Composer. p1 is the entity kind, p2 the numeric id, p3
            // the display name and p4 the source type. The URL builder takes the id first, so the
            // first two values swap places: ("person", 42, name, src) becomes
            // tmdbEntityBrowseUrl(42, "person", name, src).
            val entityKind = p1 as String
            val entityId = p2 as Int
            val entityName = p3 as String
            val sourceType = p4 as String
            navController.navigate(BrowseRouteUrls.tmdbEntityBrowseUrl(entityId, entityKind, entityName, sourceType))
            Unit
        }
        3 -> {
            val navController = this.navController
            val composer = p3 as Composer
            // The single action is keyed on the controller alone. The two trailing arguments to
            // AuthScreen after the composer are passed exactly as written.
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                action = NavAction(navController, 16)
                composer.updateRememberedValue(action)
            }
            // Branches 3, 4 and 5 show the same AuthScreen and differ in the first action passed.
            AuthScreenKt.AuthScreen(action as Function0<Unit>, null, null, composer, 0, 2)
            Unit
        }
        4 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // Unlike branches 3 and 5, the first action here is a RouteAction with index 8
                // rather than a NavAction.
                action = RouteAction(navController, 8)
                composer.updateRememberedValue(action)
            }
            AuthScreenKt.AuthScreen(action as Function0<Unit>, null, null, composer, 0, 2)
            Unit
        }
        5 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                action = NavAction(navController, 17)
                composer.updateRememberedValue(action)
            }
            AuthScreenKt.AuthScreen(action as Function0<Unit>, null, null, composer, 0, 2)
            Unit
        }
        6 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // The layout settings screen gets a single back action, NavAction index 15, keyed
                // on the controller.
                action = NavAction(navController, 15)
                composer.updateRememberedValue(action)
            }
            LayoutSettingsScreen(onBack = action as Function0<Unit>)
            Unit
        }
        7 -> {
            val navController = this.navController
            // The see-all screen needs three route arguments plus up to two view models borrowed
            // from other back stack entries, with the home one falling back to this entry.
            val backStackEntry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val empty = Composer.Empty
            // A missing argument becomes an empty string rather than null. A route opened without
            // catalogId still composes, with catalogId set to "".
            val catalogId = backStackEntry.arguments?.getString("catalogId") ?: ""
            val addonId = backStackEntry.arguments?.getString("addonId") ?: ""
            val type = backStackEntry.arguments?.getString("type") ?: ""
            val fromSearchBundle = backStackEntry.arguments
            // fromSearch defaults to false when the entry has no argument bundle.
            // Bundle.getBoolean also yields false when the key is absent.
            val fromSearch = if (fromSearchBundle != null) {
                fromSearchBundle.getBoolean("fromSearch")
            } else {
                false
            }
            // The search entry lookup is remembered and keyed on fromSearch, so it runs again only
            // when that flag flips. getBackStackEntry throws when no entry matches the route; that
            // case becomes null here instead of a crash.
            val fromSearchChanged = composer.changed(fromSearch)
            var searchEntry = composer.rememberedValue()
            if (fromSearchChanged || searchEntry === empty) {
                searchEntry = if (fromSearch) {
                    try {
                        navController.getBackStackEntry("search")
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                composer.updateRememberedValue(searchEntry)
            }
            val searchBackStackEntry = searchEntry as NavBackStackEntry?
            val searchViewModel: SearchViewModel?
            if (searchBackStackEntry != null) {
                // Each side of this if opens a replace group with its own key. A composition with
                // the search view model and one without it therefore keep separate slot layouts,
                // and the remembered values that follow still line up.
                composer.startReplaceGroup(-1356358691)
                composer.startReplaceableGroup(1890788296)
                val factory = t6.g_2.v(searchBackStackEntry, composer)
                composer.startReplaceableGroup(1729797275)
                // The view model is scoped to the entry whose route is search, not to this entry.
                // This screen therefore shares the instance owned by that entry instead of
                // creating its own.
                val viewModel = gd.n_2.F0(
                    SearchViewModel::class.java,
                    searchBackStackEntry,
                    factory,
                    searchBackStackEntry.defaultViewModelCreationExtras,
                    composer,
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                searchViewModel = viewModel as SearchViewModel
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1356202700)
                composer.endReplaceGroup()
                searchViewModel = null
            }
            // Unlike the search lookup, this remember has no key. The home entry is looked up once
            // for this slot, and the result is kept until the slot leaves the composition, even
            // when it is null. A stored null is not Composer.Empty, so no second lookup happens.
            var homeEntry = composer.rememberedValue()
            if (homeEntry === empty) {
                var foundEntry: NavBackStackEntry? = null
                try {
                    foundEntry = navController.getBackStackEntry("home")
                } catch (e: Exception) {
                }
                composer.updateRememberedValue(foundEntry)
                homeEntry = foundEntry
            }
            val homeBackStackEntry = homeEntry as NavBackStackEntry?
            val homeViewModel: HomeViewModel
            // With a home entry, the shared home view model is used. Without one, a HomeViewModel
            // scoped to this see-all entry is created instead, so homeViewModel is never null past
            // this point.
            if (homeBackStackEntry != null) {
                composer.startReplaceGroup(-1355881105)
                composer.startReplaceableGroup(1890788296)
                val factory = t6.g_2.v(homeBackStackEntry, composer)
                composer.startReplaceableGroup(1729797275)
                val viewModel = gd.n_2.F0(
                    HomeViewModel::class.java,
                    homeBackStackEntry,
                    factory,
                    homeBackStackEntry.defaultViewModelCreationExtras,
                    composer,
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                homeViewModel = viewModel as HomeViewModel
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1355770125)
                composer.startReplaceableGroup(1890788296)
                val factory = t6.g_2.v(backStackEntry, composer)
                composer.startReplaceableGroup(1729797275)
                val viewModel = gd.n_2.F0(
                    HomeViewModel::class.java,
                    backStackEntry,
                    factory,
                    backStackEntry.defaultViewModelCreationExtras,
                    composer,
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                homeViewModel = viewModel as HomeViewModel
                composer.endReplaceGroup()
            }
            // Detail navigation uses select index 9, and back uses NavAction index 26.
            val selectChanged = composer.changed(navController)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = NavSelectAction(navController, 9)
                composer.updateRememberedValue(selectAction)
            }
            val function = selectAction as Function3<Any?, Any?, Any?, Unit>
            val backChanged = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = NavAction(navController, 26)
                composer.updateRememberedValue(backAction)
            }
            CatalogSeeAllScreen(
                catalogId,
                addonId,
                type,
                searchViewModel,
                homeViewModel,
                onNavigateToDetail = function,
                onBackPress = backAction as Function0<Unit>,
            )
            Unit
        }
        // Same catalog list as branch 1 but without the themed box, using back index 23 and select
        // index 8.
        8 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            val backChanged = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = NavAction(navController, 23)
                composer.updateRememberedValue(backAction)
            }
            val function = backAction as Function0<Unit>
            val selectChanged = composer.changed(navController)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = NavSelectAction(navController, 8)
                composer.updateRememberedValue(selectAction)
            }
            CatalogListScreen(onBack = function, onNavigateToDetail = selectAction as Function3<Any?, Any?, Any?, Unit>)
            Unit
        }
        9 -> {
            val navController = this.navController
            // p3, the name, is the only nullable argument. p4 is an identifier that travels to the
            // detail route through saved state, not through the URL.
            val itemId = p1 as String
            val itemType = p2 as String
            val itemName = p3 as String?
            val onDemandUid = p4 as String
            navController.navigate(
                DetailDestination.detailUrlWithDefaults(itemId, itemType, itemName, null, null, false, null, false, false, 504),
            )
            // navigate pushes the detail entry before this line runs, so currentBackStackEntry is
            // the new detail entry and the identifier lands in its saved state under
            // livetv_on_demand_uid. Swapping the two calls would write it to the entry being left.
            // The ?. chain leaves the value unset if there is no current entry.
            navController.currentBackStackEntry?.savedStateHandle?.set("livetv_on_demand_uid", onDemandUid)
            Unit
        }
        10 -> {
            // p4 is nullable source info. p2 is passed twice, in the second and eighth positions
            // of PlayerRoute.create. Branch 20 reaches this code through an instance with index
            // 10, passing type "movie" and a null p4.
            val url = p1 as String
            val title = p2 as String
            val type = p3 as String
            val sourceInfo = p4 as String?
            navController.navigate(
                PlayerRoute.create(
                    url, title, null, null, null, null, type, title, sourceInfo, null, null, null, null, null, null, null,
                    false, false, false, null, null, null, false, "\ud83d\udce1 On Demand", null, null, null,
                    null, null, null, null, null,
                ),
            )
            Unit
        }
        11 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // The action comes from the sidebar package and is used as a one-argument
                // function, which is the shape the experience mode screen calls back with.
                action = app.sidebar.NavigationActions(navController, 3)
                composer.updateRememberedValue(action)
            }
            app.home2.ExperienceModeScreen(action as Function1<Any?, Unit>)
            Unit
        }
        12 -> {
            // Identical to branch 2: kind, id, name and source, with the id moved to the front for
            // the URL builder.
            val entityKind = p1 as String
            val entityId = p2 as Int
            val entityName = p3 as String
            val sourceType = p4 as String
            navController.navigate(BrowseRouteUrls.tmdbEntityBrowseUrl(entityId, entityKind, entityName, sourceType))
            Unit
        }
        13 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // The continue action is RouteAction index 15, keyed on the controller.
                action = RouteAction(navController, 15)
                composer.updateRememberedValue(action)
            }
            app.home2.LayoutSelectionScreen(onContinue = action as Function0<Unit>)
            Unit
        }
        14 -> {
            val navController = this.navController
            val scope = p1 as AnimatedContentScope
            val backStackEntry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Flags come from two places. The return and start flags are fixed route arguments,
            // while restoreSourceSelection comes from the entry's saved state handle.
            val bundle = backStackEntry.arguments
            val savedStateHandle = backStackEntry.savedStateHandle
            // restoreSourceSelection is read from a saved-state flow that defaults to false.
            // Unlike the bundle arguments, it can change while this entry stays on screen.
            val restoreState = g1.h_2.d(savedStateHandle.getStateFlow("restoreSourceSelection", false), composer)
            // Route flags arrive as strings. toBooleanStrictOrNull accepts only exactly "true" or
            // "false", so "true" gives true, while "TRUE", "1" or a missing key all give false.
            val returnToDetailOnBack =
                bundle?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true
            val returnToHomeOnBack =
                bundle?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
            val startFromBeginning =
                bundle?.getString("startFromBeginning")?.toBooleanStrictOrNull() == true
            val restoreSourceSelection = restoreState.value as Boolean
            val handleChanged = composer.changed(savedStateHandle)
            var consumeAction = composer.rememberedValue()
            if (handleChanged || consumeAction === empty) {
                // The consume action is keyed on the saved state handle alone, so a new handle
                // produces a new action.
                consumeAction = SavedStateAction(savedStateHandle, 0)
                composer.updateRememberedValue(consumeAction)
            }
            val function = consumeAction as Function0<Unit>
            // The changed checks are joined with or, not ||, so every check runs on every
            // composition. A short-circuit would skip the later checks, and their stored keys
            // would fall out of step with the slot table.
            val backChanged = composer.changed(bundle) or composer.changed(scope) or
                composer.changed(navController) or composer.changed(returnToHomeOnBack)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = StreamBackAction(bundle, scope, navController, returnToHomeOnBack)
                composer.updateRememberedValue(backAction)
            }
            val function1 = backAction as Function0<Unit>
            val selectChanged = composer.changed(navController) or composer.changed(returnToDetailOnBack) or
                composer.changed(returnToHomeOnBack) or composer.changed(startFromBeginning)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                // The select and auto-play actions capture the same three flags and differ only in
                // their final index, 0 or 1. Their keys cover exactly those captured values plus
                // the controller.
                selectAction = StreamNavAction(
                    navController,
                    returnToDetailOnBack,
                    returnToHomeOnBack,
                    startFromBeginning,
                    0,
                )
                composer.updateRememberedValue(selectAction)
            }
            val function2 = selectAction as Function1<Any?, Unit>
            val autoPlayChanged = composer.changed(navController) or composer.changed(returnToDetailOnBack) or
                composer.changed(returnToHomeOnBack) or composer.changed(startFromBeginning)
            var autoPlayAction = composer.rememberedValue()
            if (autoPlayChanged || autoPlayAction === empty) {
                autoPlayAction = StreamNavAction(
                    navController,
                    returnToDetailOnBack,
                    returnToHomeOnBack,
                    startFromBeginning,
                    1,
                )
                composer.updateRememberedValue(autoPlayAction)
            }
            // Arguments are positional: the saved-state consume action comes before the back
            // action, then select, then auto-play.
            StreamScreen(
                null,
                startFromBeginning,
                restoreSourceSelection,
                function,
                function1,
                function2,
                autoPlayAction as Function1<Any?, Unit>,
                composer,
                0,
            )
            Unit
        }
        15 -> {
            // Same person screen as branch 0 but without the themed box, using back index 14 and
            // select index 5.
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            val backChanged = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = NavAction(navController, 14)
                composer.updateRememberedValue(backAction)
            }
            val function = backAction as Function0<Unit>
            val selectChanged = composer.changed(navController)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = NavSelectAction(navController, 5)
                composer.updateRememberedValue(selectAction)
            }
            PersonRouteScreen(onItemClick = { id, type -> (selectAction as Function3<Any?, Any?, Any?, Unit>)(id, type, null) }, onBack = function)
            Unit
        }
        16 -> {
            val navController = this.navController
            val backStackEntry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Each action here captures both the entry and the controller, so each is keyed on
            // both. A new entry for the same route rebuilds all of them.
            val playChanged = composer.changed(backStackEntry) or composer.changed(navController)
            var playAction = composer.rememberedValue()
            if (playChanged || playAction === empty) {
                playAction = DetailPlayAction(backStackEntry, navController)
                composer.updateRememberedValue(playAction)
            }
            val function = playAction as Function5<Any?, Any?, Any?, Any?, Any?, Unit>
            val playbackChanged = composer.changed(backStackEntry) or composer.changed(navController)
            var playbackAction = composer.rememberedValue()
            if (playbackChanged || playbackAction === empty) {
                playbackAction = PlaybackNavAction(backStackEntry, navController, 23)
                composer.updateRememberedValue(playbackAction)
            }
            val function1 = playbackAction as Function0<Unit>
            val searchChanged = composer.changed(backStackEntry) or composer.changed(navController)
            var searchAction = composer.rememberedValue()
            if (searchChanged || searchAction === empty) {
                searchAction = SearchNavAction(backStackEntry, navController, 4)
                composer.updateRememberedValue(searchAction)
            }
            val function2 = searchAction as Function4<Any?, Any?, Any?, Any?, Unit>
            val detailChanged = composer.changed(backStackEntry) or composer.changed(navController)
            var detailAction = composer.rememberedValue()
            if (detailChanged || detailAction === empty) {
                detailAction = DetailNavAction(backStackEntry, navController, 18)
                composer.updateRememberedValue(detailAction)
            }
            val function3 = detailAction as Function2<Any?, Any?, Unit>
            // The five-argument play action becomes onPlayEpisode, the search-package action
            // becomes onLeave, and the playback action handles back.
            app.player.PlayerRoute(
                backStackEntry,
                onBack = function1,
                onPlayEpisode = function,
                onLeave = function2,
            )
            Unit
        }
        17 -> {
            val navController = this.navController
            val backStackEntry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Group keys wrap the view model lookup. The SearchViewModel is scoped to this entry
            // and created with that entry's default creation extras.
            composer.startReplaceableGroup(1890788296)
            val factory = t6.g_2.v(backStackEntry, composer)
            composer.startReplaceableGroup(1729797275)
            val extras = if (backStackEntry != null) {
                backStackEntry.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val viewModel = gd.n_2.F0(SearchViewModel::class.java, backStackEntry, factory, extras, composer)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val searchViewModel = viewModel as SearchViewModel
            val firstChanged = composer.changed(navController)
            var firstAction = composer.rememberedValue()
            if (firstChanged || firstAction === empty) {
                firstAction = NavSelectAction(navController, 10)
                composer.updateRememberedValue(firstAction)
            }
            val function = firstAction as Function3<Any?, Any?, Any?, Unit>
            val secondChanged = composer.changed(navController)
            var secondAction = composer.rememberedValue()
            if (secondChanged || secondAction === empty) {
                secondAction = NavSelectAction(navController, 11)
                composer.updateRememberedValue(secondAction)
            }
            val function1 = secondAction as Function3<Any?, Any?, Any?, Unit>
            val thirdChanged = composer.changed(navController)
            var thirdAction = composer.rememberedValue()
            if (thirdChanged || thirdAction === empty) {
                thirdAction = RouteAction(navController, 12)
                composer.updateRememberedValue(thirdAction)
            }
            val function2 = thirdAction as Function0<Unit>
            val fourthChanged = composer.changed(navController)
            var fourthAction = composer.rememberedValue()
            if (fourthChanged || fourthAction === empty) {
                fourthAction = RouteAction(navController, 13)
                composer.updateRememberedValue(fourthAction)
            }
            // Two three-argument select actions (indices 10 and 11) and two route actions (12 and
            // 13) are passed positionally, in that order.
            SearchScreen(searchViewModel, function, function1, function2, fourthAction as Function0<Unit>)
            Unit
        }
        18 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            // Three NavActions with indices 20, 21 and 22 go to the live TV screen positionally,
            // in creation order.
            val firstChanged = composer.changed(navController)
            var firstAction = composer.rememberedValue()
            if (firstChanged || firstAction === empty) {
                firstAction = NavAction(navController, 20)
                composer.updateRememberedValue(firstAction)
            }
            val function = firstAction as Function0<Unit>
            val secondChanged = composer.changed(navController)
            var secondAction = composer.rememberedValue()
            if (secondChanged || secondAction === empty) {
                secondAction = NavAction(navController, 21)
                composer.updateRememberedValue(secondAction)
            }
            val function1 = secondAction as Function0<Unit>
            val thirdChanged = composer.changed(navController)
            var thirdAction = composer.rememberedValue()
            if (thirdChanged || thirdAction === empty) {
                thirdAction = NavAction(navController, 22)
                composer.updateRememberedValue(thirdAction)
            }
            app.ui3.ChannelComposables.LiveTvScreen(function, function1, thirdAction as Function0<Unit>)
            Unit
        }
        19 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // The recordings screen calls back with five values, so a settings-package action
                // of that shape is remembered and passed.
                action = SettingsNavAction(navController, 1)
                composer.updateRememberedValue(action)
            }
            RecordingsScreen(action as Function5<Any?, Any?, Any?, Any?, Any?, Unit>)
            Unit
        }
        20 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val empty = Composer.Empty
            // runCatching turns a missing home entry into null. An entry whose lifecycle is below
            // CREATED, such as one already destroyed, is also treated as absent, so no view model
            // is requested from it.
            var homeEntry = runCatching { navController.getBackStackEntry("home") }.getOrNull()
            if (homeEntry == null || !homeEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                homeEntry = null
            }
            val homeViewModel: HomeViewModel?
            if (homeEntry == null) {
                // Both sides open a replace group with distinct keys. The remembered slots after
                // this point line up whether or not a home view model exists.
                composer.startReplaceGroup(-1883821252)
                composer.endReplaceGroup()
                homeViewModel = null
            } else {
                composer.startReplaceGroup(-1883821251)
                composer.startReplaceableGroup(1890788296)
                val factory = t6.g_2.v(homeEntry, composer)
                composer.startReplaceableGroup(1729797275)
                val viewModel = gd.n_2.F0(
                    HomeViewModel::class.java,
                    homeEntry,
                    factory,
                    homeEntry.defaultViewModelCreationExtras,
                    composer,
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                homeViewModel = viewModel as HomeViewModel
                composer.endReplaceGroup()
            }
            // changedInstance compares by identity, so the flow is rebuilt only when a different
            // view model object arrives. Remembering it avoids wrapping uiState in a new Flow on
            // every composition.
            val viewModelChanged = composer.changedInstance(homeViewModel)
            var rememberedFlow = composer.rememberedValue()
            if (viewModelChanged || rememberedFlow === empty) {
                // distinctUntilChanged drops consecutive equal states. With no view model, the
                // remembered flow is null.
                val uiState = homeViewModel?.uiState as StateFlow<*>?
                rememberedFlow = if (uiState != null) {
                    (uiState as Flow<*>).distinctUntilChanged()
                } else {
                    null
                }
                composer.updateRememberedValue(rememberedFlow)
            }
            val flow = rememberedFlow as Flow<*>?
            val state = if (flow == null) {
                // No flow means no state. This side still opens its own group key, so the slot
                // layout differs from the collecting side.
                composer.startReplaceGroup(-1883368218)
                composer.endReplaceGroup()
                null
            } else {
                composer.startReplaceGroup(493435515)
                val collected = t6.g_2.o(flow, null, composer, 48)
                composer.endReplaceGroup()
                collected
            }
            val homeState = state?.value as HomeUiState?
            val firstChanged = composer.changed(navController)
            var firstAction = composer.rememberedValue()
            if (firstChanged || firstAction === empty) {
                // This class also acts as the callback. Instances with index 9 and index 10 are
                // remembered, keyed on the controller, so the screen below can reach those
                // branches.
                firstAction = NavRouteBuilder(navController, 9)
                composer.updateRememberedValue(firstAction)
            }
            val function = firstAction as Function4<Any?, Any?, Any?, Any?, Any>
            val secondChanged = composer.changed(navController)
            var secondAction = composer.rememberedValue()
            if (secondChanged || secondAction === empty) {
                secondAction = NavRouteBuilder(navController, 10)
                composer.updateRememberedValue(secondAction)
            }
            val function1 = secondAction as Function4<Any?, Any?, Any?, Any?, Any>
            val thirdChanged = composer.changed(navController)
            var thirdAction = composer.rememberedValue()
            if (thirdChanged || thirdAction === empty) {
                thirdAction = NavAction(navController, 24)
                composer.updateRememberedValue(thirdAction)
            }
            // onPlay drops its third argument and calls branch 10 with type "movie" and null
            // source info. For example, onPlay(u, "Title", x) becomes invoke(u, "Title", "movie",
            // null), which navigates to the player.
            OnDemandRouteScreen(onPlay = { url, title, _ -> function1(url, title, "movie", null) }, onOpenSearch = thirdAction as Function0<Unit>)
            Unit
        }
        21 -> {
            val navController = this.navController
            val composer = p3 as Composer
            // This route renders no screen. It remembers a LocalDataEffect built from index 6 and
            // the controller, then passes it along with Unit as the key. The effect instance
            // changes only when the controller does.
            val unit = Unit
            val changed = composer.changed(navController)
            var effect = composer.rememberedValue()
            if (changed || effect === Composer.Empty) {
                effect = LocalDataEffect(6, navController, null)
                composer.updateRememberedValue(effect)
            }
            g1.e0_2.d(composer, unit, effect as Function2<Any?, Any?, Any?>)
            unit
        }
        22 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                action = NavAction(navController, 12)
                composer.updateRememberedValue(action)
            }
            // The device settings screen takes its back action positionally, NavAction index 12.
            DeviceSettingsScreen(action as Function0<Unit>)
            Unit
        }
        23 -> {
            val navController = this.navController
            val composer = p3 as Composer
            var firstAction = composer.rememberedValue()
            val empty = Composer.Empty
            // This remember has no key, because the action captures no controller. It is built
            // once for the slot and kept for as long as the slot stays in the composition.
            if (firstAction === empty) {
                firstAction = IndexedAction(27)
                composer.updateRememberedValue(firstAction)
            }
            val function = firstAction as Function0<Unit>
            val tab = AddonsTab.Management
            val changed = composer.changed(navController)
            var backAction = composer.rememberedValue()
            if (changed || backAction === empty) {
                backAction = NavAction(navController, 18)
                composer.updateRememberedValue(backAction)
            }
            // Selecting a profile runs the indexed action, while back runs NavAction index 18,
            // keyed on the controller.
            ProfileScreen(onProfileSelected = function, onBack = backAction as Function0<Unit>)
            Unit
        }
        24 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // Integration settings go back through NavAction index 8.
                action = NavAction(navController, 8)
                composer.updateRememberedValue(action)
            }
            IntegrationSettingsScreen(onBack = action as Function0<Unit>)
            Unit
        }
        25 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // TMDB settings go back through NavAction index 13.
                action = NavAction(navController, 13)
                composer.updateRememberedValue(action)
            }
            TmdbSettingsScreen(onBack = action as Function0<Unit>)
            Unit
        }
        26 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // Theme settings go back through NavAction index 25.
                action = NavAction(navController, 25)
                composer.updateRememberedValue(action)
            }
            ThemeSettingsScreen(onBack = action as Function0<Unit>)
            Unit
        }
        27 -> {
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                // Playback settings go back through RouteAction index 6, unlike the settings
                // branches 6, 22, 24, 25 and 26, which use a NavAction.
                action = RouteAction(navController, 6)
                composer.updateRememberedValue(action)
            }
            PlaybackSettingsScreen(onBack = action as Function0<Unit>)
            Unit
        }
        // Index 28 delegates to settingsHubContent with the same argument layout, where the
        // Composer is the third argument.
        28 -> settingsHubContent(p1, p2, p3, p4)
        else -> {
            // Any other index, including a negative one, shows the supporters screen with
            // RouteAction index 5 as back.
            val navController = this.navController
            val composer = p3 as Composer
            val changed = composer.changed(navController)
            var action = composer.rememberedValue()
            if (changed || action === Composer.Empty) {
                action = RouteAction(navController, 5)
                composer.updateRememberedValue(action)
            }
            SupportersRouteScreen(onBack = action as Function0<Unit>)
            Unit
        }
    }
}
