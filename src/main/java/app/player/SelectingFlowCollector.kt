/*
 * Adapts one upstream flow of untyped values into the value one consumer needs, and the integer
 * stage fixed at construction chooses the transformation. Each emit casts the incoming value to
 * the type that stage expects, derives a flag, field, collection or settings object from it, and
 * forwards the result to the delegate collector. The value's type must match the stage, or the
 * cast throws ClassCastException from emit. Stage 2 is the only case that can skip forwarding, and
 * any stage outside 0 to 28, negatives included, falls through to the watch-snapshot case.
 */
package app.player

import androidx.datastore.preferences.core.Preferences
import app.home.HomeUiState
import app.livetv.ChannelStore
import app.livetv.PrefKeys
import app.livetv2.ChannelSort
import app.livetv2.LiveTvSettings
import app.ui3.LiveTvUiState
import app.livetv2.LiveUserState
import app.livetv2.PlaylistSource
import app.livetv2.ZapMode
import app.privavia.LibrarySnapshot
import app.privavia.SettingsWrapper
import app.privavia.WatchSnapshot
import app.ondemand.resetHomeState
import app.playback.AddonStreamUtils
import app.ui.ExperienceModeState
import com.sysalin.tv.data.local.LocalEntry
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Maps each upstream value to the value selected by [stage] and forwards it to [delegate]. */
class SelectingFlowCollector(
    val delegate: FlowCollector<Any?>,
    val stage: Int,
) : FlowCollector<Any?> {

    // The store is accepted for call-site compatibility but not used.
    constructor(delegate: FlowCollector<Any?>, channelStore: ChannelStore, stage: Int) : this(delegate, stage)

    /**
     * Each call forwards at most one value and suspends until the delegate has accepted it, so the
     * delegate's pace reaches the upstream flow directly.
     */
    override suspend fun emit(value: Any?) {
        when (stage) {
            0 -> delegate.emit((value as PlayerUiState).isPlaying)
            // The playback settings are reduced to one Boolean, which AddonStreamUtils computes.
            1 -> delegate.emit(AddonStreamUtils.hasEnabledAddonStreams(value as PlaybackSettings))
            // A null value is dropped without any emit, so downstream sees only non-null
            // LocalEntry values and may see fewer items than upstream produced.
            2 -> if (value != null) delegate.emit(value as LocalEntry)
            3 -> {
                val sources = value as List<PlaylistSource>
                // Keeps the ids of sources whose logoSource equals "epg" exactly, case included.
                // The HashSet removes repeated ids, so sources (a,"epg"), (b,"m3u"), (a,"epg")
                // yield {a}.
                delegate.emit(sources.filter { it.logoSource == "epg" }.mapTo(HashSet()) { it.id })
            }
            // The raw value under the playlists key is handed to the decoder, and it gets null
            // when the key has never been written.
            4 -> delegate.emit(ChannelStore.decodePlaylists((value as Preferences)[PrefKeys.PLAYLISTS]))
            5 -> delegate.emit(ChannelStore.decodeEpgSources((value as Preferences)[PrefKeys.EPG_SOURCES]))
            6 -> {
                val prefs = value as Preferences
                // LiveTvSettings is built positionally, so the arguments must stay in the
                // constructor's parameter order. Each key absent from the store takes the default
                // after its elvis operator. For example, empty Preferences give a zap banner of 5
                // seconds, EPG refresh every 24 hours and playlist refresh every 12.
                delegate.emit(
                    LiveTvSettings(
                        prefs[PrefKeys.SHOW_CHANNEL_NUMBERS] ?: true,
                        prefs[PrefKeys.SHOW_CHANNEL_LOGOS] ?: true,
                        prefs[PrefKeys.SHOW_PROGRAM_TITLE] ?: true,
                        prefs[PrefKeys.SHOW_PROGRAM_PROGRESS] ?: true,
                        prefs[PrefKeys.SHOW_CLOCK] ?: true,
                        prefs[PrefKeys.SHOW_GROUP_NAME] ?: true,
                        prefs[PrefKeys.SHOW_NEXT_PROGRAM] ?: true,
                        prefs[PrefKeys.SHOW_CATCHUP_BADGE] ?: true,
                        prefs[PrefKeys.COMPACT_GUIDE] ?: false,
                        prefs[PrefKeys.AUTO_PLAY_LAST_CHANNEL] ?: false,
                        prefs[PrefKeys.GUIDE_SIZE] ?: "",
                        prefs[PrefKeys.REMEMBER_LAST_GROUP] ?: true,
                        prefs[PrefKeys.EPG_OFFSET_MINUTES] ?: 0,
                        prefs[PrefKeys.INVERT_CHANNEL_KEYS] ?: false,
                        // Unknown or invalid stored names fall back to the default.
                        prefs[PrefKeys.ZAP_MODE]?.let { runCatching { ZapMode.valueOf(it) }.getOrNull() }
                            ?: ZapMode.GROUP,
                        prefs[PrefKeys.ZAP_WRAP_AROUND] ?: false,
                        prefs[PrefKeys.SHOW_ZAP_BANNER] ?: true,
                        prefs[PrefKeys.NUMBER_KEY_ZAP] ?: false,
                        prefs[PrefKeys.ZAP_BANNER_SECONDS] ?: 5,
                        prefs[PrefKeys.EPG_REFRESH_HOURS] ?: 24,
                        prefs[PrefKeys.PLAYLIST_REFRESH_HOURS] ?: 12,
                        prefs[PrefKeys.GUIDE_HOURS_AHEAD] ?: 24,
                        prefs[PrefKeys.CATCHUP_DAYS] ?: 3,
                        prefs[PrefKeys.HIDE_EMPTY_GROUPS] ?: false,
                        prefs[PrefKeys.SHOW_FAVORITES_GROUP] ?: true,
                        prefs[PrefKeys.CHANNEL_SORT]?.let { runCatching { ChannelSort.valueOf(it) }.getOrNull() }
                            ?: ChannelSort.PLAYLIST,
                        prefs[PrefKeys.SORT_GROUPS_ALPHABETICALLY] ?: false,
                        prefs[PrefKeys.SHOW_RECENT_GROUP] ?: true,
                        prefs[PrefKeys.SHOW_ALL_CHANNELS_GROUP] ?: true,
                        prefs[PrefKeys.SHOW_SEARCH] ?: true,
                        prefs[PrefKeys.SHOW_CHANNEL_PREVIEW] ?: true,
                        prefs[PrefKeys.PREVIEW_AUDIO] ?: false,
                        prefs[PrefKeys.ASPECT_MODE] ?: "ORIGINAL",
                        prefs[PrefKeys.FORCE_SOFTWARE_DECODING] ?: false,
                        prefs[PrefKeys.AUTO_RECONNECT] ?: true,
                        prefs[PrefKeys.OPEN_LIVE_TV_ON_START] ?: false,
                        prefs[PrefKeys.START_PAGE] ?: "",
                        prefs[PrefKeys.PARENTAL_LOCK_ADULT_GROUPS] ?: true,
                        prefs[PrefKeys.PARENTAL_PIN] ?: "",
                        prefs[PrefKeys.HIDE_LOCKED_GROUPS] ?: true,
                        prefs[PrefKeys.SHOW_MOVIES] ?: true,
                        prefs[PrefKeys.SHOW_ADULT_VOD] ?: false,
                        prefs[PrefKeys.SHOW_SERIES] ?: true,
                        prefs[PrefKeys.SHOW_VOD_RATINGS] ?: true,
                        prefs[PrefKeys.SHOW_VOD_POSTERS] ?: true,
                        prefs[PrefKeys.APPLY_NAME_REMOVALS] ?: false,
                        prefs[PrefKeys.NAME_REMOVALS] ?: "",
                        prefs[PrefKeys.HIDE_WATCHED_VOD] ?: false,
                        prefs[PrefKeys.GROUP_VOD_BY_YEAR] ?: false,
                        prefs[PrefKeys.SHOW_VOD_PLOT] ?: true,
                        prefs[PrefKeys.SHOW_VOD_CAST] ?: true,
                        prefs[PrefKeys.SHOW_VOD_TRAILER] ?: true,
                        prefs[PrefKeys.RESUME_VOD] ?: true,
                        prefs[PrefKeys.AUTO_PLAY_NEXT_EPISODE] ?: true,
                        prefs[PrefKeys.VOD_DEFAULT_SORT] ?: "DEFAULT",
                        prefs[PrefKeys.RECORDING_STORAGE] ?: "",
                        prefs[PrefKeys.RECORDING_SPACE_RULE] ?: "STOP",
                        true,
                        // Without stored profile ids, a disabled legacy home row hides it for profile 1.
                        prefs[PrefKeys.HOME_ROW_HIDDEN_PROFILES]
                            ?: if (prefs[PrefKeys.HOME_ROW_ENABLED] == false) setOf("1") else emptySet(),
                        prefs[PrefKeys.HOME_ROW_ON_TOP] ?: false,
                        prefs[PrefKeys.HOME_ROW_SOURCE] ?: "favorites",
                        prefs[PrefKeys.HOME_ROW_TITLE] ?: "",
                        prefs[PrefKeys.HOME_ROW_SORT] ?: "yours",
                        prefs[PrefKeys.HOME_ROW_LIMIT] ?: 20,
                        prefs[PrefKeys.HOME_ROW_SHOW_LOGOS] ?: true,
                        prefs[PrefKeys.HOME_ROW_AUTO_PLAY] ?: false,
                        prefs[PrefKeys.LOW_LATENCY_MODE] ?: false,
                        prefs[PrefKeys.TUNNELED_PLAYBACK] ?: false,
                        prefs[PrefKeys.BUFFER_SIZE] ?: "normal",
                        prefs[PrefKeys.GROUP_SORT] ?: "custom",
                        prefs[PrefKeys.SHOW_GROUP_COUNTS] ?: true,
                        prefs[PrefKeys.CONNECT_TIMEOUT_SECONDS] ?: 30,
                        prefs[PrefKeys.USE_EXTERNAL_PLAYER] ?: false,
                        prefs[PrefKeys.DEBUG_OVERLAY] ?: false,
                        showProgramProgress = prefs[PrefKeys.SHOW_PROGRAM_PROGRESS] ?: true,
                    ),
                )
            }
            // Only the fact that upstream changed is passed on. The value is neither cast nor
            // inspected.
            7 -> delegate.emit(Unit)
            // Stages 8 and 9 reduce member access to whether one specific cosmetic entitlement is
            // included.
            8 -> delegate.emit((value as MemberAccess).entitlements.includes(CosmeticEntitlement.PROFILE_AVATARS))
            9 -> delegate.emit((value as MemberAccess).entitlements.includes(CosmeticEntitlement.PROFILE_BACKGROUNDS))
            // Emits the display names of enabled addons that declare a resource named "stream" in
            // any letter case. Names are deduplicated and then sorted in natural string order, so
            // two addons both shown as "X" yield a single "X".
            10 -> delegate.emit(
                (value as List<Addon>)
                    .enabledAddons()
                    .filter { addon -> addon.resources.any { it.name.equals("stream", ignoreCase = true) } }
                    .map { addon -> addon.displayName }
                    .distinct()
                    .sorted(),
            )
            // Any numeric type is accepted. toInt truncates, so 1.9 becomes 1 and counts as true,
            // while 0 or 2 gives false.
            11 -> delegate.emit((value as Number).toInt() == 1)
            12 -> delegate.emit(ExperienceModeState(value as ExperienceMode))
            13 -> {
                val state = value as LiveUserState
                delegate.emit(state.vodHiddenCategories to state.lockedGroups)
            }
            14 -> {
                val sources = value as List<PlaylistSource>
                // associate keeps the last pair for a repeated id, so a later source with the same
                // id overwrites the earlier name.
                delegate.emit(sources.associate { it.id to it.name })
            }
            // All channel keys are emitted here, while stage 17 caps the keys at the first 400
            // channels.
            15 -> delegate.emit((value as LiveTvUiState).channels.map { it.key })
            16 -> delegate.emit((value as LiveUserState).favorites)
            17 -> delegate.emit((value as LiveTvUiState).channels.take(400).map { it.key })
            // This stage emits the first 40 channel objects themselves, not their keys. With fewer
            // channels, the whole list is emitted.
            18 -> delegate.emit((value as LiveTvUiState).channels.take(40))
            // The offset is taken from already-built settings, so this stage expects stage 6's
            // output type rather than raw Preferences.
            19 -> delegate.emit((value as LiveTvSettings).epgOffsetMinutes)
            // Emits true when the list has at least one element, and the element type is never
            // checked.
            20 -> delegate.emit((value as List<*>).isNotEmpty())
            21 -> {
                val sources = value as List<PlaylistSource>
                // The id-to-timezone map follows the same last-wins rule for repeated ids as the
                // name map.
                delegate.emit(sources.associate { it.id to it.serverTimezone })
            }
            22 -> {
                val sources = value as List<PlaylistSource>
                delegate.emit(sources.associate { it.id to it.name })
            }
            // The value is forwarded unchanged, but the cast makes a non-Boolean fail here rather
            // than further downstream.
            23 -> delegate.emit(value as Boolean)
            // The home state is passed through resetHomeState before forwarding, so downstream
            // receives its result and not the raw upstream state.
            24 -> delegate.emit((value as HomeUiState).resetHomeState())
            25 -> {
                // A null snapshot is allowed here and is replaced further down by an empty
                // LibrarySnapshot.
                val snapshot = value as LibrarySnapshot?
                val w = if (snapshot != null) {
                    // removedKeys are subtracted from entries with minus, and the copy carrying
                    // the reduced entries is wrapped instead of the upstream snapshot.
                    if (snapshot.removedKeys.isNotEmpty()) {
                        snapshot.copy(entries = snapshot.entries - snapshot.removedKeys)
                    } else {
                        // With nothing to remove, the snapshot is wrapped as it is and no copy is
                        // made.
                        snapshot
                    }
                } else {
                    LibrarySnapshot()
                }
                // Every non-null and null input ends up wrapped, so downstream always gets a
                // SettingsWrapper and never null.
                delegate.emit(SettingsWrapper(w))
            }
            // Stages 26 and 28 map a null snapshot to an empty list instead of failing, so
            // consumers need no null check.
            26 -> delegate.emit((value as LibrarySnapshot?)?.itemList() ?: emptyList<Any?>())
            // This stage expects the wrapper built by stage 25 and unwraps its items.
            27 -> delegate.emit((value as SettingsWrapper).items)
            28 -> delegate.emit((value as LibrarySnapshot?)?.sectionList() ?: emptyList<Any?>())
            else -> delegate.emit((value as WatchSnapshot).latestProgress)
        }
    }

    /** [emit] in the compiled form its frames re-enter with. */
    @JvmName("emitFrame")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? =
        suspend { emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}
