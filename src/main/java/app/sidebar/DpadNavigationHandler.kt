/*
 * Decides whether to consume a key event for a list of DrawerItem entries, returning true when it
 * does. It acts only while enabledState holds true and o2.d_2.c returns 2. The code from o2.d_2.a
 * is then compared with o2.a_2.d, o2.a_2.e and the g/f pair, and currentIndexState is checked
 * against initialIndex or the item list. Depending on the result it may call navigator, run an
 * entry from itemActions, or write boolState and pressedState.
 */
package app.sidebar

class DpadNavigationHandler(
    private val initialIndex: Int,
    private val navigator: b2.l,
    private val items: List<DrawerItem>,
    private val wrapAround: Boolean,
    private val reversed: Boolean,
    private val enabledState: g1.i1_2<Any?>,
    private val currentIndexState: g1.i1_2<Any?>,
    private val itemActions: LinkedHashMap<String, b2.z_2>,
    private val boolState: g1.i1_2<Any?>,
    private val pressedState: g1.i1_2<Any?>
) : Function1<o2.b_2, Any?> {

    override fun invoke(p1: o2.b_2): Any? {
        val keyEvent = p1.a
        if ((enabledState.value as Boolean) && o2.d_2.c(keyEvent) == 2) {
            var handled = false
            val keyEventWrapper = o2.d_2.a(keyEvent.keyCode)

            if (o2.a_2.a(keyEventWrapper, o2.a_2.d)) {
                // The d key is consumed even when the index already equals initialIndex; navigator
                // is called only otherwise.
                if ((currentIndexState.value as Int) != initialIndex) {
                    (navigator as b2.q_2).i(5, true)
                }
                handled = true
            } else if (o2.a_2.a(keyEventWrapper, o2.a_2.e)) {
                val currentIndex = currentIndexState.value as Int
                val itemsLast = items.lastIndex
                // Example with four items: index 3 does nothing but is still consumed. Index 4
                // with wrapAround runs the first item's action, looked up by its route. Index 1,
                // or index 4 without wrapAround, calls navigator.i(6, true).
                if (currentIndex != itemsLast) {
                    val currentIndex2 = currentIndexState.value as Int
                    val size = items.size
                    if (currentIndex2 == size && wrapAround) {
                        val firstItem = items.firstOrNull()
                        firstItem?.let {
                            val route = it.route
                            if (route != null) {
                                itemActions[route]?.a()
                            }
                        }
                    } else {
                        (navigator as b2.q_2).i(6, true)
                    }
                }
                handled = true
            } else {
                val direction = if (reversed) o2.a_2.f else o2.a_2.g
                if (o2.a_2.a(keyEventWrapper, o2.a_2.g) || o2.a_2.a(keyEventWrapper, o2.a_2.f)) {
                    // Only the key matching direction (f when reversed, else g) is taken; the
                    // opposite key returns false at once without touching any state.
                    if (!o2.a_2.a(o2.d_2.a(keyEvent.keyCode), direction)) {
                        return false
                    }
                    boolState.value = false
                    pressedState.value = true
                    handled = true
                }
            }
            return handled
        }
        return false
    }
}
