package app.alignment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Variant picks the fetch path: 0 and 1 call the fetcher directly, 2 moves the fetchReference call
 * onto the IO dispatcher.
 */
class ReferenceLoader(
    private val variant: Int,
    private val key: String,
    private val options: Map<Any?, Any?>,
) {
    suspend fun load(): Any {
        return when (variant) {
            0 -> ReferenceFetcher.fetch(key, options)
            1 -> ReferenceFetcher.fetchReference(key, options)
            2 ->
                withContext(Dispatchers.IO) {
                    ReferenceFetcher.fetchReference(key, options)
                }
            else -> {
                ReferenceFetcher.fetch(key, options)
                Unit
            }
        }
    }

    companion object {
        /**
         * Loads the reference of the stream at [url] when playback starts, so the later sync finds
         * it fetched (the fetcher keeps it by URL).
         */
        suspend fun prefetch(url: String, headers: Map<String, String>): IndexedEmbeddedTimeline =
            ReferenceFetcher.fetch(url, HashMap<Any?, Any?>(headers))
    }
}
