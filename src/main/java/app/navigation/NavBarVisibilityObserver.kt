/*
 * On each destination change, marks the new route as visible unless it is empty or
 * "detail_child_idle", and stores that in visibleState. When visibility switches from shown to
 * hidden while stateHolder.visible is false, it calls StringResources.updateIntState(1,
 * navigator).
 */
package app.navigation

import app.dispatch2.StringResources
import g1.i1_2
import g1.p1_2
import l5.g0_2
import l5.y_2

class NavBarVisibilityObserver(val stateHolder: VisibilityHolder, val visibleState: i1_2<Any?>, val navigator: p1_2) {
    fun onDestinationChanged(controller: y_2, destination: g0_2) {
        // A null route counts as empty, so it is treated as hidden.
        val route = destination.o ?: ""
        val isVisible = route.length > 0 && !route.equals("detail_child_idle", false)
        val isDetailVisible = visibleState.value as Boolean
        // Uses the stored value from the previous change, so this check runs before visibleState
        // is overwritten.
        if (isDetailVisible && !isVisible && !(stateHolder.visible.value as Boolean)) {
            StringResources.updateIntState(1, navigator)
        }
        visibleState.value = isVisible
    }
}
