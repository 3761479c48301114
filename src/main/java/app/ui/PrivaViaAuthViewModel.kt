package app.ui

import androidx.lifecycle.ViewModel
import app.privavia.PrivaViaSyncState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The PrivaVia sync state of the signed-in account and its running refresh, which [FlowEventCollector] resets on a change. */
class PrivaViaAuthViewModel : ViewModel() {
    var refreshJob: Job? = null
    val mutableUiState = MutableStateFlow(PrivaViaSyncState())
}
