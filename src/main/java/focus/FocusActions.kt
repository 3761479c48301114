package focus

/**
 * Focus actions of the library screen. 20: where focus goes when it enters the grid — the item
 * focused last, else the visually first item (by layout direction). 21: the cloud action prompt's
 * "resolve" choice — the pending item goes to onItemResolve and the prompt closes.
 */
class FocusActions private constructor(
    private val id: Int,
    private val requesters: Map<String, b2.z_2>?,
    private val startKey: String?,
    private val onItemResolve: Function1<*, *>?,
    private val first: g1.i1_2<*>,
    private val second: g1.i1_2<*>?,
) : Function0<Any?> {
    constructor(requesters: Map<String, b2.z_2>, startKey: String?, focusedKey: g1.i1_2<*>, id: Int) :
        this(id, requesters, startKey, null, focusedKey, null)

    constructor(onItemResolve: Function1<*, *>, showPrompt: g1.i1_2<*>, pendingAction: g1.i1_2<*>, id: Int) :
        this(id, null, null, onItemResolve, showPrompt, pendingAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        if (id == 20) {
            val map = requesters.orEmpty()
            return (first.value as String?)?.let { map[it] } ?: startKey?.let { map[it] } ?: b2.z_2.b
        }
        val pending = second!!.value
        (first as g1.i1_2<Any?>).value = false
        (second as g1.i1_2<Any?>).value = null
        if (pending != null) (onItemResolve as Function1<Any?, Any?>).invoke(pending)
        return Unit
    }
}
