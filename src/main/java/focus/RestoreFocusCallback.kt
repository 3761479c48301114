package focus

/**
 * Focus entering the discover grid: the title to focus is the one a key jump left pending, else
 * the title focused last (the index is handed back; a pending jump is used once).
 */
class RestoreFocusCallback(
    private val gridState: h0.c0_2,
    private val restoreFocusIndex: Int,
    private val pendingFocus: g1.i1_2<*>,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focusState: Any?): Any? {
        val pending = pendingFocus.value as Int?
        if (pending != null) (pendingFocus as g1.i1_2<Any?>).value = null
        return pending ?: restoreFocusIndex.coerceAtLeast(0)
    }
}
