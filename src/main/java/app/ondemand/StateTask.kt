package app.ondemand

import kotlinx.coroutines.CoroutineScope

/** Kind 0 (the only one a caller gives): imports every on-demand source again, ignoring when it was last synced. */
class StateTask(private val importer: OnDemandImporter, continuation: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = importer.importSources(null, true)
}
