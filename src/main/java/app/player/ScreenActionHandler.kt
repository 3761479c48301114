/*
 * Bundles many small UI callbacks into one invokable class: each instance stores an int kind and
 * three untyped slots, and invoke casts those slots to the types that kind expects before running
 * its action. Most branches first change Compose state, such as hiding a menu or clearing a
 * pending value, and then forward to a callback, view model or repository. The order of those two
 * steps differs from branch to branch. An instance keeps nothing beyond its four fields; what it
 * changes lives in the passed-in state holders, read when it runs.
 */
package app.player

import android.content.Context
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import channels.ChannelList
import channels.ChannelScreenState
import channels.ChannelSource
import channels.ChannelGroup
import com.elvarex.cloudstream3.LoadResponse
import com.elvarex.cloudstream3.IxrivoSyncServices
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.LocalSettings
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encoding.Decoder
import links.SourceEntry
import profiles.ProfileCallbacks
import profiles.ProfilesViewModel
import recordings.Recording
import recordings.RecordingSettings
import recordings.RecordingsState
import screens.ConfirmDialog
import screens.ContextActions
import screens.ListOption
import screens.SelectableItem
import screens.SettingsUpdates
import screens.TorrentDialog
import screens.TorrentSettingsViewModel
import screens.TorrentState
import screens.TrackMenu
import screens.ValueEditor
import screens.ViewModelActions
import screens.checkForUpdates
import screens.updateSettings
import app.ui3.LibraryViewModel as SettingsViewModel
import sync.ResetRequested
import sync.SyncViewModel
import tracks.AudioTrackOption
import tracks.QualityOption
import tracks.SubtitleOption

/**
 * Click and dismiss callbacks shared by several screens; [kind] selects the one that runs.
 */
class ScreenActionHandler : () -> Any? {
    /**
     * Picks the branch in invoke: values 0 through 28 each have their own branch, and any other
     * value falls to the final else branch.
     */
    val kind: Int
    /**
     * The three slots are untyped and invoke casts them according to kind, so a slot holding the
     * wrong type fails with ClassCastException only when the callback runs, not at construction.
     */
    val state: Any?
    val receiver: Any?
    val argument: Any?

    constructor(state: MutableState<*>, receiver: Any?, argument: Any?, kind: Int) {
        // All three constructors fill the same four fields and differ only in where state sits
        // among the parameters; the first two accept only a MutableState there.
        this.kind = kind
        this.state = state
        this.receiver = receiver
        this.argument = argument
    }

    constructor(receiver: Any?, argument: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
        this.state = state
    }

    /**
     * This overload takes state as Any?, which lets branches such as 8, 9, 17, 18 and 19 receive a
     * plain value, a function or a list in that slot.
     */
    constructor(receiver: Any?, state: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.state = state
        this.argument = argument
    }

    /**
     * Most branches return Unit; kind 27 returns the decoded value or null, and kind 2 returns
     * whatever its call yields.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val controller = receiver as GuideController
            val guide = state as State<GuideState>
            val onSelect = argument as State<(Any?, Int?, Int?, Boolean, Boolean) -> Unit>
            // Hides the overlay first, then works out the program range from the current guide
            // value and passes the focused channel and that range to the latest callback held in
            // the State.
            controller.hideOverlay()
            val (start, end) = programRange(guide.value, true)
            onSelect.value(guide.value.focusedChannel, start, end, true, true)
            Unit
        }
        // Sets the menu state to false before forwarding the option, so it is already false when
        // onSelect runs; kind 21 follows the same order.
        1 -> {
            val onSelect = receiver as (MenuOption) -> Unit
            val option = argument as MenuOption
            (state as MutableState<Boolean>).value = false
            onSelect(option)
            Unit
        }
        2 -> LoadResponse.Companion.a(
            receiver as LoadResponse,
            state as IxrivoSyncServices,
            argument as String
        )
        3 -> {
            val onRetry = receiver as () -> Unit
            val context = argument as Context
            val error = state as MutableState<String?>
            // The retry message is written after onRetry returns, so it replaces any error value
            // that onRetry set itself.
            onRetry()
            error.value = context.getString(R.string.account_error_generic_retry)
            Unit
        }
        4 -> {
            val viewModel = receiver as ProfilesViewModel
            val profile = argument as UserProfile
            val pendingDelete = state as MutableState<Any?>
            val id = profile.id
            // Deletes by id, then clears the value that held the pending profile.
            viewModel.deleteProfile(id)
            pendingDelete.value = null
            Unit
        }
        5 -> {
            val entry = receiver as SourceEntry
            val secondTarget = state as MutableState<String?>
            val firstTarget = argument as MutableState<String?>
            val value = entry.value
            // The targets cross over: ordinal 0 writes the argument slot and ordinal 1 writes the
            // state slot, and an entry type with any other ordinal throws
            // NoWhenBranchMatchedException.
            when (entry.type.ordinal) {
                0 -> firstTarget.value = value
                1 -> secondTarget.value = value
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        6 -> {
            val editor = receiver as ValueEditor
            val entry = argument as SourceEntry
            val pending = state as MutableState<Any?>
            // The pending value is cleared only after the editor update returns.
            editor.update(entry.value, "", ProfileCallbacks(14))
            pending.value = null
            Unit
        }
        7 -> {
            val viewModel = receiver as TorrentSettingsViewModel
            val settings = argument as State<TorrentSettingsData?>
            val showConsent = state as MutableState<Boolean>
            // Null settings leave everything unchanged. When P2P is on it is switched off
            // directly, which is skipped if settingsStore is null. When it is off, the consent
            // flag is raised instead of enabling P2P here.
            val value = settings.value
            if (value != null) {
                if (value.p2pEnabled) {
                    viewModel.settingsStore?.setP2pEnabled(false)
                } else {
                    showConsent.value = true
                }
            }
            Unit
        }
        8 -> {
            val onToggle = receiver as (CardDepthSurface, Boolean) -> Unit
            val surface = state as CardDepthSurface
            // Passes the inverse of the surface's current state, so each call flips it; for
            // example, an enabled surface is sent false.
            onToggle(surface, !(argument as CardDepthStyle).isSurfaceEnabled(surface))
            Unit
        }
        9 -> {
            val onSelect = receiver as (DiscoverLocation) -> Unit
            val current = state as DiscoverLocation
            val enabledLocation = argument as DiscoverLocation
            // OFF becomes enabledLocation, while IN_SEARCH and IN_SIDEBAR both become OFF whatever
            // enabledLocation is; for example, OFF with IN_SEARCH gives IN_SEARCH.
            onSelect(
                when (current) {
                    DiscoverLocation.OFF -> enabledLocation
                    DiscoverLocation.IN_SEARCH, DiscoverLocation.IN_SIDEBAR -> DiscoverLocation.OFF
                }
            )
            Unit
        }
        10 -> {
            val viewModel = receiver as SettingsViewModel
            val context = argument as Context
            val dialog = state as MutableState<ConfirmDialog?>
            // Nothing is cleared in this branch; the work is left to the onConfirm object placed
            // in the dialog.
            val onConfirm = ContextActions(viewModel, context, 18)
            dialog.value = ConfirmDialog(
                "Clear posters and show info?",
                "Live TV forgets every poster and show description it found. They're looked up again from your addons as you browse.",
                "Clear",
                onConfirm
            )
            Unit
        }
        11 -> {
            val settings = state as State<RecordingSettings>
            val viewModel = receiver as SettingsViewModel
            val dialog = argument as MutableState<ConfirmDialog?>
            // When the rule is already DELETE_OLDEST the update is applied at once with no dialog;
            // any other rule value first shows a confirmation whose action is the ViewModelActions
            // object.
            if (settings.value.recordingSpaceRule == "DELETE_OLDEST") {
                updateSettings(viewModel, SettingsUpdates(7))
            } else {
                val onConfirm = ViewModelActions(viewModel, 26)
                dialog.value = ConfirmDialog(
                    "Delete Old Recordings?",
                    "When space runs low, the oldest recordings on that drive will be deleted to make room for new ones.",
                    "Turn On",
                    onConfirm
                )
            }
            Unit
        }
        12 -> {
            val visible = state as MutableState<Boolean>
            val group = receiver as ChannelGroup
            val viewModel = argument as SettingsViewModel
            // Kinds 12 and 13 both hide their dialog before sending the settings update; they
            // differ only in wrapping a group or a text value.
            visible.value = false
            updateSettings(viewModel, GroupUpdates(group, 25))
            Unit
        }
        13 -> {
            val visible = state as MutableState<Boolean>
            val text = receiver as String
            val viewModel = argument as SettingsViewModel
            visible.value = false
            updateSettings(viewModel, TextUpdates(text, 17))
            Unit
        }
        14 -> {
            val onDone = receiver as () -> Unit
            val recordings = state as State<RecordingsState>
            val viewModel = argument as SettingsViewModel
            // Issues one delete per selected recording and calls onDone once afterwards; an empty
            // selection just calls onDone. The list cast is unchecked, so an element of another
            // type fails inside the loop after the earlier deletions have been sent.
            for (recording in recordings.value.selected as List<Recording>) {
                viewModel.deleteRecording(recording.id)
            }
            onDone()
            Unit
        }
        15 -> {
            val scope = receiver as CoroutineScope
            val busy = state as MutableState<Boolean>
            val context = argument as Context
            // Skips the launch while busy is true; the same busy state is handed to
            // checkForUpdates inside the coroutine.
            if (!busy.value) {
                scope.launch { checkForUpdates(context, busy) }
            }
            Unit
        }
        16 -> {
            val onConfirm = receiver as (Set<*>) -> Unit
            val onDismiss = argument as () -> Unit
            // The set is read when the callback fires, so it holds the latest selection; onDismiss
            // runs after onConfirm.
            onConfirm((state as MutableState<Set<*>>).value)
            onDismiss()
            Unit
        }
        17 -> {
            val localSettings = receiver as LocalSettings
            val onSetup = state as (ChannelNavigation) -> Unit
            val onOpen = argument as (ChannelNavigation) -> Unit
            // Unconfigured settings go to onSetup and configured ones go to onOpen, each with its
            // own navigation value.
            if (!localSettings.isConfigured) {
                onSetup(ChannelNavigation(2, 5, null))
            } else {
                onOpen(ChannelNavigation(2, 6, null))
            }
            Unit
        }
        18 -> {
            val torrentState = receiver as TorrentState
            val onNavigate = state as (TorrentRoute) -> Unit
            val onShowDialog = argument as (TorrentDialog) -> Unit
            // Navigates only once consent has been accepted; otherwise it requests the P2P consent
            // dialog.
            if (torrentState.consentAccepted) {
                onNavigate(TorrentRoute(2, 20, null))
            } else {
                onShowDialog(TorrentDialog.P2P_CONSENT)
            }
            Unit
        }
        19 -> {
            val onConfirm = receiver as (List<Any?>) -> Unit
            val items = state as ArrayList<SelectableItem>
            val selection = argument as SnapshotStateList<Any?>
            // The result keeps the order of items, not of selection, and drops selected ids
            // missing from items: items a, b, c with selection c, a gives a, c.
            onConfirm(items.map { it.id }.filter { selection.contains(it) })
            Unit
        }
        20 -> {
            val onColor = receiver as (Color) -> Unit
            val color = state as State<Color>
            val percent = argument as FloatState
            // Maps a 0 to 100 percent value to alpha and keeps the color's RGB; for example, 40
            // becomes 0.4.
            onColor(color.value.copy(alpha = percent.floatValue / 100.0f))
            Unit
        }
        21 -> {
            val onSelect = receiver as (ListOption) -> Unit
            val option = argument as ListOption
            (state as MutableState<Boolean>).value = false
            onSelect(option)
            Unit
        }
        22 -> {
            // Kinds 22 to 24 store the chosen id in state and then close only the matching menu.
            val track = receiver as AudioTrackOption
            val menu = argument as TrackMenu
            (state as MutableState<Any?>).value = track.id
            menu.closeAudio()
            Unit
        }
        23 -> {
            val subtitle = receiver as SubtitleOption
            val menu = argument as TrackMenu
            (state as MutableState<Any?>).value = subtitle.id
            menu.closeSubtitles()
            Unit
        }
        24 -> {
            val quality = receiver as QualityOption
            val menu = argument as TrackMenu
            (state as MutableState<Any?>).value = quality.id
            menu.closeQuality()
            Unit
        }
        25 -> {
            val onConfirm = receiver as (List<Any?>) -> Unit
            val selection = argument as SnapshotStateList<Any?>
            (state as MutableState<Boolean>).value = false
            // toList copies the snapshot list, so later changes to the selection don't alter what
            // onConfirm received.
            onConfirm(selection.toList())
            Unit
        }
        26 -> {
            val viewModel = receiver as SyncViewModel
            val visible = state as MutableState<Boolean>
            val pending = argument as MutableState<Any?>
            // Hides and clears the pending value before sending ResetRequested to the view model.
            visible.value = false
            pending.value = null
            viewModel.onEvent(ResetRequested)
            Unit
        }
        27 -> {
            // Decodes a value only when the deserializer accepts null or a non-null mark follows.
            val decoder = receiver as Decoder
            val deserializer = state as DeserializationStrategy<Any?>
            // A nullable descriptor skips the mark check and leaves the null mark for the
            // deserializer to read; for a non-nullable one the mark is read here, and a null mark
            // yields null.
            if (!deserializer.descriptor.isNullable && !decoder.decodeNotNullMark()) {
                null
            } else {
                decoder.decodeSerializableValue(deserializer)
            }
        }
        28 -> {
            val source = receiver as ChannelSource
            val pending = state as MutableState<Any?>
            val selected = argument as MutableState<Any?>
            // Clears the pending value and stores the source as the selection.
            pending.value = null
            selected.value = source
            Unit
        }
        else -> {
            // Any kind outside 0 to 28 lands here: it clears the state value and removes the list
            // with this id from the repository.
            val screenState = receiver as ChannelScreenState
            val list = argument as ChannelList
            (state as MutableState<Any?>).value = null
            screenState.repository.remove(list.id)
            Unit
        }
    }
}
