// Stand-in for the UI toolkit-side name of the app's focus-state rule (renamed package app.focus), written for
// this project: updateFocusState(focusState, state) writes whether the node is focused into state, only when it
// changed — app.dispatch2.StringResources.applyFocus, the rule the other callers use.
package app.focus

fun updateFocusState(focusState: Any?, state: androidx.compose.runtime.MutableState<in Boolean>) =
    app.dispatch2.StringResources.applyFocus(focusState, state)
