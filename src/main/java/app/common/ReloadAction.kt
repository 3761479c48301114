package app.common

import runtime.MutableState

/**
 * The stream source panel's close (ScreenContentLambda3's last variant, kind 3): both flags the panel is shown by go
 * false, then [onReload] runs.
 */
class ReloadAction(
    private val onReload: Function0<*>,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (firstState as MutableState<Any?>).setValue(false)
        (secondState as MutableState<Any?>).setValue(false)
        onReload.invoke()
    }
}
