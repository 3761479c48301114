package app.addons.ui

import kotlinx.coroutines.CoroutineScope

/** Home catalog order work by kind: 1 stores [arg] as the set of catalogs hidden from home and asks for a sync. */
class SuspendTask(private val kind: Int, private val target: Any?, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = target as HomeCatalogOrderViewModel
        viewModel.saveDisabledKeys(arg as Set<String>)
    }
}
