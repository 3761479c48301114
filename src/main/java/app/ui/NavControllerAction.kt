package app.ui

import androidx.navigation.NavHostController

/** The child navigation screen's first callback ([ChildNavigationContent]), kind 1: back on the parent controller, when the screen uses the parent's navigation. */
class NavControllerAction(val useParentNavigation: Boolean, val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (useParentNavigation) navController.popBackStack()
    }
}
