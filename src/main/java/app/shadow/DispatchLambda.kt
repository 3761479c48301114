package app.shadow

import androidx.compose.ui.focus.FocusEnterExitScope
import retry.FocusRequester2

/**
 * The enter callback of a focus-properties block made from a target picker ([target], as variant 1):
 * the picker gets the requested direction and names where focus goes; Cancel stops the change,
 * Default leaves it as it is, any other requester takes focus.
 */
class DispatchLambda(val target: Function1<Any?, Any?>, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as FocusEnterExitScope
        val requester = target.invoke(scope.requestedFocusDirection)
        when {
            requester === FocusRequester2.Cancel -> scope.cancelFocusChange()
            requester !== FocusRequester2.Default -> (requester as b2.FocusRequesterCore).requestFocus()
        }
        return Unit
    }
}
