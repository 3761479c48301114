/*
 * Watches how far the user has scrolled through a hero carousel row and asks for more items near
 * the end. lastShown remembers the total already requested per row key, so repeated emissions for
 * the same total do not repeat the request.
 */
package app.home3

import g1.i1_2
import kotlinx.coroutines.flow.FlowCollector

class RowPagingCollector(val progress: i1_2<Any?>, val lastShown: MutableMap<String, Int>, val onReached: (String, String, String) -> Unit, val profileId: String, val contentType: String, val contentId: String) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val seen = value.first
        val total = value.second
        if (total <= 0) return
        val r = progress.value as HeroCarouselRow
        val streamKey = r.key
        // Close to the end of the loaded items: ask for more once per total
        if (seen >= total - 4) {
            val lastTotal = lastShown[streamKey]
            if (r.hasMore && !r.isLoading && (lastTotal == null || lastTotal != total)) {
                lastShown[streamKey] = total
                onReached(profileId, contentType, contentId)
            }
        } else {
            // Scrolling back away from the end clears the record, so the same total can trigger
            // again later.
            lastShown.remove(streamKey)
        }
    }
}
