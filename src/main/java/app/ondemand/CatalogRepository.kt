package app.ondemand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.DiscoverViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The on-demand home's view model under the name the first commit's other pieces take it by: the
 * title dialog's compiled call (`HomeComposablesKt.VodRow` takes it where `ItemActionDialog` takes
 * a [ContentViewModel]), the group editor's save (it reloads the groups after writing them) and the
 * home's event collectors (they refresh it). [ContentViewModel], which the graph builds, is the one
 * implementation.
 */
abstract class CatalogRepository(application: Application) : AndroidViewModel(application) {
    abstract val importer: OnDemandImporter

    /** The Live TV preferences store, which also keeps the on-demand groups' order, names and sorts. */
    abstract val liveTv: DiscoverViewModel

    /** Reads the rows again: with [force] always, else only when an import finished since they were read. */
    abstract fun refresh(force: Boolean)

    /** Reads the categories and the first page of each again, and returns when done. */
    abstract suspend fun refresh()

    abstract suspend fun reload()

    /** Reads the groups again after their order, names, visibility or sorts were written. */
    abstract fun reloadGroups()

    /** Keys of the on-demand items whose details were fetched ([fetch]). */
    val homeResolved: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Keys of the on-demand items whose fetch the home started. */
    val homeTried: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The loaded on-demand items, by category. */
    abstract val vodItems: Map<String, List<VodItem>>

    /** Fetches the details of [item], then counts it as resolved. */
    abstract suspend fun fetch(item: VodItem)

    /** The import [confirm] started, until it is cancelled or another starts. */
    var pendingJob: Job? = null

    /** Imports source [sourceId] now (the value a prompt confirmed), held as [pendingJob]. */
    fun confirm(sourceId: String) {
        pendingJob = viewModelScope.launch { importer.importSources(sourceId, true) }
    }
}
