package callbacks

/**
 * A home grid card's focus callback (kind 2 the collection folder's, kind 3 the see-all card's):
 * the focused-key state takes the card's key and the other focus state is cleared, as a poster's
 * focus does (app.ondemand.CollectionSourceLambda kind 2).
 */
class PairingCoroutine(
    private val focusedKey: g1.i1_2<*>,
    private val key: Any?,
    private val other: g1.i1_2<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (focusedKey as g1.i1_2<Any?>).value = key
        (other as g1.i1_2<Any?>).value = null
    }
}
