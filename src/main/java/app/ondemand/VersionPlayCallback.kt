package app.ondemand

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A version's play button (kind 0): loads the item's details, then hands the item, the version's value and the play state to [onPlay]. */
@Suppress("UNCHECKED_CAST")
class VersionPlayCallback(
    private val scope: CoroutineScope, private val repository: CatalogRepository, private val version: VersionInfo,
    private val onPlay: Function3<*, *, *, *>, private val item: VodItem, private val playState: State<*>, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            repository.fetch(item)
            (onPlay as (Any?, Any?, Any?) -> Any?)(item, version.item.value(), playState.value)
        }
    }
}
