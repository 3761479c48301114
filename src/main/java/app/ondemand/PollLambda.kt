/*
 * Holds three coroutine bodies for OnDemandImporter, picked by index: an immediate import passing
 * true, an import passing false after 1500 ms, and a watcher of the source list.
 */
package app.ondemand

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine

internal class PollLambda(
    private val owner: OnDemandImporter,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                owner.importSources(null, true)
            }
            1 -> {
                delay(1500)
                owner.importSources(null, false)
            }
            else -> {
                // Recomputed on each emission of either flow. The importing value is ignored, but
                // its changes still trigger a recheck. The result is true if any source is
                // enabled, Xtream and set to import VOD.
                val merged = combine(owner.importing, owner.prefs.sources) { _, list -> list.any { it.enabled && it.isXtream && it.importVod } }
                merged.collect(BooleanFlowSink.INSTANCE)
            }
        }
    }
}
