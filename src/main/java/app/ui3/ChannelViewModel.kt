package app.ui3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.domain.playback.ExoPlaybackController
import app.livetv.DateTokenReplacer
import app.livetv.LiveTvUserStore
import app.livetv.CollectionsViewModel
import app.livetv.TmdbMatcher
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.livetv.LiveTvRepository
import app.livetv2.ChannelGroup
import app.livetv2.ChannelSort
import app.livetv2.CatchupInfo
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.livetv2.Reminder
import app.player.SelectingFlowCollector
import app.recording.LiveTvRecScheduler
import app.sidebar.ServiceComponent
import app.text2.AdultContentFilter
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The live TV screen's state: the channel list of the chosen group (favourites, recent, all, the
 * user's own groups and the playlists' groups), what plays, and the user's changes (favourites,
 * hidden channels and groups, names, group order, reminders, locked groups), which are kept in the
 * Live TV user state.
 */
class ChannelViewModel(
    application: Application,
    val repository: LiveTvRepository,
    val scheduler: LiveTvRecScheduler,
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        (application as SysalinApplication).b() as ServiceComponent,
    )

    private constructor(application: Application, component: ServiceComponent) : this(
        application,
        component.liveTvRepositoryProvider.get(),
        component.provider25.get() as LiveTvRecScheduler,
    )

    private val scope = viewModelScope + Dispatchers.Default

    /** The Live TV user state (favourites, hidden, names, order, reminders). */
    val providerSettings: StateFlow<LiveUserState> =
        repository.userState.userState.stateIn(scope, SharingStarted.Eagerly, LiveUserState())

    val settings: StateFlow<LiveTvSettings> get() = repository.store.settings

    /** Every channel of the active playlists, numbered and de-duplicated. */
    val allChannels: StateFlow<List<LiveChannel>> get() = repository.channels

    /**
     * Guide of each channel by channel key, its times moved by the settings' guide offset
     * (epgOffsetMinutes, through ChannelMapLambda kind 0). Read at once, so a guide just loaded shows.
     */
    val programsByChannel: StateFlow<Map<String, List<EpgProgram>>> = ShiftedGuide(repository.programs, repository.store.settings)

    /** Each source's stored server time zone by source id (SelectingFlowCollector kind 21); Xtream catch-up starts are written in it. */
    @Suppress("UNCHECKED_CAST")
    internal val serverZones: StateFlow<Map<String, String>> = flow<Map<String, String>> {
        repository.store.sources.collect(SelectingFlowCollector(this as FlowCollector<Any?>, 21))
    }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    private val selectedGroup = MutableStateFlow<String?>(null)

    /** The screen's group selection (the selected group id). */
    val screenState: GroupSelection get() = GroupSelection(selectedGroup)

    /** The groups and the channels of the selected group as the screen shows them. */
    val channelListState: StateFlow<LiveTvUiState> =
        combine(allChannels, providerSettings, repository.store.settings, selectedGroup, AdultContentFilter.selection) { channels, user, config, group, _ ->
            buildChannelState(channels, user, config, group ?: user.lastGroupId.takeIf { config.rememberLastGroup } ?: "", "", false, true)
        }.stateIn(scope, SharingStarted.Eagerly, buildChannelState(emptyList(), LiveUserState(), LiveTvSettings(), "", "", false, true))

    @JvmField
    val playback = ExoPlaybackController(application)

    /** The player under the name the screen's disposers use. */
    @JvmField
    val controller: ExoPlaybackController = playback

    /** The screen's session flags (refreshing, pending changes, the player dismissed to the menu). */
    @JvmField
    val session = ScreenStateFlows()

    /** The group headers the list shows collapsed (their channels hidden). */
    val collapsedGroups = MutableStateFlow<Set<String>>(emptySet())

    /** Set when the channel list's search key asks this screen to open search. */
    val searchRequested = MutableStateFlow(false)

    /** The catch-up programme playing, with its channel; null at the live edge. */
    val selectedChannelState = MutableStateFlow<CatchupSession?>(null)

    /** The Live TV user store the group jobs (ChannelCoroutine) write to. */
    val prefs: LiveTvUserStore get() = repository.userState

    /** The user state under the name the channel editor reads. */
    val liveTvRepository: LiveTvRepository get() = repository

    fun findChannelById(key: String?): LiveChannel? =
        key?.let { k -> allChannels.value.firstOrNull { it.key == k } }?.let { decorate(it, providerSettings.value) }

    /** The channel shown under [number] (the user's number first, then the playlist's; with Number Channels in Each Group, the list's). */
    fun findChannelByNumber(number: Int): LiveChannel? {
        if (settings.value.sequentialNumbers) return channelListState.value.channels.firstOrNull { it.number == number }
        val user = providerSettings.value
        return allChannels.value.map { decorate(it, user) }
            .firstOrNull { it.number == number && it.key !in user.hiddenChannels }
    }

    // The group PIN dialog's names (MultiStateLambda): the settings, opening a group, and a group's lock.
    val settingsState: StateFlow<LiveTvSettings> get() = settings
    fun openGroup(groupId: String) = selectGroup(groupId)
    fun setGroupLocked(groupId: String, locked: Boolean) = updateUser { state ->
        state.copy(lockedGroups = if (locked) state.lockedGroups + groupId else state.lockedGroups - groupId)
    }

    /** A group that asks for the PIN, and whether to take its lock off ([askGroupPin]); the screen opens the group PIN dialog for it. */
    val groupPinRequest = MutableStateFlow<Pair<ChannelGroup, Boolean>?>(null)
    fun askGroupPin(group: ChannelGroup, unlock: Boolean = false) { groupPinRequest.value = group to unlock }

    /** Whether [group] needs the PIN to open (AdultContentFilter: not opened, and locked or adult-looking while adult content is locked). */
    fun isBlocked(group: ChannelGroup): Boolean =
        AdultContentFilter.shouldBlock(group.id, group.title, settings.value, providerSettings.value.lockedGroups)

    fun selectGroup(groupId: String) {
        selectedGroup.value = groupId
        if (settings.value.rememberLastGroup) {
            updateUser { it.copy(lastGroupId = groupId) }
        }
    }

    /**
     * Plays [channel] live and records it as the last channel; the channel played before becomes
     * the previous one (for the last-channel key) and the channel moves to the front of the
     * recent list (at most 30 kept).
     */
    /** The recording running on [channel] now, or null. */
    fun getRecording(channel: LiveChannel) = scheduler.recorder.findActiveRecording(channel.key)

    fun playChannel(channel: LiveChannel) {
        selectedChannelState.value = null
        playback.playChannel(channel)
        updateUser { state ->
            val previous = state.lastChannelKey?.takeIf { it != channel.key } ?: state.previousChannelKey
            state.copy(
                lastChannelKey = channel.key,
                previousChannelKey = previous,
                recent = (listOf(channel.key) + state.recent.filter { it != channel.key }).take(RECENT_LIMIT),
            )
        }
    }

    /**
     * Confirms the playing channel (the live player's J/H keys or a held Back, [app.ondemand.AcquireContinuation]):
     * it is kept as the last channel; [busy] holds while this runs.
     */
    suspend fun confirmChannel(playbackState: g1.i1_2<app.domain.playback.LivePlaybackState>, busy: g1.i1_2<Boolean>) {
        busy.value = true
        try {
            findChannelById(playbackState.value.channelKey)?.let { channel ->
                updateUser { it.copy(lastChannelKey = channel.key) }
            }
        } finally {
            busy.value = false
        }
    }

    /** Adds [channel] to the favourites (at the end). */
    fun subscribeChannel(channel: LiveChannel) = updateUser { state ->
        if (channel.key in state.favorites) state else state.copy(favorites = state.favorites + channel.key)
    }

    fun unsubscribeChannel(channel: LiveChannel) = updateUser { state ->
        state.copy(favorites = state.favorites - channel.key)
    }

    fun toggleFavorite(channel: LiveChannel) = updateUser { state ->
        if (channel.key in state.favorites) state.copy(favorites = state.favorites - channel.key)
        else state.copy(favorites = state.favorites + channel.key)
    }

    /** Hides [channel], or shows it again; true when it is now hidden. */
    fun toggleHidden(channel: LiveChannel): Boolean {
        val hide = channel.key !in providerSettings.value.hiddenChannels
        updateUser { state ->
            state.copy(hiddenChannels = if (hide) state.hiddenChannels + channel.key else state.hiddenChannels - channel.key)
        }
        return hide
    }

    fun toggleHiddenGroup(groupId: String) = updateUser { state ->
        if (groupId in state.hiddenGroups) state.copy(hiddenGroups = state.hiddenGroups - groupId)
        else state.copy(hiddenGroups = state.hiddenGroups + groupId)
    }

    /**
     * Shows [channel] under [name]; a blank name goes back to the playlist's. With no channel the
     * name is a new group of the user's own ("custom:" + name).
     */
    fun setChannelAlias(channel: LiveChannel?, name: String) = updateUser { state ->
        val trimmed = name.trim()
        when {
            channel == null -> if (trimmed.isEmpty() || trimmed in state.customGroups) state
                else state.copy(customGroups = state.customGroups + trimmed)
            trimmed.isEmpty() -> state.copy(channelNames = state.channelNames - channel.key)
            else -> state.copy(channelNames = state.channelNames + (channel.key to trimmed))
        }
    }

    /** Shows group [groupId] under [name]; a blank name goes back to the playlist's. */
    fun setGroupName(groupId: String, name: String) = updateUser { state ->
        val trimmed = name.trim()
        if (trimmed.isEmpty()) state.copy(groupNames = state.groupNames - groupId)
        else state.copy(groupNames = state.groupNames + (groupId to trimmed))
    }

    /** Shows [channel] under number [text]; blank or not a number goes back to the playlist's number. */
    fun setChannelNumber(channel: LiveChannel, text: String) = updateUser { state ->
        val number = text.trim().toIntOrNull()?.takeIf { it > 0 }
        if (number == null) state.copy(channelNumbers = state.channelNumbers - channel.key)
        else state.copy(channelNumbers = state.channelNumbers + (channel.key to number))
    }

    /** Keeps the picture quality badge (4K/FHD/HD/SD) last seen on channel [channelKey]. */
    fun setChannelQuality(channelKey: String, quality: String?) = updateUser { state ->
        if (quality.isNullOrBlank()) state.copy(channelQuality = state.channelQuality - channelKey)
        else state.copy(channelQuality = state.channelQuality + (channelKey to quality))
    }

    /** Moves group [groupId] [offset] places in the group order (negative: up). */
    suspend fun reorderChannelGroup(groupId: String, offset: Int) {
        val groups = channelListState.value.orderableGroupIds
        repository.userState.update { state ->
            val order = (state.groupOrder.filter { it in groups } + groups.filter { it !in state.groupOrder }).toMutableList()
            val from = order.indexOf(groupId)
            if (from < 0) return@update state
            val to = (from + offset).coerceIn(0, order.size - 1)
            order.add(to, order.removeAt(from))
            state.copy(groupOrder = order)
        }
    }

    /**
     * Keeps the order [keys] of the channels of group [groupId] (the list's move mode); the group's
     * list shows them in that order from then on. No group: nothing is kept.
     */
    suspend fun saveAllChannels(groupId: String?, keys: List<String>) {
        if (groupId == null) return
        repository.userState.update { state ->
            state.copy(channelOrder = state.channelOrder + (groupId to keys.joinToString(ORDER_SEPARATOR)))
        }
    }

    /** Hides the channels [hidden] of the list [channels] (the list's select mode) and shows its others again. */
    suspend fun bulkModifyChannels(channels: List<LiveChannel>, hidden: Set<String>) {
        val keys = channels.map { it.key }
        repository.updateChannelVisibility(keys.filter { it in hidden }.toSet(), keys.filter { it !in hidden }.toSet())
    }

    /**
     * Replays [program] of [channel] from [offsetMs] into it through the channel's catch-up
     * stream. False when the channel has no catch-up or the programme is not in its archive yet
     * (not started) or any more (older than the archive's days).
     */
    fun startCatchupPlayback(channel: LiveChannel, program: EpgProgram, offsetMs: Long): Boolean {
        // The guide shows the programme moved by the guide offset; the archive is asked for its own times.
        val shift = settings.value.epgOffsetMinutes * 60_000L
        val listed = program.copy(startMs = program.startMs - shift, stopMs = program.stopMs - shift)
        val url = catchupUrl(channel, listed, offsetMs, System.currentTimeMillis(), serverZones.value[channel.sourceId].orEmpty()) ?: return false
        selectedChannelState.value = CatchupSession(channel, program, offsetMs)
        playback.play(channel, url, program.title)
        updateUser { it.copy(lastChannelKey = channel.key) }
        return true
    }

    /** The catch-up start under the name the guide panel uses. */
    fun playCatchup(channel: LiveChannel, program: EpgProgram, offsetMs: Long): Boolean =
        startCatchupPlayback(channel, program, offsetMs)

    /**
     * Timeshift into [program] of [channel] from [offsetMs] (SearchTaskLambda kind 1): the catch-up
     * start. [catchup] and the resolved live [url] are passed and unused: the catch-up address is
     * built from the channel's own catch-up info.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startTimeshift(channel: LiveChannel, catchup: CatchupInfo, program: EpgProgram, offsetMs: Long, url: String?): Boolean =
        startCatchupPlayback(channel, program, offsetMs)

    /**
     * Sets a reminder for the coming [program] on [channel], or removes the one set for it (one per
     * channel and start time); true when it is now set. The reminder loop shows it when it starts.
     */
    fun toggleReminder(channel: LiveChannel, program: EpgProgram): Boolean {
        val same = { r: Reminder -> r.channelKey == channel.key && r.startMs == program.startMs }
        val set = providerSettings.value.reminders.none(same)
        updateUser { state ->
            val others = state.reminders.filterNot(same)
            state.copy(reminders = if (set) (others + Reminder(channel.key, channel.name, program.title, program.startMs)).sortedBy { it.startMs } else others)
        }
        return set
    }

    /**
     * [program] as the guide holds it now for the channel [key] (the entry starting at the same
     * time), else [program] itself; as [ChannelCollectLambda] looks it up.
     */
    fun resolveProgramInfo(key: String, program: EpgProgram): EpgProgram =
        programsByChannel.value[key]?.firstOrNull { it.startMs == program.startMs } ?: program

    /** The stream address of [channel] live, as [ChannelCollectLambda] asks for it; [source] and [live] are passed and kept unused. */
    fun resolveStreamUrl(channel: LiveChannel, source: String, live: Boolean): String = channel.url

    /** A past programme is replayed; one on now or later plays the channel live. */
    fun openProgram(program: EpgProgram, channel: LiveChannel) {
        if (program.stopMs <= System.currentTimeMillis() && startCatchupPlayback(channel, program, 0L)) return
        playChannel(channel)
    }

    /** One writer at a time, in call order, so quick toggles apply in the order pressed. */
    private val metaMatcher by lazy {
        TmdbMatcher(CollectionsViewModel(getApplication<Application>().getSharedPreferences("livetv_tmdb_matches", 0)))
    }

    /** What [channel] shows as a card ([LocalMetaFetch]): the TMDB match of the programme title, else of the channel name; [force] is unused. */
    suspend fun fetchMetaPreview(channel: LiveChannel, program: EpgProgram?, force: Boolean): MetaPreview? {
        val match = metaMatcher.findMatch(channel, arrayListOf(program?.title ?: channel.name)) ?: return null
        return MetaPreview(
            id = channel.key, type = if (match.kind == "series") ContentType.SERIES else ContentType.MOVIE, name = match.title,
            poster = match.poster, background = match.backdrop, description = match.overview, releaseInfo = match.year,
            imdbRating = match.rating,
        )
    }

    /** [fetchMetaPreview] in the compiled form its frame ([ProcessContinuation]) re-enters with. */
    fun fetchMetaPreview(channel: Any?, program: Any?, force: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { fetchMetaPreview(channel as LiveChannel, program as EpgProgram?, force) as Any? }
            .startCoroutineUninterceptedOrReturn(continuation)

    /** The guide's shared clock, set by the range refresh. */
    val nowMillis = MutableStateFlow(System.currentTimeMillis())
    val epgRepository: LiveTvRepository get() = repository
    val refreshEvents: StateFlow<LiveTvSettings> get() = settings
    val uiState: StateFlow<LiveTvUiState> get() = channelListState
    /** The focused row of the channel list; the guide prefetch starts there. */
    val activeCursor = MutableStateFlow(0)
    val settingsRepository: app.livetv.SettingsRepository get() = app.livetv.SettingsRepository(repository.store)

    /** Reloads the channel list once when the screen holds unsaved changes. */
    fun flushPendingChanges() {
        if (session.hasPendingChanges) {
            session.hasPendingChanges = false
            viewModelScope.launch { repository.reloadChannels() }
        }
    }

    private val writer = Dispatchers.IO.limitedParallelism(1)

    private fun updateUser(transform: (LiveUserState) -> LiveUserState) {
        viewModelScope.launch(writer) { repository.userState.update(transform) }
    }

    init {
        // The guide (catch-up archive) of the channels the list shows is fetched once the list settles (RefreshCoroutine
        // kind 2: from the focused row on, while the guide is shown).
        viewModelScope.launch { RefreshCoroutine(this@ChannelViewModel, 2)(this) }
        // The first load since the start downloads the playlists and the guides when they are due (SyncLambda kind 2).
        if (!repository.status.value.loadedOnce) repository.scope.launch(block = app.livetv.SyncLambda(2, repository))
        // A channel picked in the home screen's live row plays once the channels are loaded.
        viewModelScope.launch {
            repository.pendingChannel.filterNotNull().collect { key ->
                val channel = withTimeoutOrNull(PENDING_WAIT_MS) { allChannels.first { list -> list.any { it.key == key } } }
                repository.pendingChannel.compareAndSet(key, null)
                if (channel != null) findChannelById(key)?.let { playChannel(it) }
            }
        }
    }

    override fun onCleared() {
        playback.release()
    }

    /** When the sleep timer ends the playback (PlayerOverlay's sleep sheet); null while off. */
    val sleepTimerEnd = MutableStateFlow<Long?>(null)
    private var sleepJob: kotlinx.coroutines.Job? = null

    fun setSleepTimer(minutes: Int) {
        sleepJob?.cancel()
        sleepTimerEnd.value = if (minutes > 0) System.currentTimeMillis() + minutes * 60_000L else null
        if (minutes > 0) sleepJob = viewModelScope.launch {
            kotlinx.coroutines.delay(minutes * 60_000L)
            playback.stop()
            sleepTimerEnd.value = null
        }
    }

    /** A channel can be recorded while it has no recording running. */
    fun isRecordable(channel: LiveChannel): Boolean = getRecording(channel) == null

    init {
        // The playback state holds the recording running on the playing channel (PlayerOverlay's options sheet then offers stop).
        viewModelScope.launch {
            combine(playback.state, scheduler.recorder.recordingsFlow) { _, _ -> }.collect {
                val state = playback.state.value
                playback.state.value = state.copy(activeRecording = state.channelKey?.let(scheduler.recorder::findActiveRecording))
            }
        }
    }

    /** [programs] moved by the guide offset of [settings]; the last result is kept while neither changes. */
    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    private class ShiftedGuide(
        private val programs: StateFlow<Map<String, List<EpgProgram>>>,
        private val settings: StateFlow<LiveTvSettings>,
    ) : StateFlow<Map<String, List<EpgProgram>>> {
        private var last: Triple<Map<String, List<EpgProgram>>, Int, Map<String, List<EpgProgram>>>? = null

        override val value: Map<String, List<EpgProgram>> get() = shift(programs.value, settings.value.epgOffsetMinutes)

        override val replayCache: List<Map<String, List<EpgProgram>>> get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<Map<String, List<EpgProgram>>>): Nothing {
            combine(programs, settings) { guide, config -> shift(guide, config.epgOffsetMinutes) }
                .distinctUntilChanged { a, b -> a === b }
                .collect(collector)
            awaitCancellation()
        }

        @Suppress("UNCHECKED_CAST")
        @Synchronized
        private fun shift(guide: Map<String, List<EpgProgram>>, minutes: Int): Map<String, List<EpgProgram>> {
            last?.let { if (it.first === guide && it.second == minutes) return it.third }
            val shifted = ChannelMapLambda(0, minutes, guide).invoke() as Map<String, List<EpgProgram>>
            last = Triple(guide, minutes, shifted)
            return shifted
        }
    }

    companion object {
        const val RECENT_LIMIT = 30

        /** How long a channel picked in the live row waits for the channels to load. */
        const val PENDING_WAIT_MS = 15_000L
        const val FAVORITES = "__fav__"
        const val RECENT = "__recent__"
        const val ALL = "__all__"

        /** Between the channel keys of a group's kept order. */
        const val ORDER_SEPARATOR = "\n"

        /** [channels] in the order kept for group [groupId]; channels not in it follow in their own order. */
        fun applyOrder(channels: List<LiveChannel>, groupId: String, selection: LiveUserState): List<LiveChannel> {
            val order = selection.channelOrder[groupId]?.split(ORDER_SEPARATOR) ?: return channels
            val rank = order.withIndex().associate { it.value to it.index }
            return channels.sortedBy { rank[it.key] ?: Int.MAX_VALUE }
        }

        /** The programme on [channelId] now, from the guide the view model holds. */
        @JvmStatic
        fun programFor(viewModel: ChannelViewModel, channelId: String): EpgProgram? {
            val now = System.currentTimeMillis()
            return viewModel.programsByChannel.value[channelId]?.firstOrNull { it.startMs <= now && now < it.stopMs }
        }

        /** The channel with the user's name and number for it. */
        fun decorate(channel: LiveChannel, user: LiveUserState): LiveChannel {
            val named = user.channelNames[channel.key]?.let { channel.copy(name = it) } ?: channel
            return user.channelNumbers[channel.key]?.let { named.copy(number = it) } ?: named
        }

        /**
         * Builds the group list and the channels of group [rawKey] from every channel [items] and
         * the user state [selection]: hidden channels and groups left out, the user's names,
         * numbers and group order applied, the special groups (favourites, recent, all channels)
         * as [filter] asks. A [searchQuery] picks the channels whose name holds it, from every
         * group when [isSearchMode], else from the chosen one. [showEpgData] false leaves the
         * special groups out of the group list (their channels are still given when asked for).
         * An unknown [rawKey] falls back to the first group.
         */
        @JvmStatic
        fun buildChannelState(
            items: List<LiveChannel>,
            selection: LiveUserState,
            filter: LiveTvSettings,
            rawKey: String,
            searchQuery: String,
            isSearchMode: Boolean,
            showEpgData: Boolean,
        ): LiveTvUiState {
            val visible = items.asSequence()
                .filter { it.key !in selection.hiddenChannels && it.groupId !in selection.hiddenGroups }
                .map { decorate(it, selection) }
                .toList()
                .let { list ->
                    when (filter.channelSort) {
                        ChannelSort.PLAYLIST -> list
                        ChannelSort.NUMBER -> list.sortedBy { it.number }
                        ChannelSort.NAME -> list.sortedBy { it.name.lowercase() }
                    }
                }
            // Channels of blocked groups (AdultContentFilter) stay out of All channels and search until opened with the PIN.
            val open = visible.filter { !AdultContentFilter.shouldBlock(it.groupId, selection.groupNames[it.groupId] ?: it.group, filter, selection.lockedGroups) }
            val byKey = visible.associateBy { it.key }
            val favorites = selection.favorites.mapNotNull { byKey[it] }
            val recent = selection.recent.mapNotNull { byKey[it] }

            // Playlist groups in the order they first appear, then the user's order on top.
            val playlistGroups = LinkedHashMap<String, MutableList<LiveChannel>>()
            val titles = HashMap<String, LiveChannel>()
            for (channel in items) {
                if (channel.groupId in selection.hiddenGroups) continue
                titles.putIfAbsent(channel.groupId, channel)
                playlistGroups.getOrPut(channel.groupId) { ArrayList() }
            }
            for (channel in visible) playlistGroups[channel.groupId]?.add(channel)
            // Channels copied into a playlist group follow its own channels.
            for ((id, keys) in selection.channelCopies) playlistGroups[id]?.let { list -> list += keys.mapNotNull { byKey[it] }.filter { it !in list } }
            val customIds = selection.customGroups.map { "custom:$it" }
            val orderable = customIds + playlistGroups.keys
            val ordered = selection.groupOrder.filter { it in orderable } + orderable.filter { it !in selection.groupOrder }
            // The Group Order setting: the user's order, the playlist's, or by the shown name.
            val listed = when (filter.groupSort) {
                "playlist" -> orderable
                "name" -> orderable.sortedBy { (selection.groupNames[it] ?: titles[it]?.group ?: it.removePrefix("custom:")).lowercase() }
                else -> ordered
            }

            val groups = ArrayList<ChannelGroup>()
            if (showEpgData) {
                if (filter.showFavoritesGroup) groups += ChannelGroup(FAVORITES, "Favorites", favorites.size, special = true)
                if (filter.showRecentGroup) groups += ChannelGroup(RECENT, "Recent", recent.size, special = true)
                if (filter.showAllChannelsGroup) groups += ChannelGroup(ALL, "All channels", open.size, special = true)
            }
            for (id in listed) {
                val locked = id in selection.lockedGroups
                if (id.startsWith("custom:")) {
                    if (id in selection.hiddenGroups) continue
                    val count = visible.count { it.key in selection.channelCopies[id].orEmpty() }
                    groups += ChannelGroup(id, selection.groupNames[id] ?: id.removePrefix("custom:"), count, locked = locked)
                } else {
                    val first = titles[id] ?: continue
                    val title = selection.groupNames[id] ?: first.group
                    groups += ChannelGroup(id, title, playlistGroups[id]?.size ?: 0, sourceId = first.sourceId, locked = locked)
                }
            }

            fun channelsOf(id: String): List<LiveChannel>? = when {
                id == FAVORITES -> favorites
                id == RECENT -> recent
                id == ALL -> open
                id.startsWith("custom:") -> if (id in customIds) visible.filter { it.key in selection.channelCopies[id].orEmpty() } else null
                else -> playlistGroups[id]
            }

            fun blocked(id: String): Boolean =
                groups.firstOrNull { it.id == id && !it.special }?.let { AdultContentFilter.shouldBlock(it.id, it.title, filter, selection.lockedGroups) } == true

            val defaultGroupId = when {
                favorites.isNotEmpty() && groups.any { it.id == FAVORITES } -> FAVORITES
                groups.any { it.id == ALL } -> ALL
                else -> groups.firstOrNull { !it.special && !blocked(it.id) }?.id ?: groups.firstOrNull()?.id ?: ""
            }
            // A blocked group (a remembered one after a restart, or one locked while shown) does not open without the PIN.
            val selectedId = if (rawKey.isNotEmpty() && channelsOf(rawKey) != null && !blocked(rawKey)) rawKey else defaultGroupId
            val text = searchQuery.trim()
            val channels = when {
                text.isEmpty() -> applyOrder(channelsOf(selectedId).orEmpty(), selectedId, selection)
                isSearchMode -> open.filter { it.name.contains(text, ignoreCase = true) }
                else -> channelsOf(selectedId).orEmpty().filter { it.name.contains(text, ignoreCase = true) }
            }
            return LiveTvUiState(
                groups = groups,
                selectedGroupId = selectedId,
                // Number Channels in Each Group: a group's channels numbered 1..n in its order.
                channels = if (filter.sequentialNumbers && text.isEmpty()) channels.mapIndexed { i, c -> c.copy(number = i + 1) } else channels,
                allVisibleChannels = open,
                hasSources = items.isNotEmpty(),
                searchQuery = searchQuery,
                orderableGroupIds = ordered,
                customGroups = selection.customGroups,
                defaultGroupId = defaultGroupId,
                selectedId = selection.lastChannelKey,
            )
        }

        /**
         * The catch-up stream URL of [program] on [channel] starting [offsetMs] into it, or null
         * when the channel keeps no archive of it. Xtream channels ("xc", or a panel's live URL)
         * use the panel's timeshift path, its start in the server's [zone] (UTC when blank); "append" adds the template to the live URL, "shift"
         * adds utc/lutc parameters, and others fill the template's time tokens.
         */
        fun catchupUrl(channel: LiveChannel, program: EpgProgram, offsetMs: Long, now: Long, zone: String = ""): String? {
            val info = channel.catchup ?: return null
            if (program.startMs > now) return null
            if (info.days > 0 && program.startMs < now - info.days * 86_400_000L) return null
            val correction = (info.correctionHours * 3_600_000L).toLong()
            val startSec = (program.startMs + offsetMs + correction) / 1000L
            val endSec = (program.stopMs + correction) / 1000L
            val nowSec = now / 1000L
            val durationMin = ((program.stopMs - program.startMs - offsetMs) / 60_000L).coerceAtLeast(1L)
            val xtream = XTREAM_LIVE.find(channel.url)
            val template = when {
                info.type.equals("xc", true) || (info.source.isNullOrBlank() && xtream != null) -> {
                    val m = xtream ?: return null
                    val (server, user, pass, id) = m.destructured
                    val start = java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US)
                        .apply { timeZone = java.util.TimeZone.getTimeZone(zone.ifBlank { "UTC" }) }.format(java.util.Date(startSec * 1000L))
                    return "$server/timeshift/$user/$pass/$durationMin/$start/$id.ts"
                }
                info.type.equals("append", true) -> channel.url + info.source.orEmpty()
                info.type.equals("shift", true) -> channel.url + (if ('?' in channel.url) "&" else "?") + "utc={utc}&lutc={lutc}"
                else -> info.source?.takeIf { it.isNotBlank() } ?: return null
            }
            val simple = template
                .replace("\${start}", startSec.toString()).replace("{start}", startSec.toString())
                .replace("{utc}", startSec.toString()).replace("\${timestamp}", nowSec.toString())
                .replace("{lutc}", nowSec.toString()).replace("\${now}", nowSec.toString()).replace("{now}", nowSec.toString())
                .replace("\${end}", endSec.toString()).replace("{end}", endSec.toString()).replace("{utcend}", endSec.toString())
                .replace("\${duration}", (durationMin * 60).toString()).replace("{duration}", (durationMin * 60).toString())
                .replace("{offset}", ((nowSec - startSec).coerceAtLeast(0)).toString())
            return DATE_TOKEN.replace(simple, DateTokenReplacer(endSec, nowSec, startSec))
        }

        private val XTREAM_LIVE = Regex("^(https?://[^/]+)/(?:live/)?([^/]+)/([^/]+)/(\\d+)\\.\\w+$")
        private val DATE_TOKEN = Regex("\\{(\\w+):([^}]*)\\}")
    }
}
