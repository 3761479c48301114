package app.player

import app.livetv2.ChannelGroup
import app.ui3.TimelineData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The group panel's search ([app.ui3.TimelineSection]): keeps the [text][invoke] as the query and, as the matches
 * listed under the special groups, the other loaded groups whose title holds it (any case; none for a blank
 * query), then scrolls the list back to its top.
 */
class SearchAction(
    private val scope: CoroutineScope,
    private val extraItemsState: g1.i1_2<*>,
    private val queryState: g1.i1_2<*>,
    private val loadState: g1.i1_2<*>,
    private val scrollState: g0.f0_2,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: Any?): Any? {
        val query = text as String
        (queryState as g1.i1_2<Any?>).value = query
        val groups = (loadState.value as TimelineData).events.map { it as ChannelGroup }
        (extraItemsState as g1.i1_2<Any?>).value =
            if (query.isBlank()) emptyList() else groups.filter { !it.special && it.title.contains(query.trim(), ignoreCase = true) }
        scope.launch { scrollState.scrollToItem(0) }
        return Unit
    }
}
