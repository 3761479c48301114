package app.ui3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.ItemAppender
import app.livetv.LiveTvRepository
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The live TV settings' actions on the playlist sources (the settings screen's SaveEpgEntryCallback
 * and its Xtream form): a source saved or added is stored in the sources store and the channels
 * are loaded again from every active source.
 */
class LibraryViewModel(
    application: Application,
    val repository: LiveTvRepository,
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        ((application as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get(),
    )

    /** The playlist sources (M3U and Xtream), in the order added. */
    val sources: StateFlow<List<PlaylistSource>> =
        repository.store.sources.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Stores [source] in place of the one with its id (or adds it), then reloads the channels. */
    fun refreshSource(source: PlaylistSource): Job = viewModelScope.launch {
        repository.store.update { list ->
            if (list.any { it.id == source.id }) list.map { if (it.id == source.id) source else it } else list + source
        }
        repository.refreshChannels(true)
    }

    /** Adds an Xtream panel ([ItemAppender]; a blank name becomes "Xtream"), then loads its channels. */
    fun addXtream(name: String, server: String, username: String, password: String): Job = viewModelScope.launch {
        repository.store.update(ItemAppender("x" + System.currentTimeMillis(), name, server, username.trim(), password, true, true))
        repository.refreshChannels(true)
    }
}
