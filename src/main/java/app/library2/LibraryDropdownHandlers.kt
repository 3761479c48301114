package app.library2

import pellefen.mapping.ProviderItemKind2

/**
 * Opens or closes one of the library screen's filter dropdowns through the screen's shared
 * onExpandedChange(key, expanded): 0 "list", 1 "watched", 2 "type", 3 "sort", 4 "genre",
 * 5 "year", 6 "cloud_provider", 7 "cloud_type". Only one key is open at a time.
 */
class DropdownExpandHandler(
    private val id: Int,
    private val onExpandedChange: (String, Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        val key = when (id) {
            0 -> "list"
            1 -> "watched"
            2 -> "type"
            3 -> "sort"
            4 -> "genre"
            5 -> "year"
            6 -> "cloud_provider"
            else -> "cloud_type"
        }
        onExpandedChange(key, expanded)
    }
}

/**
 * Hands the key of a chosen dropdown entry to the filter's callback in the form the callback
 * takes: 0 the watched filter of that key, 1 the list key as is, 2 genre, 3 year and
 * 4 provider (the "__all__" entry gives null), 5 the cloud item type named by the key
 * ("__all__" gives null).
 */
class DropdownSelectHandler(
    private val id: Int,
    private val callback: Function1<*, *>
) : Function1<String, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(key: String) {
        val value: Any? = when (id) {
            0 -> LibraryWatchedFilter.entries.firstOrNull { it.key == key } ?: LibraryWatchedFilter.ALL
            1 -> key
            5 -> if (key == "__all__") null else ProviderItemKind2.valueOf(key)
            else -> if (key == "__all__") null else key
        }
        (callback as Function1<Any?, Any?>).invoke(value)
    }
}

/**
 * Writes a callback's argument into a state of the library screen's filter dropdown:
 * 3 the dropdown button's measured size (the menu takes its width), 4 whether the button is
 * focused.
 */
class StateSetter(private val id: Int, private val state: g1.i1_2<*>) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        val target = state as g1.i1_2<Any?>
        target.value = when (id) {
            4 -> (arg as b2.h0_2).isFocused
            else -> arg
        }
    }
}
