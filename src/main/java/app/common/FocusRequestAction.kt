package app.common

import focus.FocusRequester

/** A text field surface's click (ScreenContentLambda3, kinds 4, 7 and 8): focus goes to the field's [focusRequester]. */
class FocusRequestAction(private val focusRequester: FocusRequester, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }
}
