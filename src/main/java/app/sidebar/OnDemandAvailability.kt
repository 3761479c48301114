package app.sidebar

import app.ondemand.LocalDatabase
import app.ondemand.OnDemandImporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the on-demand library has anything to show (the sidebar lists On Demand only then): true
 * once the local on-demand database holds an item. [load] reads it again, and each finished import
 * reads it again too.
 */
class OnDemandAvailability(val database: LocalDatabase, val importer: OnDemandImporter) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val hasContentState = MutableStateFlow(false)
    val hasContent: StateFlow<Boolean> = hasContentState.asStateFlow()
    private var watching = false

    fun load() {
        scope.launch { refresh() }
        if (!watching) {
            watching = true
            scope.launch { importer.completedImports.collect { refresh() } }
        }
    }

    private fun refresh() {
        hasContentState.value = runCatching {
            database.readableDatabase.rawQuery("SELECT 1 FROM items LIMIT 1", null).use { it.moveToFirst() }
        }.getOrDefault(false)
    }
}
