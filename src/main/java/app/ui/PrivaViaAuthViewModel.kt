package app.ui

import androidx.lifecycle.ViewModel
import app.privavia.PrivaViaSyncState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The PrivaVia sync state of the signed-in account and its running refresh, which [FlowEventCollector] resets on a change. */
class PrivaViaAuthViewModel : ViewModel() {
    var refreshJob: Job? = null
    val mutableUiState = MutableStateFlow(PrivaViaSyncState())
    lateinit var syncService: app.privavia.PrivaViaSyncRepository
    /** The library list switch waiting for its write, and the list keys switched on. */
    val libraryListsState = MutableStateFlow(PrivaViaLibraryListsAction())
    val selectedLibraryListKeys = MutableStateFlow<Set<String>>(emptySet())

    /** The auth check: the state takes the signed-in account's scope (null signed out; pick). */
    fun startAuthCheck() = mutableUiState.update { it.copy(scope = syncService.currentSelection()?.scope) }
}
