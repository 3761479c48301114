/*
 * Dispatches one settings action picked by the integer kind. Each branch casts receiver, argument
 * or the run input to the types it expects, then does one of four things: writes a preference
 * through editPreferences with a numbered edit lambda, calls a save or sync method, collects a
 * combined flow, or flashes a state flag. Kinds 13 to 16 and 19 to 24 take PlaybackSettings from
 * input, kind 18 takes it from argument, and the other kinds read their target from receiver. If a
 * kind is paired with objects of the wrong type, the cast in that branch fails at run time.
 */
package app.ui

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.data.local.AudioChannelLayout
import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.DolbyVisionMode
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.RendererMode
import com.sysalin.tv.data.local.ScraperEntity
import com.sysalin.tv.data.local.SubtitleConfig
import com.sysalin.tv.data.local.SubtitleMode
import com.sysalin.tv.data.local.SubtitleRepository
import com.sysalin.tv.data.local.SubtitleOverlayMode
import com.sysalin.tv.data.local.PreferenceUpdateLambda
import app.prefs.editPreferences
import app.settings.SettingsEditLambda
import app.ui.SettingsActionLambda
import app.sync.SettingWriteLambda
import app.flow.PairCombineLambda
import app.lists.ListConnection
import app.lists.ListOption
import app.lists.ToggleListLambda
import app.view.ViewMode
import app.view.ViewOptions
import app.state.CounterState
import ixrivo.StoredEnumOptionK
import ixrivo.SettingsSyncLauncher
import ixrivo.SyncRunLambda
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.runtime.MutableState

/**
 * Runs one of several settings update actions selected by [kind].
 * For the editor based kinds the [PlaybackSettings] is passed in as the input of [run].
 */
internal class InitLambda(val kind: Int, var receiver: Any?, val argument: Any?) {

    /**
     * This constructor leaves receiver null, so receiver must be assigned before run for any kind
     * that casts it; otherwise the cast to a non-null type throws.
     */
    constructor(argument: Enum<*>, kind: Int) : this(kind, null, argument)

    /**
     * Only the PlaybackSettings kinds read input; every other branch ignores it.
     */
    suspend fun run(input: Any?) {
        when (kind) {
            // Layout kinds hand the layoutStore and the typed value to SettingsEditLambda with a
            // sub-kind number, and editPreferences applies it to that store's dataStore; for
            // example, kind 0 with a HomeLayout becomes SettingsEditLambda(23, store, layout,
            // null).
            0 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as HomeLayout; editPreferences(store.dataStore, SettingsEditLambda(23, store, argumentValue, null)) }
            1 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as ContinueWatchingCardStyle; editPreferences(store.dataStore, SettingsEditLambda(15, store, argumentValue, null)) }
            2 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as ContinueWatchingSortMode; editPreferences(store.dataStore, SettingsEditLambda(16, store, argumentValue, null)) }
            3 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as DetailImdbRatingsVisibility; editPreferences(store.dataStore, SettingsEditLambda(19, store, argumentValue, null)) }
            // Unlike its neighbours, kind 4 builds SettingsActionLambda from the value alone,
            // without passing the store.
            4 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as DiscoverLocation; editPreferences(store.dataStore, SettingsActionLambda(10, argumentValue, null)) }
            5 -> {
                val store = (receiver as LayoutSettingsViewModel).layoutStore
                val argumentValue = argument as EpisodeOptionsOverlayStyle
                editPreferences(store.dataStore, SettingsEditLambda(20, store, argumentValue, null))
            }
            6 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as FocusedPosterTrailerPlaybackTarget; editPreferences(store.dataStore, SettingsEditLambda(21, store, argumentValue, null)) }
            7 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as HomeImdbRatingsVisibility; editPreferences(store.dataStore, SettingsEditLambda(22, store, argumentValue, null)) }
            // Kinds 8 and 10 write to viewStore instead of layoutStore, through
            // PreferenceUpdateLambda.
            8 -> { val store = (receiver as LayoutSettingsViewModel).viewStore; val argumentValue = argument as ViewOptions; editPreferences(store.dataStore, PreferenceUpdateLambda(14, store, argumentValue, null)) }
            // In kinds 9 and 10 the value comes before the store in the lambda arguments, the
            // reverse of the other branches.
            9 -> { val store = (receiver as LayoutSettingsViewModel).layoutStore; val argumentValue = argument as String; editPreferences(store.dataStore, SettingsEditLambda(18, argumentValue, store, null)) }
            10 -> { val store = (receiver as LayoutSettingsViewModel).viewStore; val argumentValue = argument as ViewMode; editPreferences(store.dataStore, PreferenceUpdateLambda(13, argumentValue, store, null)) }
            11 -> {
                val receiverValue = receiver as ListSyncViewModel
                val argumentValue = argument as ListConnection
                // Each time either the repository entries or the connection status emits, the
                // latest pair is rebuilt; collectLatest cancels handling of the previous pair when
                // a new one arrives, and run stays suspended here until the flows complete or the
                // coroutine is cancelled.
                val flow = combine(receiverValue.repository.entries, argumentValue.status, PairCombineLambda(3, 1, null))
                flow.collectLatest(SettingsActionLambda(23, receiverValue, null))
            }
            12 -> {
                val receiverValue = receiver as ListSettingsViewModel
                // The message stays null when the toggle succeeds and holds the error text when it
                // fails.
                val message: String? = try {
                    val repository = receiverValue.listRepository
                    val argumentValue = argument as ListOption
                    val id = argumentValue.id
                    // The new enabled flag is the negation of the option's current one, so running
                    // this kind twice with the same option object writes the same value twice.
                    val enable = !argumentValue.enabled
                    val store = repository.store
                    // The snapshot read here goes both to update and into ToggleListLambda, so the
                    // toggle is applied against that same state.
                    val snapshot = store.currentSnapshot()
                    store.update(snapshot, ToggleListLambda(id, enable, repository, snapshot, null))
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    receiverValue.errorMessage(e)
                }
                // actionState is assigned on both paths, so a success replaces any earlier error
                // with a null message.
                receiverValue.actionState.value = ListActionState(errorMessage = message)
            }
            // Player kinds edit the playerStore taken from the PlaybackSettings passed as input,
            // not from receiver.
            13 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as PlayerChoice; editPreferences(store.dataStore, SettingsEditLambda(27, store, argumentValue, null)) }
            // Kinds 14 and 23 delegate the write to methods on PlaybackSettings rather than
            // calling editPreferences here.
            14 -> { val ctl = input as PlaybackSettings; val argumentValue = argument as ScraperEntity; ctl.saveScraper(argumentValue) }
            15 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as EngineChoice; editPreferences(store.dataStore, PreferenceUpdateLambda(6, store, argumentValue, null)) }
            16 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as AudioChannelLayout; editPreferences(store.dataStore, PreferenceUpdateLambda(3, store, argumentValue, null)) }
            17 -> {
                val visible = argument as MutableState<Any?>
                // When the counter reads 0 the flag is left untouched. Otherwise it is true for
                // 2200 ms and then false; if the coroutine is cancelled during the delay, the flag
                // stays true.
                if ((receiver as CounterState).currentValue() == 0) return
                visible.value = true
                delay(2200L)
                visible.value = false
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val block = receiver as suspend (PlaybackSettings) -> Any?
                block(argument as PlaybackSettings)
            }
            19 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as SubtitleConfig; editPreferences(store.dataStore, PreferenceUpdateLambda(4, store, argumentValue, null)) }
            20 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as SubtitleOverlayMode; editPreferences(store.dataStore, PreferenceUpdateLambda(0, store, argumentValue, null)) }
            21 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as SubtitleMode; editPreferences(store.dataStore, PreferenceUpdateLambda(1, store, argumentValue, null)) }
            // Kind 22 is the only branch that writes through SettingWriteLambda.
            22 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as SubtitleRepository; editPreferences(store.dataStore, SettingWriteLambda(store, argumentValue, null)) }
            23 -> { val ctl = input as PlaybackSettings; val argumentValue = argument as DolbyVisionMode; ctl.saveDolbyVisionMode(argumentValue) }
            24 -> { val store = (input as PlaybackSettings).playerStore; val argumentValue = argument as RendererMode; editPreferences(store.dataStore, PreferenceUpdateLambda(2, store, argumentValue, null)) }
            // Kinds 25 and 26 write font and settings style to the themeStore of a
            // SettingsEventBus receiver.
            25 -> { val store = (receiver as SettingsEventBus).themeStore; val argumentValue = argument as AppFont; editPreferences(store.dataStore, PreferenceUpdateLambda(16, store, argumentValue, null)) }
            26 -> { val store = (receiver as SettingsEventBus).themeStore; val argumentValue = argument as SettingsUiStyle; editPreferences(store.dataStore, PreferenceUpdateLambda(17, store, argumentValue, null)) }
            // Kind 27 hands the mode to librarySync and suspends until syncLibraryMode returns.
            27 -> { val sync = (receiver as SettingsSyncLambda).librarySync; val mode = argument as LibrarySourceMode; sync.syncLibraryMode(mode) }
            28 -> {
                val store = (receiver as SettingsSyncLambda).syncStore
                // A null option is still passed to the preference edit, but it leaves the global
                // default below unchanged.
                val sourceValue = argument as StoredEnumOptionK?
                editPreferences(store.dataStore, PreferenceUpdateLambda(24, store, sourceValue, null))
                val controller = (receiver as SettingsSyncLambda).syncController
                val value = argument as StoredEnumOptionK?
                if (value != null) {
                    // This sets a shared static field on SettingsSyncLauncher, so it affects every
                    // reader of defaultSettings.
                    SettingsSyncLauncher.defaultSettings = value
                }
                // The count is read as any Number and truncated with toInt, so a fractional value
                // such as 2.7 becomes 2; the count and timestamp are both read before launch.
                val intValue = (controller.config.countState.value as Number).toInt()
                val timestamp = controller.timestamp
                // The sync is launched in the controller's scope, so run returns without waiting
                // for it, and the job is not tied to the caller's coroutine.
                controller.scope.launch(block = SyncRunLambda(controller, intValue, timestamp, null))
            }
            else -> { val sync = (receiver as SettingsSyncLambda).librarySync; val source = argument as LibrarySyncSource; sync.syncWatchedSource(source) }
        }
    }
}
