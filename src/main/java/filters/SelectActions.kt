package filters

/**
 * Closing actions of the library screen's header and dropdowns: 6 the search field's clear
 * button (the title becomes empty and editing stops), 7 a dropdown menu dismissed without a
 * choice (it closes; its highlight is dropped).
 */
class SelectActions(
    private val callback: Function1<*, *>,
    private val state: g1.i1_2<*>,
    private val id: Int
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (id) {
            6 -> {
                (callback as Function1<Any?, Any?>).invoke("")
                (state as g1.i1_2<Any?>).value = false
            }
            else -> {
                (state as g1.i1_2<Any?>).value = null
                (callback as Function1<Any?, Any?>).invoke(false)
            }
        }
    }
}
