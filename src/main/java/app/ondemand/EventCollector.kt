/*
 * Turns each emission from a flow collected by CollectLambda into a repository action, picked by
 * the same index. Importer events refresh with false, and settings or filter changes refresh with
 * true.
 */
package app.ondemand

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EventCollector(val owner: CatalogRepository, val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val epoch = (value as Number).toInt()
                owner.refresh(false)
            }
            1 -> {
                val version = (value as Number).toInt()
                // Launching lets this collector return and keep receiving revisions while the
                // genre query runs.
                owner.viewModelScope.launch(block = CollectLambda(owner, 4))
            }
            2 -> {
                val rules = value as Pair<*, *>
                owner.refresh(true)
            }
            else -> {
                val seen = value as Set<*>
                owner.refresh(true)
            }
        }
    }
}
