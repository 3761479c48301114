package app.addons.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Home catalog order work by kind: 1 stores [arg] as the set of catalogs hidden from home and asks for a sync;
 * 28 (LocalPrefsCollector's start job) puts [arg], the home's section visibility, in the home view model's state.
 */
class SuspendTask(private val kind: Int, private val target: Any?, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    constructor(kind: Int, target: Any?, arg: Any?, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(kind, target, arg)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 28) {
            val visibility = arg as com.sysalin.tv.data.local.SectionVisibility
            (target as app.home3.HomeViewModel).uiState.update { if (it.sectionVisibility !== visibility) it.copy(sectionVisibility = visibility) else it }
            return
        }
        val viewModel = target as HomeCatalogOrderViewModel
        viewModel.saveDisabledKeys(arg as Set<String>)
    }
}
