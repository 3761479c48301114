/*
 * Looks up skip intervals through the catalog repository, choosing the query path by kind.
 */
package app.playback2

class ListLambda(private val kind: Int, private val query: String?, private val repository: CatalogRepository, private val type: Int) {
    suspend fun invoke(): List<SkipInterval> {
        // A null query gives an empty list without any lookup.
        val q = query ?: return emptyList()
        return when (kind) {
            0 -> CatalogRepository.a(repository, q, type)
            else -> CatalogRepository.b(repository, q, type)
        }
    }
}
