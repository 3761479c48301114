package app.ondemand

import kotlinx.coroutines.CoroutineScope

/** Kind 1: the genre rows (name, item count) of catalogue [kind] ([ContentType3] ordinal). */
internal class ImporterQueryLambda(private val importer: OnDemandImporter, private val kind: Int, private val mode: Int) :
    suspend (CoroutineScope) -> List<Pair<String, Int>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<String, Int>> =
        importer.loadGenreCounts(ContentType3.entries[kind])
}
