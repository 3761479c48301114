/*
 * Focus-properties callback, shared through INSTANCE, that passes false to the scope's c and keeps
 * no state.
 */
package app.home3

class NoFocusLambda : Function1<b2.s_2, Unit> {
    override fun invoke(focusPropertiesScope: b2.s_2) {
        val scope = focusPropertiesScope
        scope.c(false)
    }

    companion object {
        @JvmField
        val INSTANCE = NoFocusLambda()
    }
}
