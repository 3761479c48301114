/*
 * Builds the home screen's live row list. The channels, the user state, the guide programmes
 * (moved by the settings' guide offset) and the settings are combined into one triple. That triple
 * is combined with the row config and a clock tick into entries, which are worked out on
 * Dispatchers.Default. entriesFor is a pure function that picks, filters, orders and caps the
 * channels and attaches now and next. choose writes the picked key both to the row's own selection
 * and to the repository.
 */
package app.ui3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livetv.LiveTvRepository
import app.livetv.SettingsRepository
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveRowConfig
import app.livetv2.LiveUserState
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus

/**
 * The home screen's live row: the channels the row's settings pick, each with what is on now and
 * next from the guide, refreshed every minute.
 */
class LiveRowViewModel(
    application: Application,
    private val repository: LiveTvRepository,
    private val config: Flow<LiveRowConfig>,
    clock: () -> Long,
) : AndroidViewModel(application) {

    constructor(application: Application) : this(
        application,
        (application as SysalinApplication).b() as ServiceComponent,
    )

    /**
     * The component is read once here and supplies both the repository and the row config; the
     * primary constructor takes the clock as a parameter.
     */
    private constructor(application: Application, component: ServiceComponent) : this(
        application,
        component.liveTvRepositoryProvider.get(),
        (component.provider26.get() as SettingsRepository).liveRowConfig,
        System::currentTimeMillis,
    )

    /**
     * Emits the clock at collection start, then every 60 s from then on, not aligned to minute
     * boundaries; entries also recompute whenever any source changes.
     */
    private val minutes = flow {
        while (true) {
            emit(clock())
            delay(60_000L)
        }
    }

    /** The guide moved by the live TV settings' guide offset, as the live TV screen shows it. */
    @Suppress("UNCHECKED_CAST")
    private val sources = combine(repository.channels, repository.userState.userState, repository.programs, repository.store.settings) { channels, state, programs, settings ->
        Triple(channels, state, ChannelMapLambda(0, settings.epgOffsetMinutes, programs).invoke() as Map<String, List<EpgProgram>>)
    }

    /**
     * Eagerly starts collecting at creation; the list stays empty until all three flows have
     * emitted once.
     */
    val entries: StateFlow<List<ChannelEntry>> =
        combine(sources, config, minutes) { (channels, state, programs), config, now ->
            entriesFor(channels, state, programs, config, now)
        }.stateIn(viewModelScope + Dispatchers.Default, SharingStarted.Eagerly, emptyList())

    /** Key of the channel the row has focused last. */
    val selection = MutableStateFlow<String?>(null)

    /** The row's settings (title, what a click opens); null until read. */
    val rowConfig: StateFlow<LiveRowConfig?> = config.stateIn(viewModelScope + Dispatchers.Default, SharingStarted.Eagerly, null)

    /** Picks [entry]'s channel: live TV plays it when it opens (the repository's pendingChannel). */
    fun choose(entry: ChannelEntry) {
        selection.value = entry.channel.key
        // Live TV reads this key when it opens and plays that channel.
        repository.pendingChannel.value = entry.channel.key
    }

    /** Key of the channel last played, marked live in the row. */
    val playback: StateFlow<String?> = repository.userState.userState.map { it.lastChannelKey }
        .stateIn(viewModelScope + Dispatchers.Default, SharingStarted.Eagerly, null)

    companion object {
        fun entriesFor(
            channels: List<LiveChannel>,
            state: LiveUserState,
            programs: Map<String, List<EpgProgram>>,
            config: LiveRowConfig,
            now: Long,
        ): List<ChannelEntry> {
            // A disabled row yields nothing, whatever its other settings.
            if (!config.enabled) return emptyList()
            val byKey = channels.associateBy { it.key }
            // Any source other than "recent" or "all" means favorites; recent and favorites keep
            // their stored order and drop keys with no matching channel.
            val picked = when (config.source) {
                "recent" -> state.recent.mapNotNull { byKey[it] }
                "all" -> channels
                else -> state.favorites.mapNotNull { byKey[it] }
            }.filter { it.key !in state.hiddenChannels && it.groupId !in state.hiddenGroups }
            // User overrides decide the sort key; sortedBy is stable, so ties keep the picked
            // order.
            val sorted = when (config.sort) {
                "number" -> picked.sortedBy { state.channelNumbers[it.key] ?: it.number }
                "name" -> picked.sortedBy { (state.channelNames[it.key] ?: it.name).lowercase() }
                else -> picked
            }
            val out = ArrayList<ChannelEntry>()
            for (channel in sorted) {
                // The limit counts added entries, so skipped channels don't use it up; a negative
                // limit gives an empty list.
                if (out.size >= config.limit.coerceAtLeast(0)) break
                val list = programs[channel.key].orEmpty()
                // The stop time is exclusive: with a programme from 10:00 to 11:00, at exactly
                // 11:00 it is no longer current.
                val current = list.firstOrNull { it.startMs <= now && now < it.stopMs }
                // With a current programme ending at 11:00, the next is the earliest one starting
                // at or after 11:00; with none, the earliest starting at or after now.
                val next = list.filter { it.startMs >= (current?.stopMs ?: now) }.minByOrNull { it.startMs }
                // hidePlaceholders drops channels with nothing on now, even when they have a next
                // programme.
                if (current == null && config.hidePlaceholders) continue
                // The user's renamed name and number are applied to the channel that is shown.
                val named = state.channelNames[channel.key]?.let { channel.copy(name = it) } ?: channel
                val shown = state.channelNumbers[channel.key]?.let { named.copy(number = it) } ?: named
                out.add(ChannelEntry(shown, current?.let { ChannelEntry.Slot.of(it) }, next?.let { ChannelEntry.Slot.of(it) }))
            }
            return out
        }
    }
}
