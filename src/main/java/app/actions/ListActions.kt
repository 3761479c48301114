package app.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A lazy list's key lambda under the name SwitchLambda kind 0 builds: the selector's key of the item at an index. */
typealias ItemKeyFactory = app.addons.ui.IndexedKeyLambda

/** A lazy list's content-type lambda under the name SwitchLambda kind 0 builds (no content type). */
typealias ItemTypeFactory = app.addons.ui.ListItemGetter

/** A click that runs [action] in a coroutine of [scope] (the text field menu's cut, copy and paste, SwitchLambda kind 5). */
class LaunchAction(
    private val scope: CoroutineScope,
    private val action: app.textfield.EditorAction,
) : () -> Unit {
    override fun invoke() {
        scope.launch { action.run() }
    }
}
