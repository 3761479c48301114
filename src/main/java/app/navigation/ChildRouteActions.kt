package app.navigation

import android.content.Context
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The callbacks of the child navigation screen (app.ui.ChildNavigationContent). No file tells a route
// for any of them: the (controller, kind) ones are the build's merged NavAction, whose kinds 2, 3, 12,
// 14 and 15 go back on the controller they are given (the child graph's or the parent's).

typealias ChildRouteAction = NavAction

typealias ChildRouteArgsAction = NavAction

typealias ParentRouteAction = NavAction

/** Kind 1: the owner's back press, when it dispatches back presses. */
class LifecycleAction(val lifecycleOwner: LifecycleOwner, val kind: Int) : () -> Unit {
    override fun invoke() {
        (lifecycleOwner as? OnBackPressedDispatcherOwner)?.onBackPressedDispatcher?.onBackPressed()
    }
}

/** Goes back on the parent controller from a coroutine of [scope]; the other values are only carried. */
class LaunchRouteAction(
    val lifecycleOwner: LifecycleOwner,
    val scope: CoroutineScope,
    val navController: NavHostController,
    val context: Context,
    val primaryState: MutableState<*>,
    val secondaryState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        scope.launch { navController.popBackStack() }
    }
}
