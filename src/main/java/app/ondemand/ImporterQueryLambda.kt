package app.ondemand

import kotlinx.coroutines.CoroutineScope

/** Kind 1: the genre rows (name, item count) of catalogue [kind] ([ContentType3] ordinal). Pick: the genres are the category names, merged across sources. */
internal class ImporterQueryLambda(private val importer: OnDemandImporter, private val kind: Int, private val mode: Int) :
    suspend (CoroutineScope) -> List<Pair<String, Int>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<String, Int>> =
        importer.database.categories(ContentType3.entries[kind]).groupBy { it.name }.map { (name, c) -> name to c.sumOf { it.count } }
}
