package app.player

/**
 * The option panel's focus report (PlayerOverlay; the first commit's LambdaDispatcher kind 0):
 * stores the focused control's focus state in [focusedTarget] first, so [onFocused] already
 * sees it, then hands [onFocused] the control's index.
 */
class OptionFocusDispatcher(
    private val onFocused: Function1<Any?, Any?>,
    private val focusedTarget: g1.i1_2<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(index: Any?, target: Any?): Any? {
        focusedTarget.value = target
        onFocused.invoke(index as Int)
        return Unit
    }
}
