/*
 * A suspend refresh for one source, chosen by `kind`. Kind 0 refreshes the source. Other kinds
 * attach it as an on-demand source, then import.
 */
package app.ui3

class SourceRefreshLambda(
    private val owner: SourcesViewModel,
    private val kind: Int,
    private val sourceId: String,
    private val forceRefresh: Boolean,
) {
    suspend fun invoke() {
        when (kind) {
            0 -> owner.repository.refreshSource(sourceId, forceRefresh)
            else -> {
                owner.repository.attachOnDemandSource(sourceId, forceRefresh)
                val currentOnDemand = owner.onDemand
                // If the source isn't found in `groupsFlow`, the code falls back to importing
                // everything.
                val currentSource = owner.groupsFlow.value.firstOrNull { it.id == sourceId }
                // Only a forced refresh of an Xtream source with VOD import enabled narrows the
                // import to this one source.
                if (forceRefresh && currentSource != null && currentSource.isXtream && currentSource.importVod) {
                    currentOnDemand.importXtreamVod(sourceId)
                } else {
                    currentOnDemand.importAll()
                }
            }
        }
    }
}
