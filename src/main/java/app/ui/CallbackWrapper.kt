package app.ui

/** The stream source panel's pick (ScreenContentLambda3, kind 9): the item picked goes to [onSelect]. */
class CallbackWrapper(@Suppress("UNUSED_PARAMETER") kind: Int, private val onSelect: Function1<*, *>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (onSelect as Function1<Any?, Any?>).invoke(item)
    }
}
