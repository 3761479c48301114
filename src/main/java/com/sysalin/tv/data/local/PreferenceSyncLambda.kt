/*
 * Runs one of many small coroutine bodies, selected by an integer branch: DataStore preference
 * edits for playback, subtitle, debrid, account, library and live-TV settings, plus a TMDB title
 * lookup and several Compose state, focus and navigation effects. The three generic slots, first,
 * second and third, hold each branch's inputs, and scope receives the receiver, such as
 * MutablePreferences, a CoroutineScope or a state object. A call to invoke goes through create,
 * which builds a fresh instance carrying the same branch and slots, and then runs invokeSuspend on
 * it. Branch 9 returns a nullable TmdbMatch, and every other branch returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import app.addons.ui.AddonManagerUiState
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.navigation.NavHostController
import app.playback2.CatalogSource
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.stableKey
import content.ChannelSettingsStore
import content.LiveTvKeys
import content.MetadataMatcher
import content.TmdbMatch
import app.util.DebridApiKeyParser
import app.util.DebridProvider
import app.ui3.ChannelComposables
import app.ui3.ChannelTab
import guide.DateOption
import app.ui3.CarouselItem
import app.collections.FolderTab
import app.home3.HeroCarouselRow
import app.home3.HomeScreenFocusState
import app.home3.SelectionCursor
import app.livetv2.EpgAssignment
import app.livetv2.LiveChannel
import app.player.MetaLoadTask
import app.ondemand.OnDemandImporter
import app.ondemand.VodItem
import org.json.JSONObject
import profile.ProfileFocusState
import profile.toProfileColor
import app.navigation.DetailDestination
import app.navigation.StreamRoutes
import text.appendGenre

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * Coroutine body shared by several preference edits and UI effects; [branch] selects which one runs.
 */
class PreferenceSyncLambda(
    val branch: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Receiver for the running branch. Preference branches cast it to MutablePreferences, and
     * others cast it to a CoroutineScope, state holder, list or flag. It is set after construction
     * by create or by the scope-taking constructor.
     */
    var scope: Any? = null

    /**
     * Takes the two string slots in third-then-second order and forwards them so that the second
     * and third fields keep their meaning. Branches 8 and 9 use it.
     */
    constructor(
        branch: Int,
        first: Any?,
        third: String?,
        second: String?,
        continuation: Continuation<Any?>?
    ) : this(branch, first, second as Any?, third as Any?, continuation)

    /**
     * Same slot reordering as the primary constructor, with scope set up front. create uses it for
     * the branches that carry this instance's scope over instead of the incoming value.
     */
    constructor(
        scope: Any?,
        first: Any?,
        third: Any?,
        second: Any?,
        continuation: Continuation<Any?>?,
        branch: Int
    ) : this(branch, first, second, third, continuation) {
        this.scope = scope
    }

    /**
     * Argument order is first, third, second, then branch. Forwarding to the primary constructor
     * restores second and third to their own fields.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: Any?,
        continuation: Continuation<Any?>?,
        branch: Int
    ) : this(branch, first, second, third, continuation)

    companion object {
        // Shared by branch 5 to write or clear one track-preference entry under the
        // prefix-qualified key.
        @JvmStatic
        fun putOrRemove(
            store: TrackPreferenceDataStore,
            prefix: String,
            editor: MutablePreferences,
            key: String,
            value: String?
        ) {
            // Key naming is delegated to TrackPreferenceDataStore.key, so each prefix gets its own
            // set of entries.
            val prefKey = TrackPreferenceDataStore.key(key, prefix)
            // Only null clears the entry. An empty string is still stored as a value.
            if (value != null) {
                editor[prefKey] = value
            } else {
                editor.remove(prefKey)
            }
        }
    }

    /**
     * Builds the instance that will actually run, always with the same branch, first, second and
     * third. Branches 13–15, 17–22, 24 and the default pass this instance's scope along, and the
     * rest take the value argument as the new scope.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (branch) {
            0 -> PreferenceSyncLambda(first, third, second, continuation, 0).also { it.scope = value }
            1 -> PreferenceSyncLambda(1, first, second, third, continuation).also { it.scope = value }
            2 -> PreferenceSyncLambda(first, third, second, continuation, 2).also { it.scope = value }
            3 -> PreferenceSyncLambda(first, third, second, continuation, 3).also { it.scope = value }
            4 -> PreferenceSyncLambda(first, third, second, continuation, 4).also { it.scope = value }
            5 -> PreferenceSyncLambda(5, first, second, third, continuation).also { it.scope = value }
            6 -> PreferenceSyncLambda(first, third, second, continuation, 6).also { it.scope = value }
            7 -> PreferenceSyncLambda(first, third, second, continuation, 7).also { it.scope = value }
            8 -> PreferenceSyncLambda(8, first, third as String?, second as String?, continuation).also { it.scope = value }
            9 -> PreferenceSyncLambda(9, first, third as String?, second as String?, continuation).also { it.scope = value }
            10 -> PreferenceSyncLambda(10, first, second, third, continuation).also { it.scope = value }
            11 -> PreferenceSyncLambda(first, third, second, continuation, 11).also { it.scope = value }
            12 -> PreferenceSyncLambda(12, first, second, third, continuation).also { it.scope = value }
            13 -> PreferenceSyncLambda(scope, first, third, second, continuation, 13)
            14 -> PreferenceSyncLambda(scope, first, third, second, continuation, 14)
            15 -> PreferenceSyncLambda(scope, first, third, second, continuation, 15)
            16 -> PreferenceSyncLambda(first, third, second, continuation, 16).also { it.scope = value }
            17 -> PreferenceSyncLambda(scope, first, third, second, continuation, 17)
            18 -> PreferenceSyncLambda(scope, first, third, second, continuation, 18)
            19 -> PreferenceSyncLambda(scope, first, third, second, continuation, 19)
            20 -> PreferenceSyncLambda(scope, first, third, second, continuation, 20)
            21 -> PreferenceSyncLambda(scope, first, third, second, continuation, 21)
            22 -> PreferenceSyncLambda(scope, first, third, second, continuation, 22)
            23 -> PreferenceSyncLambda(first, third, second, continuation, 23).also { it.scope = value }
            24 -> PreferenceSyncLambda(scope, first, third, second, continuation, 24)
            else -> PreferenceSyncLambda(scope, first, third, second, continuation, 25)
        } as Continuation<Unit>
    }

    /**
     * Entry point for the coroutine machinery. It creates a runnable copy bound to p1 as receiver
     * and p2 as continuation, then starts its body with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as PreferenceSyncLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the coroutine was resumed with a failure, before any branch runs.
        result.getOrThrow()
        when (branch) {
            // Per-key audio delay in milliseconds, stored under "delay_ms|" plus the third slot.
            // Zero or null removes the entry, so only non-default delays persist. A null third
            // slot yields the literal key "delay_ms|null".
            0 -> {
                val prefs = scope as MutablePreferences
                val key = intPreferencesKey("delay_ms|" + (third as String?))
                val delay = second as Int?
                if (delay != null && delay != 0) {
                    prefs[key] = delay
                } else {
                    prefs.remove(key)
                }
            }
            // Saves the API key for one debrid provider, clears the enabled flag when no keys
            // remain, and then recomputes the active provider.
            1 -> {
                val apiKey = third as String
                val prefs = scope as MutablePreferences
                val store = first as DebridKeyStore
                val activeProviderKey = store.activeProviderKey
                val providerId = (second as DebridProvider).providerId
                val providerKey = store.apiKeyFor(providerId)
                // A provider with no key mapping in the store is skipped, but the blank check and
                // the active-provider update below still run.
                if (providerKey != null) {
                    prefs[providerKey] = apiKey
                }
                // A blank key counts as removing this provider, so the code checks whether any
                // other provider still holds a non-blank key.
                if (apiKey.isBlank()) {
                    var otherKeySaved = false
                    for (provider in DebridApiKeyParser.providers()) {
                        val otherKey = store.apiKeyFor(provider.providerId)
                        // The current provider is excluded because its entry was just written with
                        // the blank value.
                        if (otherKey == null || provider.providerId == providerId) {
                            continue
                        }
                        if (!prefs[otherKey].isNullOrBlank()) {
                            otherKeySaved = true
                            break
                        }
                    }
                    // No other provider keeps a key, so the enabled flag is cleared.
                    if (!otherKeySaved) {
                        prefs[store.enabledKey] = false
                    }
                }
                // Runs after the write above, so the resolver sees the new key. The three slot
                // keys are read with an empty string in place of a missing value.
                prefs[activeProviderKey] = DebridKeyStore.resolveActiveProvider(
                    store,
                    prefs[activeProviderKey],
                    prefs[store.primaryApiKey] ?: "",
                    prefs[store.secondaryApiKey] ?: "",
                    prefs[store.tertiaryApiKey] ?: ""
                )
            }
            // Stores account id (third) and display name (second) together in one edit.
            2 -> {
                val prefs = scope as MutablePreferences
                val store = first as DebridKeyStore
                prefs[store.accountIdKey] = third as String
                prefs[store.accountNameKey] = second as String
            }
            // Reads the library entries, removes the local entry identified by the third and
            // second slots through LibrarySyncReducer.deleteLocal, and writes the whole list back
            // in the same edit.
            3 -> {
                val prefs = scope as MutablePreferences
                val repository = first as FetchRepository
                FetchRepository.writeEntries(
                    repository,
                    prefs,
                    LibrarySyncReducer.deleteLocal(repository.readEntries(prefs), third as String, second as String)
                )
            }
            // Saves the user id, clears both stale-access entries, and then either stores or
            // clears the member tier and entitlements.
            4 -> {
                val prefs = scope as MutablePreferences
                val store = first as UserIdStore
                val memberTierKey = store.memberTierKey
                val entitlementsKey = store.entitlementsKey
                prefs[store.userIdKey] = third as String
                prefs.remove(store.staleAccessKey)
                prefs.remove(store.staleAccessDetailKey)
                val memberAccess = second as MemberAccess
                val memberTier = memberAccess.tier
                // With no tier, tier and entitlements are removed together, so neither outlives
                // the other.
                if (memberTier == null) {
                    prefs.remove(memberTierKey)
                    prefs.remove(entitlementsKey)
                } else {
                    prefs[memberTierKey] = memberTier.name
                    // Stored as a set of entitlement names, so duplicate unlocked entries collapse
                    // to one.
                    prefs[entitlementsKey] = memberAccess.entitlements.unlocked.map { it.name }.toSet()
                }
            }
            // Persists each of the eleven track fields separately. A null field removes its key
            // rather than storing an empty value, so a later read sees it as unset.
            5 -> {
                val prefs = scope as MutablePreferences
                val store = second as TrackPreferenceDataStore
                val prefix = third as String
                val preference = first as PersistedTrackPreference
                putOrRemove(store, prefix, prefs, "sub_type", preference.subtitleType)
                putOrRemove(store, prefix, prefs, "sub_lang", preference.subtitleLanguage)
                putOrRemove(store, prefix, prefs, "sub_name", preference.subtitleName)
                putOrRemove(store, prefix, prefs, "sub_track_id", preference.subtitleTrackId)
                // The Boolean is stored as the text "true" or "false". A null value removes the
                // key.
                putOrRemove(store, prefix, prefs, "sub_is_forced", preference.subtitleIsForced?.toString())
                putOrRemove(store, prefix, prefs, "sub_addon_id", preference.addonSubtitleId)
                putOrRemove(store, prefix, prefs, "sub_addon_url", preference.addonSubtitleUrl)
                putOrRemove(store, prefix, prefs, "sub_addon_name", preference.addonSubtitleAddonName)
                putOrRemove(store, prefix, prefs, "audio_lang", preference.audioLanguage)
                putOrRemove(store, prefix, prefs, "audio_name", preference.audioName)
                putOrRemove(store, prefix, prefs, "audio_track_id", preference.audioTrackId)
            }
            // Per-key playback speed under "playback_speed|" plus the third slot. 1.0 is the
            // default and is removed instead of stored. For example, 1.25 is saved and 1.0 deletes
            // the entry.
            6 -> {
                val prefs = scope as MutablePreferences
                val key = floatPreferencesKey("playback_speed|" + (third as String))
                val playback = second as Float?
                if (playback != null && playback != 1.0f) {
                    prefs[key] = playback
                } else {
                    prefs.remove(key)
                }
            }
            // Subtitle delay per key, using the same zero-or-null-removes rule as branch 0 but
            // under the "sub_delay_ms|" prefix.
            7 -> {
                val prefs = scope as MutablePreferences
                val key = intPreferencesKey("sub_delay_ms|" + (third as String))
                val delay = second as Int?
                if (delay != null && delay != 0) {
                    prefs[key] = delay
                } else {
                    prefs.remove(key)
                }
            }
            // Writes two optional values to the settings' primary and secondary keys. Null or
            // blank removes a key, so whitespace-only input is never stored.
            8 -> {
                val secondaryValue = second as String?
                val settings = first as PerformanceSettings
                val prefs = scope as MutablePreferences
                val primaryValue = third as String?
                if (!primaryValue.isNullOrBlank()) {
                    prefs[settings.primaryPreferenceKey] = primaryValue
                } else {
                    prefs.remove(settings.primaryPreferenceKey)
                }
                if (!secondaryValue.isNullOrBlank()) {
                    prefs[settings.secondaryPreferenceKey] = secondaryValue
                } else {
                    prefs.remove(settings.secondaryPreferenceKey)
                }
            }
            // Looks up a title on TMDB and returns a TmdbMatch or null, instead of Unit.
            9 -> {
                val query = third as String?
                val normalizedTitle = second as String?
                // Searches TV first, then movies; keeps the most voted result whose title matches.
                return runCatching {
                    var best: Pair<TmdbMatch, Int>? = null
                    // Each entry lists the endpoint, the media type to report, the JSON title
                    // field and the JSON date field, in that order.
                    for (search in listOf(
                        listOf("tv", "series", "name", "first_air_date"),
                        listOf("movie", "movie", "title", "release_date")
                    )) {
                        val endpoint = search[0]
                        val mediaType = search[1]
                        val titleField = search[2]
                        val dateField = search[3]
                        val url = "https://api.themoviedb.org/3/search/" + endpoint +
                            "?api_key=YOUR_TMDB_API_KEY&query=" + URLEncoder.encode(query, "UTF-8")
                        val connection = URL(url).openConnection() as HttpURLConnection
                        // Both timeouts are 6000 ms, so each of the two requests waits at most
                        // about that long to connect and as long again between reads.
                        connection.connectTimeout = 6000
                        connection.readTimeout = 6000
                        val body = connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
                        // A response without a results array skips to the next search type instead
                        // of failing.
                        val results = JSONObject(body).optJSONArray("results") ?: continue
                        for (index in 0 until results.length()) {
                            val item = results.optJSONObject(index) ?: continue
                            // Compares the normalized result title with the second slot. That slot
                            // must already be normalized the same way, or nothing matches.
                            if (MetadataMatcher.normalizeTitle(item.optString(titleField, "")) == normalizedTitle) {
                                val votes = item.optInt("vote_count", 0)
                                // The comparison is strict, so on equal vote counts the earlier
                                // candidate, TV before movie, is kept.
                                if (best == null || votes > best.second) {
                                    // The year is the first four characters of the date, for
                                    // example "2010-05-01" gives 2010. An empty or malformed date
                                    // gives null.
                                    val year = item.optString(dateField, "").take(4).toIntOrNull()
                                    best = TmdbMatch(mediaType, year) to votes
                                }
                            }
                        }
                    }
                    // Too few votes is treated as no match.
                    best?.takeIf { it.second >= 50 }?.first
                }.getOrNull()
            }
            // Updates one channel's number inside a map that is encoded into a single preference
            // value. The map is decoded, changed and re-encoded, so other channels' entries are
            // kept.
            10 -> {
                val channelKey = third as String
                val prefs = scope as MutablePreferences
                val store = first as ChannelSettingsStore
                val numbersKey = LiveTvKeys.SYNC_PREFIX_LIVE_TV_NUMBERS
                val map = ChannelSettingsStore.decodeMap(prefs[numbersKey]).toMutableMap()
                val number = second as Int?
                if (number == null) {
                    map.remove(channelKey)
                } else {
                    map[channelKey] = number.toString()
                }
                prefs[numbersKey] = ChannelSettingsStore.encodeMap(store, map)
            }
            // Replaces the stream-metadata list for the channel in the third slot. Unlike the
            // number and EPG maps, this map is read and written under the store-scoped key from
            // scopedKey.
            11 -> {
                val prefs = scope as MutablePreferences
                val store = first as ChannelSettingsStore
                val metadataKey = LiveTvKeys.SYNC_PREFIX_LIVE_TV_STREAM_METADATA
                val map = ChannelSettingsStore.decodeListMap(
                    store,
                    prefs[ChannelSettingsStore.scopedKey(store, metadataKey)]
                ).toMutableMap()
                // The whole list is replaced, not merged with the earlier one.
                map[third as String] = second as ArrayList<String>
                prefs[ChannelSettingsStore.scopedKey(store, metadataKey)] = ChannelSettingsStore.encodeListMap(store, map)
            }
            // Sets or clears one channel's EPG assignment in the encoded assignments map,
            // following the same decode, edit and encode steps as branch 10.
            12 -> {
                val channelKey = third as String
                val prefs = scope as MutablePreferences
                val store = first as ChannelSettingsStore
                val assignmentsKey = LiveTvKeys.SYNC_PREFIX_LIVE_TV_CHANNEL_EPG_ASSIGNMENTS
                val map = ChannelSettingsStore.decodeMap(prefs[assignmentsKey]).toMutableMap()
                val assignment = second as EpgAssignment?
                if (assignment == null) {
                    map.remove(channelKey)
                } else {
                    map[channelKey] = assignment.sourceId + "\u0001" + assignment.xmltvId
                }
                prefs[assignmentsKey] = ChannelSettingsStore.encodeMap(store, map)
            }
            // Keeps an overlay's visibility in line with profile focus. When focus is active the
            // overlay is shown. It is hidden, and focus is cleared by force, only when it was
            // visible and the second flag is set.
            13 -> {
                val visibleState = third as MutableState<Boolean>
                if ((scope as ProfileFocusState).active) {
                    visibleState.value = true
                } else if (visibleState.value && (second as MutableState<Boolean>).value) {
                    visibleState.value = false
                    (first as FocusManager).clearFocus(true)
                }
            }
            // Picks a profile to select: the current selection if it still exists, otherwise the
            // default id, otherwise the first profile. It then applies that profile's id and
            // avatar color.
            14 -> {
                val profilesState = scope as MutableState<List<UserProfile>>
                val selectedIdState = first as MutableState<Int?>
                val defaultIdState = third as State<Int>
                val selectableProfile: UserProfile? =
                    profilesState.value.firstOrNull { it.id == selectedIdState.value }
                        ?: profilesState.value.firstOrNull { it.id == defaultIdState.value }
                        ?: profilesState.value.firstOrNull()
                // An empty profile list leaves both the selection and the color unchanged.
                if (selectableProfile != null) {
                    val colorState = second as MutableState<Color>
                    selectedIdState.value = selectableProfile.id
                    colorState.value = toProfileColor(selectableProfile.avatarColorHex)
                }
            }
            // Applies a deferred index only once the list is long enough. For example, pending 3
            // with 3 items waits, and with 4 items it sets index 3, raises the flag and clears the
            // pending value so it runs once.
            15 -> {
                val pendingIndexState = first as MutableState<Int?>
                val pendingIndex = pendingIndexState.value
                if (pendingIndex != null && (scope as List<*>).size > pendingIndex) {
                    pendingIndexState.value = null
                    (third as MutableState<Int?>).value = pendingIndex
                    (second as MutableState<Boolean>).value = true
                }
            }
            // Builds a genre string from raw genre values and writes it to the database only for
            // an item that has no genre yet.
            16 -> {
                val item = third as VodItem
                val genres = ArrayList<String>()
                for (rawGenre in first as List<String>) {
                    appendGenre(rawGenre, genres)
                }
                // Blank entries are dropped and duplicates removed while keeping first-seen order,
                // then the rest are joined with ", ".
                val genreString = genres.filter { !it.isBlank() }.distinct().joinToString(", ")
                if (!genreString.isBlank()) {
                    val existingGenre = item.genre
                    // Checks the in-memory item first. The SQL WHERE clause checks again, so a
                    // genre stored since then is not overwritten.
                    if (existingGenre == null || existingGenre.isBlank()) {
                        val importer = second as OnDemandImporter
                        // Database errors are swallowed, so a failed update leaves the item as it
                        // was without failing the coroutine.
                        runCatching {
                            importer.dbHelper.writableDatabase.execSQL(
                                "UPDATE items SET genre = ? WHERE pl = ? AND kind = ? AND id = ? AND (genre IS NULL OR genre = '')",
                                arrayOf(genreString, item.playlistId, item.kind.key, item.id)
                            )
                        }
                    }
                }
            }
            // While the channel list has focus, a newly focused channel becomes the current one if
            // its key differs from the first slot's channel.
            17 -> {
                val channel = scope as LiveChannel?
                if (ChannelComposables.isChannelListFocused(third as MutableState<Boolean>) &&
                    channel != null && channel.key != (first as LiveChannel).key
                ) {
                    (second as MutableState<LiveChannel?>).value = channel
                }
            }
            // Only on the channel tab, moves the guide start to the slot-aligned time and sets the
            // focus time to the exact time.
            18 -> {
                val timeState = first as State<Long>
                if ((scope as State<ChannelTab>).value == ChannelTab.CHANNEL) {
                    ChannelComposables.setGuideStartTime(
                        third as MutableLongState,
                        ChannelComposables.alignToGuideSlot(timeState.value)
                    )
                    ChannelComposables.setGuideFocusTime(second as MutableLongState, timeState.value)
                }
            }
            // Syncs the date carousel index to the selected date unless the DATES item is the
            // active carousel item, so the user's own moves there are not overridden.
            19 -> {
                if ((first as State<CarouselItem>).value != CarouselItem.DATES) {
                    val selectedDate = scope as DateOption?
                    if (selectedDate != null) {
                        val dates = third as List<Long>
                        (second as MutableIntState).intValue = dates.indexOf(selectedDate.dayStart).coerceAtLeast(0)
                    }
                }
            }
            // When the flag is set, calls the current callback with the preview at the current
            // index. An out-of-range index does nothing.
            20 -> {
                if ((first as State<Boolean>).value) {
                    val metaPreview = (scope as List<MetaPreview>).getOrNull((third as MutableIntState).intValue)
                    if (metaPreview != null) {
                        (second as State<(MetaPreview) -> Unit>).value.invoke(metaPreview)
                    }
                }
            }
            // Handles a pending launch intent by opening a stream route or a detail route.
            21 -> {
                val navController = third as NavHostController
                // Returns without clearing anything when there is no intent or the gate flag in
                // scope is false, so the intent waits for a later run.
                val intent = (second as State<Intent?>).value ?: return Unit
                if (!(scope as Boolean)) {
                    return Unit
                }
                (first as MainActivity).pendingIntents.value = null
                val contentId = intent.getStringExtra("contentId") ?: return Unit
                val contentType = intent.getStringExtra("contentType") ?: return Unit
                val videoId = intent.getStringExtra("videoId")
                val name = intent.getStringExtra("name")
                // The stream route is used only when both videoId and name are present. Otherwise
                // the detail screen for the content opens.
                if (videoId != null && name != null) {
                    val poster = intent.getStringExtra("poster")
                    val backdrop = intent.getStringExtra("backdrop")
                    val logo = intent.getStringExtra("logo")
                    // -1 is the default when the extra is absent, so any negative season becomes
                    // null. The episode below follows the same rule.
                    val seasonExtra = intent.getIntExtra("season", -1)
                    val season = if (seasonExtra >= 0) {
                        seasonExtra
                    } else null
                    val episodeExtra = intent.getIntExtra("episode", -1)
                    val episode = if (episodeExtra >= 0) {
                        episodeExtra
                    } else null
                    navController.navigate(
                        StreamRoutes.createRoute(
                            videoId = videoId,
                            contentType = contentType,
                            title = name,
                            poster = poster,
                            backdrop = backdrop,
                            logo = logo,
                            season = season,
                            episode = episode,
                            episodeTitle = intent.getStringExtra("episodeTitle"),
                            contentId = contentId,
                            contentName = name,
                            isSeries = contentType.equals("series", true),
                            fromExternalLaunch = true
                        )
                    )
                } else {
                    navController.navigate(DetailDestination.createRoute(itemId = contentId, itemType = contentType))
                }
            }
            // Runs the callback only when no QR mode is active, no change is pending, the third
            // flag is false and the second value is null.
            22 -> {
                val uiState = (first as State<AddonManagerUiState>).value
                if (!uiState.isQrModeActive && uiState.pendingChange == null &&
                    !(third as State<Boolean>).value && (second as State<String?>).value == null
                ) {
                    (scope as Function0<*>).invoke()
                }
            }
            // Launches one MetaLoadTask per id in the given scope, all sharing the same semaphore
            // and catalog source. The launches are not awaited, so this branch returns right away.
            23 -> {
                val coroutineScope = scope as CoroutineScope
                val semaphore = third as Semaphore
                val catalogSource = second as CatalogSource
                for (id in first as List<String>) {
                    coroutineScope.launch(block = MetaLoadTask(semaphore, catalogSource, id, null))
                }
            }
            // Restores the saved home focus into the index maps, but only when focus was saved and
            // no index has been recorded yet.
            24 -> {
                val countMap = first as SnapshotStateMap<String, Int>
                val homeScreenFocusState = scope as HomeScreenFocusState
                if (homeScreenFocusState.hasSavedFocus && countMap.isEmpty()) {
                    val focusedRowKey = homeScreenFocusState.focusedRowKey
                    if (focusedRowKey != null) {
                        val focusedItemKey = homeScreenFocusState.focusedItemKeyByRow[focusedRowKey]
                        val folderTabs = third as ArrayList<FolderTab>
                        val restoredIndexes = second as MutableMap<String, Int>
                        // Every folder tab whose catalog row stable key equals the focused row key
                        // gets an index written. Tabs without a catalog row are skipped.
                        for (folderTab in folderTabs) {
                            val catalogRow = folderTab.catalogRow
                            if (catalogRow != null && catalogRow.stableKey() == focusedRowKey) {
                                var itemIndex = 0
                                if (focusedItemKey != null) {
                                    var position = 0
                                    val items = catalogRow.items.iterator()
                                    // Linear search for the focused item's position. Running past
                                    // the end marks it as -1.
                                    while (true) {
                                        if (!items.hasNext()) {
                                            position = -1
                                            break
                                        }
                                        if (items.next().id == focusedItemKey) {
                                            break
                                        }
                                        position++
                                    }
                                    // A focused item no longer in the row, or no saved item key at
                                    // all, restores index 0.
                                    itemIndex = position.coerceAtLeast(0)
                                }
                                // The same index is written to both maps. Because countMap is no
                                // longer empty, later runs skip the restore.
                                countMap[focusedRowKey] = itemIndex
                                restoredIndexes[focusedRowKey] = itemIndex
                            }
                        }
                    }
                }
            }
            else -> {
                // Default branch, also used for 25: clamps the stored carousel index into the
                // row's current range and writes it back.
                val indexes = scope as SnapshotStateMap<String, Int>
                // Without a hero row there is nothing to clamp, and the map is not touched.
                val heroCarouselRow = (second as State<HeroCarouselRow?>).value ?: return Unit
                val rowKey = heroCarouselRow.key
                val storedIndex = indexes[rowKey] ?: 0
                // An empty row gives a last index of 0, so the clamped index is 0 instead of -1.
                val lastIndex = (heroCarouselRow.items.size - 1).coerceAtLeast(0)
                // For example, a stored 7 with 5 items becomes 4, and a missing entry becomes 0.
                val index = storedIndex.coerceIn(0, lastIndex)
                val positionHolder = first as SelectionCursor
                // The cursor and the int state are written only on a change, which avoids writes
                // that would trigger no-op recompositions.
                if (positionHolder.index != index) {
                    positionHolder.index = index
                    (third as MutableIntState).intValue = index
                }
                // Written back every time, so the map always holds an in-range value for this row.
                indexes[rowKey] = index
            }
        }
        // Every branch except 9, and the early exits in branches 21 and the default, ends here
        // with Unit.
        return Unit
    }
}
