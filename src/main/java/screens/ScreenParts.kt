package screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.livetv2.LiveTvSettings
import app.sidebar.ServiceComponent
import app.ui.FlowAction
import app.ui3.LibraryViewModel
import com.sysalin.tv.SysalinApplication

/** The torrent settings' view model as the settings screens name it: the settings page's (settingsStore). */
typealias TorrentSettingsViewModel = app.ui.EssentialSettingsViewModel

/** The live TV settings updates by kind (7 sets the space rule to stop). */
typealias SettingsUpdates = app.ui.SettingsUpdater

/** A confirmation dialog: title, message, confirm label and what confirming runs. */
data class ConfirmDialog(val title: String, val message: String, val confirmLabel: String, val onConfirm: () -> Unit)

/** The torrent page's dialogs. */
enum class TorrentDialog { P2P_CONSENT }

/** The torrent page's state: whether P2P consent was accepted. */
data class TorrentState(val consentAccepted: Boolean)

/** An option of a list picker. */
class ListOption

/** An item of a multi-select list, known by [id]. */
class SelectableItem(val id: Any?)

/** Writes an edited value; [onResult] gets the outcome. */
fun interface ValueEditor {
    fun update(value: String, extra: String, onResult: (Any?) -> Unit)
}

/** The player's track menus: each choice closes its menu. */
class TrackMenu {
    val audioOpen = mutableStateOf(false)
    val subtitlesOpen = mutableStateOf(false)
    val qualityOpen = mutableStateOf(false)
    fun closeAudio() { audioOpen.value = false }
    fun closeSubtitles() { subtitlesOpen.value = false }
    fun closeQuality() { qualityOpen.value = false }
}

/** The live TV settings' actions that need a context (18: clear the posters and show info). */
class ContextActions(private val viewModel: LibraryViewModel, private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        else -> viewModel.clearLiveTvArtwork(context)
    }
}

/** The live TV settings' view model actions (26: delete the oldest recordings when space runs low). */
class ViewModelActions(private val viewModel: LibraryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> viewModel.updateSettings { FlowAction(26)(it) as LiveTvSettings }
        }
    }
}

/** Applies [update] to the live TV settings. */
fun updateSettings(viewModel: LibraryViewModel, update: (Any?) -> Any?) {
    viewModel.updateSettings { update(it) as LiveTvSettings }
}

/** Checks for an update on the chosen channel; [busy] is set while it runs. */
suspend fun checkForUpdates(context: Context, busy: MutableState<Boolean>) {
    busy.value = true
    try {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        val channel = component.updatePreferencesProvider.get().getChannel()
        component.updateCheckerProvider.get().fetchLatest(channel)
    } finally {
        busy.value = false
    }
}
