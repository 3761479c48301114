/*
 * Runs one database query through the repository with every parameter fixed at construction, and
 * hands back the raw result as Any. A failed load comes back as an empty list, while cancellation
 * still propagates.
 */
package app.ondemand

import kotlin.coroutines.cancellation.CancellationException

class FetchSuspendLambda(
    private val repository: OnDemandImporter,
    private val callback: VodKind,
    private val options: SortOrder,
    private val selectedIds: Set<String>,
    private val replace: Boolean,
    private val limit: Int,
    private val offset: Int,
    private val filter: CatalogFilter,
    private val query: String?,
    private val cached: Boolean,
    private val timeoutMs: Long
) {
    /**
     * Any Throwable from loadItems other than cancellation becomes an empty list, so callers see a
     * failed load as an empty result.
     */
    suspend operator fun invoke(): Any {
        try {
            // All ten captured fields are passed in constructor order. The declared return type is
            // Any, so callers must cast the result.
            return this@FetchSuspendLambda.repository.database.query(this@FetchSuspendLambda.callback, this@FetchSuspendLambda.options, this@FetchSuspendLambda.selectedIds, this@FetchSuspendLambda.replace, this@FetchSuspendLambda.limit, this@FetchSuspendLambda.offset, this@FetchSuspendLambda.filter, this@FetchSuspendLambda.query, this@FetchSuspendLambda.cached, this@FetchSuspendLambda.timeoutMs)
        }
        catch (e: CancellationException) {
            // Rethrowing here stops coroutine cancellation from being caught by the Throwable
            // branch and turned into an empty list.
            throw e
        }
        catch (e: Throwable) {
            return emptyList<Any>()
        }
    }
}
