package app.settings

/** What a list of choices is built from (SwitchLambda's list branch): [buildItems] gives its entries, in order. */
interface ItemSource {
    fun buildItems(): List<*>
}
