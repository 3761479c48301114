package app.ui

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.LibrarySource
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.MutableStateFlow
import preferences.LibraryPreference

/**
 * The choices of the Ixrivo sync's source sheet ([ColorSelectionHandler]): the source mode, the
 * selected library source and the library preference, each null until one is picked. No file
 * reads them yet (the integration screen has no source sheet).
 */
class IxrivoSyncViewModel : ViewModel() {
    private val _sourceMode = MutableStateFlow<LibrarySourceMode?>(null)

    private val _selectedSource = MutableStateFlow<LibrarySource?>(null)

    private val _preference = MutableStateFlow<LibraryPreference?>(null)

    suspend fun setSourceMode(mode: LibrarySourceMode) {
        _sourceMode.value = mode
    }

    suspend fun selectSource(source: LibrarySource) {
        _selectedSource.value = source
    }

    suspend fun setPreference(preference: LibraryPreference) {
        _preference.value = preference
    }
}
