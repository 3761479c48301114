package selection

import app.library2.LibraryListSortOption
import app.library2.LibraryTypeTab

/**
 * Hands the option of a chosen dropdown key to the library filter's callback: 2 the type tab with
 * that key, 3 the sort option with that key. A key no option has changes nothing.
 */
class OptionSelectHandlers(
    private val options: List<*>,
    private val id: Int,
    private val callback: Function1<*, *>
) : Function1<String, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(key: String) {
        val option = when (id) {
            2 -> options.firstOrNull { (it as LibraryTypeTab).key == key }
            else -> options.firstOrNull { (it as LibraryListSortOption).key == key }
        } ?: return
        (callback as Function1<Any?, Any?>).invoke(option)
    }
}
