package app.ondemand

import kotlinx.coroutines.CoroutineScope

/** Kind 1: the genre rows (name, item count) of catalogue [kind] ([VodKind] ordinal). */
internal class ImporterQueryLambda(private val importer: OnDemandImporter, private val kind: Int, private val mode: Int) :
    suspend (CoroutineScope) -> List<Pair<String, Int>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<String, Int>> =
        importer.loadGenreCounts(VodKind.entries[kind])
}
