package catalog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/** The catalog repository: its catalogs. */
class CatalogRepositoryImpl {
    val catalogs = MutableStateFlow<List<Any?>>(emptyList())
}

/** Hands out the catalog repository. */
class CatalogSnapshotProvider(val catalogRepository: Any)

/** Kind 0: the catalogs once there are any. */
class StateFilterFlow(val source: Flow<List<Any?>>, val kind: Int) : Flow<List<Any?>> by source.filter({ it.isNotEmpty() })

/** A view model refreshed on a timer: refresh counts the refreshes. */
class WorkoutBuilderViewModel {
    @Volatile var refreshes = 0
    fun refresh() { refreshes++ }
}
