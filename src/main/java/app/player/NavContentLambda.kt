/*
 * Runs one of four behaviors, chosen by an integer index that is set by whichever public
 * constructor was used. Each constructor puts its arguments into the same twelve untyped slots, in
 * a different order, and invoke casts them back. Indexes 0 and 1 fill a LazyListScope, with one
 * PlayerListItem or LiveTvRowItem per entry. Index 2 registers a DiscoverLifecycleObserver for the
 * span of a DisposableEffect. Any other index handles a route string picked from the drawer. The
 * showState, flagState and resetState holders are either passed to child content or reset to
 * false.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.ui3.ChannelViewModel
import app.home.LiveTvHomeActions
import app.home.LiveTvRowItem
import app.search.DiscoverLifecycleObserver
import app.search.SearchViewModel
import app.livetv2.LiveTvSettings
import app.sidebar.DrawerItem
import app.sidebar.navigateTo
import kotlinx.coroutines.CoroutineScope

/**
 * Shared callback body: the meaning of each field depends on [stateIndex],
 * which is fixed by the constructor that was used.
 */
class NavContentLambda private constructor(
    private val stateIndex: Int,
    private val source: Any?,
    private val items: Any?,
    private val map: Any?,
    private val onNavigate: Any?,
    private val selectedState: MutableState<Any?>,
    private val pendingRoute: Any?,
    private val inputState: Any?,
    private val scope: Any?,
    private val showState: MutableState<Any?>,
    private val flagState: State<Any?>,
    private val resetState: State<Any?>
) : Function1<Any?, Any> {

    /** LazyColumn content listing the entries of the player state. */
    constructor(
        state: PlayerUiState,
        items: List<*>,
        map: Map<*, *>,
        onNavigate: Function1<*, *>,
        selectedState: MutableState<Any?>,
        pendingRoute: List<*>,
        inputState: List<*>,
        scope: CoroutineScope,
        showState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        resetState: MutableState<Any?>
    ) : this(0, state, items, map, onNavigate, selectedState, pendingRoute, inputState, scope, showState, flagState, resetState)

    /** LazyRow content listing the items held by [rowItemsState]. */
    constructor(
        rowItemsState: MutableState<Any?>,
        map: Map<*, *>,
        focusRequester: FocusRequester,
        scope: CoroutineScope,
        listState: LazyListState,
        settings: LiveTvSettings,
        channelViewModel: ChannelViewModel,
        actions: LiveTvHomeActions,
        showState: MutableState<Any?>,
        flagState: State<Any?>,
        resetState: State<Any?>
    ) : this(1, focusRequester, listState, map, actions, rowItemsState, settings, channelViewModel, scope, showState, flagState, resetState)

    /** DisposableEffect that keeps a lifecycle observer registered. */
    constructor(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        selectedState: MutableState<Any?>,
        scope: CoroutineScope,
        keyboardController: SoftwareKeyboardController?,
        showState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        resetState: MutableState<Any?>,
        inputState: MutableState<Any?>,
        map: MutableState<Any?>,
        onNavigate: MutableState<Any?>
    ) : this(2, lifecycleOwner, viewModel, map, onNavigate, selectedState, keyboardController, inputState, scope, showState, flagState, resetState)

    /** Handles a route selected from the drawer. */
    constructor(
        drawerItems: List<DrawerItem>,
        onGroupSelected: () -> Unit,
        keyboardController: SoftwareKeyboardController?,
        onRouteSelected: (String) -> Unit,
        navController: NavHostController,
        currentRoute: String?,
        selectedState: MutableState<Any?>,
        showState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        resetState: MutableState<Any?>,
        routeState: MutableState<Any?>
    ) : this(3, onGroupSelected, drawerItems, currentRoute, onRouteSelected, selectedState, keyboardController, navController, routeState, showState, flagState, resetState)

    /**
     * The type of p depends on the index: a LazyListScope, a DisposableEffectScope or a String. An
     * argument of the wrong type throws ClassCastException at the first cast. The result is Unit
     * everywhere except index 2, which returns the onDispose result.
     */
    override operator fun invoke(p: Any?): Any {
        when (stateIndex) {
            0 -> {
                val state = source as PlayerUiState
                val entries = items as List<*>
                val h = p as LazyListScope
                val list = state.listItems
                // The rows come from state.listItems, while ItemKeyLambda builds item keys from
                // the separate entries list. That same entries list is also passed into every
                // PlayerListItem.
                h.items(list, key = ItemKeyLambda(entries, 0, 0.toByte())) { item ->
                    PlayerListItem(
                        item, map as Map<*, *>, entries, state, onNavigate as Function1<*, *>, selectedState,
                        pendingRoute as List<*>, inputState as List<*>, scope as CoroutineScope,
                        showState, flagState, resetState
                    )
                }
                return Unit
            }
            1 -> {
                val rowMap = map as Map<*, *>
                // This constructor stored its arguments in shifted slots: the focus requester in
                // source, the list state in items, the actions in onNavigate, the settings in
                // pendingRoute and the channel view model in inputState.
                val focusRequester = source as FocusRequester
                val coroutineScope = scope as CoroutineScope
                val listState = items as LazyListState
                val settings = pendingRoute as LiveTvSettings
                val channelViewModel = inputState as ChannelViewModel
                val actions = onNavigate as LiveTvHomeActions
                val h = p as LazyListScope
                // In this branch selectedState holds the rowItemsState passed to the constructor,
                // so the row shows whatever list that state currently holds. A value that is not a
                // List throws here.
                val rowItems = selectedState.value as List<*>
                // RowKeyLambda builds the item keys. The flagState and resetState are handed to
                // each row as read-only State, exactly as given.
                h.items(rowItems, key = RowKeyLambda(7)) { item ->
                    LiveTvRowItem(
                        item, rowMap, focusRequester, coroutineScope, listState, settings, channelViewModel,
                        actions, showState, flagState, resetState
                    )
                }
                return Unit
            }
            2 -> {
                val ls = source as LifecycleOwner
                val viewModel = items as SearchViewModel
                val effectScope = p as DisposableEffectScope
                // The keyboard controller arrives in the pendingRoute slot. The last five states
                // are cast back to MutableState because constructor 2 accepted only mutable
                // holders.
                val obj = DiscoverLifecycleObserver(
                    viewModel, selectedState, scope as CoroutineScope, pendingRoute as SoftwareKeyboardController?,
                    showState, flagState as MutableState<Any?>, resetState as MutableState<Any?>,
                    inputState as MutableState<Any?>, map as MutableState<Any?>, onNavigate as MutableState<Any?>
                )
                // The observer is added when the effect enters composition. The onDispose block
                // removes the same instance, so the lifecycle does not keep calling it after the
                // effect leaves.
                ls.lifecycle.addObserver(obj)
                return effectScope.onDispose {
                    ls.lifecycle.removeObserver(obj)
                }
            }
            else -> {
                // The drawer constructor placed onGroupSelected in source, currentRoute in map,
                // the nav controller in inputState and the route state in scope. These casts undo
                // that mapping.
                val drawerItems = items as List<DrawerItem>
                val onGroupSelected = source as () -> Unit
                val keyboardController = pendingRoute as SoftwareKeyboardController?
                val onRouteSelected = onNavigate as (String) -> Unit
                val navController = inputState as NavHostController
                val currentRoute = map as String?
                val routeState = scope as MutableState<Any?>
                val r = p as String
                // The group route never navigates; it only calls onGroupSelected. For example, if
                // any drawer item has isGroup and groupOpen both true, selectedState is left
                // untouched and only the callback runs.
                if (r == "livetv_menu_group") {
                    // Only mark the selection when no group entry is already open.
                    if (drawerItems.none { it.isGroup && it.groupOpen }) {
                        selectedState.value = true
                    }
                    onGroupSelected()
                    return Unit
                } else {
                    // For an ordinary route, the keyboard is hidden before onRouteSelected and
                    // navigateTo run. After that, the three shared flags are cleared.
                    keyboardController?.hide()
                    onRouteSelected(r)
                    navigateTo(navController, currentRoute, r)
                    showState.value = false
                    (flagState as MutableState<Any?>).value = false
                    (resetState as MutableState<Any?>).value = false
                    // This is true only when the chosen route equals the route that was current
                    // when the lambda was built. For example, "home" selected while currentRoute
                    // is "home" gives true, and any route with a null currentRoute gives false.
                    routeState.value = currentRoute == r
                    return Unit
                }
            }
        }
    }
}
