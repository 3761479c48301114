/*
 * Wraps one of several click actions as a no-argument function, where caseId picks the branch and
 * the four Any arguments are cast at call time to the types that branch expects. Case 0 plays a
 * recording unless it failed, and a failed one is put into stateFlow. Every other case first
 * stores the selection string in stateFlow and then passes a catalog or library item on to a
 * handler. If an argument does not fit the chosen case, the error appears only when the callback
 * is invoked.
 */
package app.recording

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.collections.FolderTab
import app.library2.LibraryViewModel
import app.playback2.MetaRepository
import app.card.CardContent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.library.DetailRepository
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview

/** Click handlers for recordings and catalog/library items; [caseId] picks which one runs. */
class RecordingCallback(
    private val caseId: Int,
    private val stateFlow: MutableState<Any?>,
    private val selection: Any,
    private val handler: Any,
    private val target: Any,
    private val extra: Any,
) : () -> Unit {
    /**
     * Casts to function types are unchecked, so a lambda with the wrong parameters fails only when
     * it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { when (caseId) {
        0 -> { val rec = selection as LiveTvRecording
            // The third argument is the extra map's value for this recording id, or null when the
            // id has no entry.
            if (rec.status != RecordingState.FAILED) (handler as (String, String, String?, String, Boolean) -> Unit)(
                (target as RecordingsViewModel).getPlaybackUrl(rec), rec.title,
                (extra as State<Map<String, String>>).value[rec.id], rec.id, false,
            ) else stateFlow.value = rec
        }
        // After the first cast, target is smart-cast to MetaPreview, so target.apiType needs no
        // second cast.
        1 -> { stateFlow.value = selection as String; (handler as (String, String, String?) -> Unit)((target as MetaPreview).id, target.apiType, (extra as CatalogRow).addonBaseUrl) }
        2 -> { stateFlow.value = selection as String; (handler as DetailRepository).onItemSelected(target as MetaPreview, (extra as CatalogRow).addonBaseUrl) }
        // addonBaseUrl is null when the folder tab has no catalogRow.
        3 -> { stateFlow.value = selection as String; (handler as (MetaPreview, String?) -> Unit)(target as MetaPreview, (extra as FolderTab).catalogRow?.addonBaseUrl) }
        4 -> { stateFlow.value = selection as String; val entry = target as LibraryEntry
            // backdropUrl may become null or blank, while lastValidBackdropUrl updates only on a
            // non-blank value and so keeps the previous image.
            // getMeta suspends here, so the lookup and the navigation after it run in the view model's scope.
            (handler as LibraryViewModel).viewModelScope.launch {
            CardContent.pendingBackdropUrl = ((handler as LibraryViewModel).metaRepository as MetaRepository).getMeta(entry.type, entry.id)?.backdropUrl
                ?.also { if (it.isNotBlank()) CardContent.lastValidBackdropUrl = it }
            (extra as (String, String, String?) -> Unit)(entry.id, entry.type, entry.addonBaseUrl)
            }
        }
        else -> { stateFlow.value = selection as String; (handler as LibraryViewModel).posterOptions.onItemSelected(target as MetaPreview, (extra as LibraryEntry).addonBaseUrl) }
    } }
}
