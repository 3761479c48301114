package actions

/** The custom server form's confirm button (kind 4): hands the URL typed so far to [onSubmit]. */
class ConfirmLambda(private val onSubmit: Function1<*, *>, private val urlState: runtime.MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSubmit as (Any?) -> Any?)(urlState.value)
    }
}

/** A row's click (kind 1): hands the row's [id] to [onSelect]. */
class SelectLambda(private val id: Any?, private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(id)
    }
}
