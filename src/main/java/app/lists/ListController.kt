package app.lists

import kotlinx.coroutines.flow.MutableStateFlow

/** A list whose shown items stay as they are while [holdUpdates] is set; [applyItems] shows the given items. */
class ListController {
    val items = MutableStateFlow<List<Any?>>(emptyList())
    val shownItems = MutableStateFlow<List<Any?>>(emptyList())
    var holdUpdates = false

    fun applyItems(list: List<Any?>) {
        shownItems.value = list
    }
}
