package app.common

/**
 * A row's focus callback over two held callbacks: a focused item's key goes to [onEnter], null
 * (focus left the row) to [onExit]. [kind] tells the callers apart and is not read.
 */
class StatePairCallback(
    private val onEnter: g1.d3_2<(String?) -> Unit>,
    private val onExit: g1.d3_2<(String?) -> Unit>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(key: Any?) {
        if (key != null) onEnter.value.invoke(key as String) else onExit.value.invoke(null)
    }
}
