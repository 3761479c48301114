package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The selected source tab, whether it is loading, and each tab's loaded content by index (BackgroundTask2 kinds 3 and 4). */
data class SourceTabsState(val selectedIndex: Int = 0, val isLoading: Boolean = false, val tabs: Map<Int, Any?> = emptyMap())

/** What a tab load asks for (BackgroundTask2 kind 4 hands it to the bind and the sync). */
class TabRequest(val refresh: Boolean = false)

/** Source tabs, each loaded by its source (BackgroundTask2 kinds 3 and 4). */
class SourceTabsViewModel(val sources: Map<Int, suspend () -> Any?>, val isEnabled: Boolean = true) {
    val uiState = MutableStateFlow(SourceTabsState())
    /** A tab picked while another was loading; applied once the loading tab is selected. */
    var pendingSelection: Int? = null

    companion object {
        fun updateTab(vm: SourceTabsViewModel, index: Int, block: (Any?) -> Any?) =
            vm.uiState.update { it.copy(tabs = it.tabs + (index to block(it.tabs[index]))) }

        fun applySelection(vm: SourceTabsViewModel, index: Int) {
            vm.pendingSelection = null
            vm.uiState.update { it.copy(selectedIndex = index) }
        }

        suspend fun loadTab(vm: SourceTabsViewModel, index: Int): Any? = vm.sources[index]?.invoke()

        @Suppress("UNUSED_PARAMETER")
        fun bindTab(vm: SourceTabsViewModel, index: Int, content: Any, request: TabRequest) = updateTab(vm, index) { content }

        @Suppress("UNUSED_PARAMETER")
        fun syncTab(vm: SourceTabsViewModel, index: Int, content: Any, request: TabRequest) =
            vm.uiState.update { if (it.selectedIndex == index) it.copy(isLoading = false) else it }
    }
}

/** Kind 5: runs the tab's source. */
@Suppress("UNUSED_PARAMETER")
class FetchBlock(private val kind: Int, private val vm: SourceTabsViewModel, private val source: suspend () -> Any?, continuation: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = source()
}

/** Kind 7: the fetched content replaces the tab's, a failed fetch (null) keeps the old. */
@Suppress("UNUSED_PARAMETER")
class StateUpdateBlock(private val fetched: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(old: Any?): Any? = fetched ?: old
}

/** Kind 1: two values are the same when equal. */
@Suppress("UNUSED_PARAMETER")
class EquivalenceCheck(private val kind: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(old: Any?, new: Any?): Boolean = old == new
}
