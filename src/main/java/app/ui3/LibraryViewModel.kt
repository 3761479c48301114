package app.ui3

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.ItemAppender
import app.livetv.LiveTvRepository
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.ondemand.OnDemandImporter
import app.sidebar.ServiceComponent
import coil3.SingletonImageLoader
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The live TV settings' actions on the playlist sources (the settings screen's SaveEpgEntryCallback
 * and its Xtream form): a source saved or added is stored in the sources store and the channels
 * and the guides are loaded again from every active source.
 */
class LibraryViewModel(
    application: Application,
    val repository: LiveTvRepository,
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        ((application as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get(),
    )

    /** The Live TV user state store ([ProgramSyncAction] resets its groups). */
    val prefs: app.livetv.LiveTvUserStore get() = repository.userState

    /** The Live TV setup's Google Drive backup ([app.ui.DriveSyncAction]). */
    val driveSync by lazy { app.compose2.DriveSyncManager(application, viewModelScope, prefs) }

    /** The on-demand importer, for [app.ondemand.StateTask] ([app.ui.DriveSyncAction] 4). */
    val stateController: OnDemandImporter get() = onDemand

    /** The live TV repository, for [app.livetv.RepositoryTask] 1 ([app.ui.DriveSyncAction] 9). */
    val repositoryController: LiveTvRepository get() = repository

    /** The playlist sources (M3U and Xtream), in the order added. */
    val sources: StateFlow<List<PlaylistSource>> =
        repository.store.sources.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The sources under the name SourceRefreshLambda reads. */
    val groupsFlow: StateFlow<List<PlaylistSource>> get() = sources

    /** The on-demand importer (component id 23). */
    val onDemand: OnDemandImporter
        get() = ((getApplication<Application>() as SysalinApplication).b() as ServiceComponent).provider23.get() as OnDemandImporter

    /** Stores [source] in place of the one with its id (or adds it), then loads the channels and the guide again. */
    fun refreshSource(source: PlaylistSource): Job = viewModelScope.launch {
        repository.store.update { list ->
            if (list.any { it.id == source.id }) list.map { if (it.id == source.id) source else it } else list + source
        }
        repository.sync(true)
    }

    /** Stores the guide [source] in place of the one with its id (or adds it), then reads the guides again. */
    fun refreshGuide(source: app.livetv2.EpgSource): Job = viewModelScope.launch {
        repository.store.updateEpgSources { list ->
            if (list.any { it.id == source.id }) list.map { if (it.id == source.id) source else it } else list + source
        }
        repository.refreshGuide(true)
    }

    /** Adds an Xtream panel ([ItemAppender]; a blank name becomes "Xtream"), then loads its channels and its guide. */
    fun addXtream(name: String, server: String, username: String, password: String): Job = viewModelScope.launch {
        repository.store.update(ItemAppender("x" + System.currentTimeMillis(), name, server, username.trim(), password, true, true))
        repository.sync(true)
    }
    /** The Live TV settings as the live TV screens read them (the settings store's). */
    val settings: StateFlow<LiveTvSettings> get() = repository.store.settings

    /** Stores [transform] of the Live TV settings in the settings store. */
    fun updateSettings(transform: (LiveTvSettings) -> LiveTvSettings): Job =
        viewModelScope.launch { repository.store.updateSettings(transform) }

    /** The playlist source the settings have picked; [app.ui.ViewModelAction] 0 and 1 clear it. */
    val selectedSource = kotlinx.coroutines.flow.MutableStateFlow<PlaylistSource?>(null)

    /** The settings row entry last dispatched ([app.ui.ActionDispatcher]), held for the settings screen. */
    val pendingRowEntry = kotlinx.coroutines.flow.MutableStateFlow<app.ui.RowEntry?>(null)

    /** A settings step ([app.ui.FlowAction]) changes the stored settings. */
    fun dispatch(step: app.ui.FlowAction): Job = updateSettings { step(it) as LiveTvSettings }

    /** A settings row entry is handed on in [pendingRowEntry]. */
    fun dispatch(entry: app.ui.RowEntry) { pendingRowEntry.value = entry }

    // The live TV settings sections' switches, each turning one stored setting over.
    fun toggleShowFavorites() = updateSettings { it.copy(showFavoritesGroup = !it.showFavoritesGroup) }
    fun toggleShowRecentlyWatched() = updateSettings { it.copy(showRecentGroup = !it.showRecentGroup) }
    fun toggleShowAllChannels() = updateSettings { it.copy(showAllChannelsGroup = !it.showAllChannelsGroup) }
    fun toggleGroupByPlaylist() = updateSettings { it.copy(groupPlaylistHeadings = !it.groupPlaylistHeadings) }
    fun toggleShowChannelCounts() = updateSettings { it.copy(showGroupCounts = !it.showGroupCounts) }
    fun toggleNumberChannelsInGroup() = updateSettings { it.copy(sequentialNumbers = !it.sequentialNumbers) }
    fun toggleOpenOnLastGroup() = updateSettings { it.copy(rememberLastGroup = !it.rememberLastGroup) }
    fun togglePlayLastChannelInPreview() = updateSettings { it.copy(resumeLastInPreview = !it.resumeLastInPreview) }
    fun toggleStartFullScreen() = updateSettings { it.copy(autoPlayLastChannel = !it.autoPlayLastChannel) }
    fun toggleOkOpensFullScreen() = updateSettings { it.copy(openFullscreenOnSelect = !it.openFullscreenOnSelect) }
    fun toggleLandOnChannelNames() = updateSettings { it.copy(browseByChannelName = !it.browseByChannelName) }
    fun toggleOverlayMode() = updateSettings { it.copy(overlayMode = !it.overlayMode) }
    fun toggleReverseChannelUpDown() = updateSettings { it.copy(reverseZap = !it.reverseZap) }
    fun toggleCaptionsByDefault() = updateSettings { it.copy(captionsByDefault = !it.captionsByDefault) }
    fun toggleAudioPassthrough() = updateSettings { it.copy(audioPassthrough = !it.audioPassthrough) }
    fun toggleMatchFrameRate() = updateSettings { it.copy(matchFrameRate = !it.matchFrameRate) }
    fun toggleTimeshift() = updateSettings { it.copy(timeshiftEnabled = !it.timeshiftEnabled) }
    fun toggleRewindAnytime() = updateSettings { it.copy(rewindAlways = !it.rewindAlways) }
    fun togglePreferHlsCatchUp() = updateSettings { it.copy(catchupPreferHls = !it.catchupPreferHls) }
    fun toggleAutoReconnect() = updateSettings { it.copy(autoReconnect = !it.autoReconnect) }
    fun toggleShowInfoPanel() = updateSettings { it.copy(showProgramDetails = !it.showProgramDetails) }
    fun toggleShowPreviewWindow() = updateSettings { it.copy(showPreview = !it.showPreview) }
    fun toggleCompactHeader() = updateSettings { it.copy(smallHeader = !it.smallHeader) }
    fun toggleShowPosters() = updateSettings { it.copy(showPosters = !it.showPosters) }
    fun toggleShowPlaylistName() = updateSettings { it.copy(showPlaylistInInfo = !it.showPlaylistInInfo) }
    fun toggleShowChannelNames() = updateSettings { it.copy(showChannelNames = !it.showChannelNames) }
    fun toggleShowChannelNumbers() = updateSettings { it.copy(showChannelNumbers = !it.showChannelNumbers) }
    fun toggleShowChannelLogos() = updateSettings { it.copy(showChannelLogos = !it.showChannelLogos) }
    fun toggleShowGuideTimes() = updateSettings { it.copy(showProgramTimes = !it.showProgramTimes) }
    fun toggleStripedNoGuideBars() = updateSettings { it.copy(stripeMissingGuide = !it.stripeMissingGuide) }
    fun toggleShowNowLine() = updateSettings { it.copy(showNowLine = !it.showNowLine) }
    fun toggleQualityBadges() = updateSettings { it.copy(showQualityBadges = !it.showQualityBadges) }
    fun toggle24HourClock() = updateSettings { it.copy(use24HourClock = !it.use24HourClock) }

    /** Group order: your order, then playlist order, then by name, then your order again. */
    fun cycleGroupOrder() = updateSettings {
        it.copy(groupSort = when (it.groupSort) { "playlist" -> "name"; "name" -> "custom"; else -> "playlist" })
    }

    /** Buffer size: small, normal, large, extra large, then small again. */
    fun cycleBufferSize() = updateSettings {
        it.copy(bufferSize = when (it.bufferSize) { "small" -> "normal"; "large" -> "xlarge"; "xlarge" -> "small"; else -> "large" })
    }

    /** The next of [options] after the current timeshift length (the first when it is not one of them). */
    fun cycleTimeshiftMinutes(options: List<Int>) = updateSettings {
        val index = options.indexOf(it.timeshiftMinutes)
        it.copy(timeshiftMinutes = options[(index + 1) % options.size])
    }

    /** The guide size (COMPACT, STANDARD, LARGE, XLARGE); COMPACT also keeps the older compact rows flag. */
    fun setLayoutMode(mode: String) = updateSettings { it.copy(guideSize = mode, compactRows = mode == "COMPACT") }

    /** Forgets the posters and show info images shown in Live TV (the image loader's memory and disk caches). */
    fun clearLiveTvArtwork(context: Context) {
        val loader = SingletonImageLoader.get(context)
        loader.memoryCache?.clear()
        loader.diskCache?.clear()
    }

    /** Deletes a recording (its files and its entry) through the live TV recorder. */
    fun deleteRecording(id: String) =
        ((getApplication<Application>() as SysalinApplication).b() as ServiceComponent).provider22.get()
            .let { (it as app.recording.LiveTvRecorder).deleteRecording(id) }
}

/** The playlist source editor's view model (SaveSourceLambda): the live TV source actions. */
typealias SourceEditorViewModel = LibraryViewModel
