// Stand-in for the UI toolkit-side name of the app's focus-state rule (renamed holder focus.FocusStates), written
// for this project: updateFocusState(focusState, state) is app.dispatch2.StringResources.applyFocus (focused,
// written only when it changed).
package focus

object FocusStates {
    @JvmStatic fun updateFocusState(focusState: Any?, state: androidx.compose.runtime.MutableState<in Boolean>) =
        app.dispatch2.StringResources.applyFocus(focusState, state)
}
