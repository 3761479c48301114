package prefetch

/** Image prefetch queue; picks: items are image URLs keyed by row, flush hands the pending URLs on and clears them. */
class ImagePrefetcher(val itemsByKey: Map<String, List<PrefetchImage>>, private val load: (List<String>) -> Unit) {
    val seenKeys = mutableSetOf<String>()
    private val pending = mutableListOf<String>()
    fun prefetch(item: PrefetchImage, highPriority: Boolean) { if (highPriority) pending.add(0, item.url) else pending.add(item.url) }
    fun flush() { load(pending.toList()); pending.clear() }
}

data class PrefetchImage(val url: String) {
    fun key(): String = url
}
