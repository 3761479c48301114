package app.catalog

/** Kind 8: dismisses the choice dialog by clearing the choice list its state holds. */
class CatalogStateLambda(val kind: Int, val state: g1.i1_2<*>) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as g1.i1_2<Any?>).value = null
    }
}
