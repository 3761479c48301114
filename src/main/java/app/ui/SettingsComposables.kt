/*
 * Holds two settings composables. SettingsGroupCardContent fills its parent with a focus-aware
 * lazy list, whose item block is rebuilt only when its key inputs change, and a scroll indicator
 * bound to the same list state. ChildNavigationContent reads three selection and page states and
 * remembers one action object per navigation or lifecycle dependency. It then passes these actions
 * and the options to ChildNavigationScreen.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation.ChildRouteAction
import app.navigation.ChildRouteArgsAction
import app.navigation.LaunchRouteAction
import app.navigation.LifecycleAction
import app.navigation.ParentRouteAction
import app.screens.ChildNavigationScreen
import app.theme.Dimens
import app.util.AppConfig
import app.widgets.FocusableLazyColumn
import kotlinx.coroutines.CoroutineScope

/** Content of the settings group card: a full-size settings list with its scroll indicator. */
@Composable
internal fun ColumnScope.SettingsGroupCardContent(
    context: Context,
    focusRequester: FocusRequester,
    controller: SettingsController,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>,
    sixthState: MutableState<*>,
    config: AppConfig,
    firstOption: Boolean,
    secondOption: Boolean,
    thirdOption: Boolean,
) {
    // The column and the indicator share one list state, so the indicator follows the column's
    // scroll position. The state survives recomposition through rememberLazyListState.
    val listState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize()) {
        // The item block is rebuilt only when one of these keys changes. secondaryState through
        // sixthState are not keys, so passing different state objects for them keeps the block
        // built with the earlier ones.
        val content = remember(
            primaryState,
            controller,
            focusRequester,
            firstOption,
            secondOption,
            config,
            thirdOption,
            context,
        ) {
            SettingsListItems(
                context,
                focusRequester,
                controller,
                primaryState,
                secondaryState,
                thirdState,
                fourthState,
                fifthState,
                sixthState,
                config,
                firstOption,
                secondOption,
                thirdOption,
            )
        }
        // The remembered content is the last argument. The bottom padding leaves room under the
        // last item, and items are spaced 10 dp apart.
        FocusableLazyColumn(
            Modifier.fillMaxSize(),
            listState,
            PaddingValues(bottom = Dimens.listBottomPadding),
            Arrangement.spacedBy(10.dp),
            null,
            null,
            false,
            null,
            content,
        )
        // Drawn after the column in the same Box, so it sits above the list.
        ListScrollIndicator(listState, null)
    }
}

/** Content of the child navigation graph: builds the navigation callbacks for [ChildNavigationScreen]. */
@Composable
internal fun ChildNavigationContent(
    childNav: NavHostController,
    itemId: String,
    firstOption: Boolean,
    secondOption: Boolean,
    useParentNavigation: Boolean,
    navController: NavHostController,
    lifecycleOwner: LifecycleOwner,
    scope: CoroutineScope,
    context: Context,
    primarySelectionState: MutableState<Int?>,
    secondarySelectionState: MutableState<Int?>,
    pageIndexState: MutableState<Int>,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>,
) {
    // Reading the three values here makes this composable recompose whenever any of those states
    // changes.
    val primarySelection = primarySelectionState.value
    val secondarySelection = secondarySelectionState.value
    val pageIndex = pageIndexState.value
    val navControllerAction = remember(useParentNavigation, navController) {
        NavControllerAction(useParentNavigation, navController, 1)
    }
    val lifecycleAction = remember(lifecycleOwner) { LifecycleAction(lifecycleOwner, 1) }
    // The three child-route actions share childNav and differ only in their integer. Each is
    // remembered separately, and all three are rebuilt together when childNav changes.
    val childRouteAction = remember(childNav) { ChildRouteAction(childNav, 14) }
    val childRouteArgsAction = remember(childNav) { ChildRouteArgsAction(childNav, 12) }
    val secondChildRouteAction = remember(childNav) { ChildRouteAction(childNav, 15) }
    // primaryState and secondaryState are passed in but are not keys. The remembered action keeps
    // the state objects it was first built with until one of the four keys changes.
    val launchRouteAction = remember(lifecycleOwner, navController, scope, context) {
        LaunchRouteAction(lifecycleOwner, scope, navController, context, primaryState, secondaryState)
    }
    // Both parent-route actions depend only on navController and are recreated when it changes.
    val parentRouteAction = remember(navController) { ParentRouteAction(navController, 2) }
    val secondParentRouteAction = remember(navController) { ParentRouteAction(navController, 3) }
    ChildNavigationScreen(
        Modifier,
        primarySelection,
        secondarySelection,
        pageIndex,
        itemId,
        firstOption,
        secondOption,
        navControllerAction,
        lifecycleAction,
        childRouteAction,
        childRouteArgsAction,
        secondChildRouteAction,
        launchRouteAction,
        parentRouteAction,
        secondParentRouteAction,
    )
}
