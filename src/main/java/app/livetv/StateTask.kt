/*
 * StateTask bundles many small state-handling jobs into one suspend function object. An integer
 * index picks the job, and up to three untyped arguments are captured with it. invoke builds a
 * copy whose subject is the call's receiver for the preferences-edit and coroutine-scope jobs, and
 * otherwise keeps the captured subject, then runs invokeSuspend. invokeSuspend casts the arguments
 * to the types the chosen job needs and calls it. Most jobs write a MutablePreferences editor,
 * update Compose state or call a callback, and return Unit; loadChannelGroups and fetchVod return
 * data, and the fallback branch returns a RandomEpisodePicker.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.navigation.NavHostController
import app.ui3.ChannelViewModel
import channels.GuideWindow
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.domain.model.UserProfile
import focus.FocusTracker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.livetv2.EpgSource
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.livetv2.Reminder
import app.ondemand.OnDemandImporter
import app.ondemand.VodItem
import org.json.JSONArray
import org.json.JSONObject
import update.PlaybackSession
import playback.SessionDefaults
import app.profile.AvatarSource
import profile.BackgroundChoice
import routes.BackStackRoutes
import app.search.SearchUiState
import app.autoplay.AutoNextController
import app.autoplay.StreamScreenUiState
import util.FolderKeys

/**
 * The constructor arguments only get types through the casts in invokeSuspend, so a caller must
 * pair each stateIndex with arguments of exactly the types its branch casts to, or the cast throws
 * ClassCastException.
 */
class StateTask(
    private val stateIndex: Int,
    private val subject: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : suspend (Any?) -> Any? {

    // Tasks run inside a preferences edit or a coroutine scope take that argument as their subject.
    override suspend fun invoke(receiver: Any?): Any? {
        // A new instance is built instead of changing this one, so the same StateTask can be
        // invoked again with another receiver.
        val task = when (stateIndex) {
            // Each listed index is one whose branch casts subject to MutablePreferences (1 to 6
            // and 16 to 18) or CoroutineScope (7 and 12); for every other index the receiver
            // passed to invoke is ignored.
            1, 2, 3, 4, 5, 6, 7, 12, 16, 17, 18 -> StateTask(stateIndex, receiver, firstArg, secondArg)
            else -> StateTask(stateIndex, subject, firstArg, secondArg)
        }
        return task.invokeSuspend()
    }

    /**
     * Any index outside 0 to 28 reaches the else branch, which returns a new RandomEpisodePicker
     * built from the captured arguments rather than Unit.
     */
    suspend fun invokeSuspend(): Any? {
        when (stateIndex) {
            // Index 0 writes through its own StatePrefs store rather than an editor, so it keeps
            // the captured subject.
            0 -> return saveMatch(subject as StatePrefs, firstArg as String, secondArg as Match)
            1 -> return updateReminder(subject as MutablePreferences, firstArg as LiveTvUserStore, secondArg as Reminder)
            2 -> return migratePreferences(subject as MutablePreferences, firstArg as LiveTvUserStore, secondArg as JSONObject)
            3 -> return saveOrder(subject as MutablePreferences, firstArg as LiveTvUserStore, secondArg as List<*>)
            4 -> return mergeOrder(subject as MutablePreferences, firstArg as LiveTvUserStore, secondArg as ArrayList<*>)
            5 -> return saveMap(subject as MutablePreferences, firstArg as LiveTvUserStore, secondArg as Map<*, *>)
            6 -> return saveLiveTvSettings(subject as MutablePreferences, secondArg as LiveTvSettings)
            7 -> return loadChannelGroups(subject as CoroutineScope, firstArg as String, secondArg as LiveTvRepository)
            8 -> return preloadAvatars(subject as AvatarSource, firstArg as MutableState<UserProfile?>, secondArg as MutableState<Boolean>)
            9 -> return notifyAvatar(subject as BackgroundChoice?, firstArg as ((String?, String?, String?) -> Unit)?, secondArg as UserProfile?)
            10 -> return notifyTheme(subject as ((AppTheme?) -> Unit)?, firstArg as MutableState<Int?>, secondArg as MutableState<Map<Int, AppTheme>>)
            11 -> return focusSearchCompletions(subject as Context, firstArg as View, secondArg as MutableState<SearchUiState>)
            12 -> return fetchVod(subject as CoroutineScope, firstArg as OnDemandImporter, secondArg as VodItem)
            // This branch, like 24, 27 and 28, takes the state from subject and the value from
            // firstArg, unlike the subject-first order of the others.
            13 -> return updateQuery(firstArg as String, subject as MutableState<String>, secondArg as MutableState<Boolean>)
            14 -> return updateAutoNext(subject as AutoNextController, firstArg as MutableState<StreamScreenUiState>, secondArg as State<PlayerChoice>)
            15 -> return loadMore(subject as State<Int>, firstArg as List<*>, secondArg as () -> Unit)
            16 -> return fillBlankKeys(subject as MutablePreferences, firstArg as Set<*>, secondArg as Preferences)
            17 -> return saveSession(subject as MutablePreferences, firstArg as String, secondArg as PlaybackSession)
            18 -> return saveSessionDefaults(subject as MutablePreferences, firstArg as PlaybackSession, secondArg as SessionDefaults)
            19 -> return scheduleWindow(subject as ChannelViewModel, firstArg as MutableLongState, secondArg as MutableState<LiveTvSettings>)
            20 -> return pruneFolders(subject as com.sysalin.tv.domain.model.Collection, firstArg as MutableMap<String, *>, secondArg as MutableState<String?>)
            21 -> return notifyPreview(subject as List<MetaPreview>, firstArg as MutableIntState, secondArg as MutableState<(MetaPreview) -> Unit>)
            22 -> return navigateDiscover(subject as DiscoverLocation?, firstArg as String?, secondArg as NavHostController)
            23 -> return applySink(subject as x5.d0_2, firstArg as String, secondArg as (Boolean) -> Unit)
            24 -> return applyFocus(firstArg as String, subject as (Boolean) -> Unit, secondArg as MutableState<Boolean>)
            25 -> return pushIdle(subject as NavHostController, firstArg as MutableState<List<String>>, secondArg as MutableState<Boolean>)
            26 -> return collectTitleNames(subject as State<Boolean>, firstArg as State<List<l5.m_2>>, secondArg as MutableState<List<String>>)
            27 -> return syncCastKeys(firstArg as List<MetaCastMember>, secondArg as List<MetaCastMember>, subject as MutableMap<String, *>)
            28 -> return setPending(firstArg as MutableState<Boolean>, secondArg as MutableState<Int?>, subject as Int?)
            else -> return RandomEpisodePicker(subject as Meta, firstArg as Set<*>, secondArg as Map<*, *>)
        }
    }

    /**
     * Serialises the match as a JSON string with one-letter keys under id; null backdrop, overview
     * and year are written as empty strings and a null rating as 0.0.
     */
    private fun saveMatch(prefs: StatePrefs, id: String, match: Match): Any {
        val json = JSONObject()
        json.put("k", match.kind)
        json.put("t", match.title)
        json.put("p", match.poster)
        json.put("b", match.backdrop ?: "")
        json.put("o", match.overview ?: "")
        json.put("y", match.year ?: "")
        json.put("r", match.rating?.toDouble() ?: 0.0)
        prefs.store.putString(id, json.toString())
        return Unit
    }

    /**
     * Upserts a reminder: stored reminders with the same channelId and startMs are dropped, the
     * new one is appended, and the list is sorted by startMs. Example: stored (A,100),(B,200) plus
     * (C,150) gives (A,100),(C,150),(B,200); adding (A,100) again replaces the old A entry.
     */
    private fun updateReminder(editor: MutablePreferences, vm: LiveTvUserStore, reminder: Reminder): Any {
        // Reading and writing both go through scopedKey, so the same scoped key is replaced.
        val existing = vm.decodeReminders(editor[vm.scopedKey(PreferenceKeys.reminders)]) as Iterable<Reminder>
        val kept = ArrayList<Reminder>()
        for (r in existing) {
            if (r.channelId == reminder.channelId && r.startMs == reminder.startMs) continue
            kept.add(r)
        }
        editor[vm.scopedKey(PreferenceKeys.reminders)] =
            vm.encodeReminders((kept + reminder).sortedWith(compareBy<Reminder> { it.startMs }))
        return Unit
    }

    // Restores preferences from a JSON backup, keeping the local status fields of sources that already exist.
    private fun migratePreferences(editor: MutablePreferences, vm: LiveTvUserStore, json: JSONObject): Any {
        // The current sources are read before the backup overwrites the key and indexed by id, so
        // their status fields can be copied into the restored entries.
        val sources = LiveTvUserStore.decodeSources(editor[PreferenceKeys.playlistSources])
        val sourceMap = sources.associateBy { it.id }
        val epgs = LiveTvUserStore.decodeEpgSources(editor[PreferenceKeys.epgSources])
        val epgMap = epgs.associateBy { it.id }
        // Every key that is not protected and not named in the backup is gathered first and
        // removed in a separate pass, rather than while iterating the editor's keys.
        val keys = editor.asMap().keys
        val stale = ArrayList<Preferences.Key<*>>()
        for (key in keys) {
            if (!LiveTvUserStore.protectedKeys.contains(key.name) && !json.has(key.name)) stale.add(key)
        }
        for (key in stale) {
            editor.remove(key as Preferences.Key<Any>)
        }
        // Each backup entry is an object holding a type tag "t" and a value "v"; protected names
        // and entries that are not objects are skipped.
        val it = json.keys()
        while (it.hasNext()) {
            val name = it.next() as String
            if (LiveTvUserStore.protectedKeys.contains(name)) continue
            val entry = json.optJSONObject(name) ?: continue
            // optString with a default does not return null, so an entry with no tag gets the
            // empty string, matches no branch and writes nothing.
            val type = entry.optString("t", "") ?: continue
            when (type) {
                "str" -> {
                    var value = entry.optString("v", "")
                    // A restored playlist source keeps its own settings but takes lastRefreshMs,
                    // channelCount and lastError from the local source with the same id; sources
                    // with no local match are kept as restored.
                    if (name == PreferenceKeys.playlistSources.name) {
                        val list = ArrayList<PlaylistSource>()
                        for (s in LiveTvUserStore.decodeSources(value)) {
                            var updated = s
                            val cur = sourceMap[s.id]
                            if (cur != null) {
                                updated = s.copy(
                                    lastRefreshMs = cur.lastRefreshMs,
                                    channelCount = cur.channelCount,
                                    lastError = cur.lastError,
                                )
                            }
                            list.add(updated)
                        }
                        value = LiveTvUserStore.encodeSources(list)
                    } else if (name == PreferenceKeys.epgSources.name) {
                        val list = ArrayList<EpgSource>()
                        for (l1 in LiveTvUserStore.decodeEpgSources(value)) {
                            var updated = l1
                            val l2 = epgMap[l1.id]
                            if (l2 != null) {
                                updated = l1.copy(
                                    lastRefreshMs = l2.lastRefreshMs,
                                    programCount = l2.programCount,
                                    lastError = l2.lastError,
                                )
                            }
                            list.add(updated)
                        }
                        value = LiveTvUserStore.encodeEpgSources(list)
                    }
                    val f = stringPreferencesKey(name)
                    editor[f] = value
                }
                "s" -> {
                    // A missing array yields an empty set, and repeated strings collapse into one
                    // element.
                    val arr = entry.optJSONArray("v") ?: JSONArray()
                    val f = stringSetPreferencesKey(name)
                    val set = (0 until arr.length()).map { arr.optString(it) }.toSet()
                    editor[f] = set
                }
                "l" -> {
                    // The key type comes from the tag, not the name, and a missing "v" writes 0,
                    // 0L or false rather than skipping the key.
                    val f = longPreferencesKey(name)
                    editor[f] = entry.optLong("v", 0L)
                }
                "i" -> {
                    val f = intPreferencesKey(name)
                    editor[f] = entry.optInt("v", 0)
                }
                "b" -> {
                    val f = booleanPreferencesKey(name)
                    editor[f] = entry.optBoolean("v", false)
                }
            }
        }
        return Unit
    }

    private fun saveOrder(editor: MutablePreferences, vm: LiveTvUserStore, order: List<*>): Any {
        // Replaces the scoped saved order wholesale with the given list.
        editor[vm.scopedKey(PreferenceKeys.savedOrder)] = vm.encodeStrings(order)
        return Unit
    }

    /**
     * Keeps incoming's order for ids already stored, then appends stored ids incoming does not
     * mention; incoming ids that are not stored are dropped. Example: stored [a,b,c] and incoming
     * [c,x,a] give [c,a,b].
     */
    private fun mergeOrder(editor: MutablePreferences, vm: LiveTvUserStore, incoming: ArrayList<*>): Any {
        val key = PreferenceKeys.mergedOrder
        val existing = vm.decodeStrings(editor[vm.scopedKey(key)])
        val keyOut = vm.scopedKey(key)
        // Each incoming element is cast to String, so a non-string element throws here.
        val kept = incoming.filter { existing.contains(it as String) }
        val added = existing.filter { !incoming.contains(it) }
        editor[keyOut] = vm.encodeStrings(kept + added)
        return Unit
    }

    private fun saveMap(editor: MutablePreferences, vm: LiveTvUserStore, map: Map<*, *>): Any {
        // Replaces the scoped map wholesale with its encoded form.
        editor[vm.scopedKey(PreferenceKeys.savedMap)] = vm.encodeMap(map)
        return Unit
    }

    /**
     * Copies every LiveTvSettings field to its own key; unlike the other editor jobs these keys
     * are used directly, not through scopedKey.
     */
    private fun saveLiveTvSettings(editor: MutablePreferences, s: LiveTvSettings): Any {
        editor[PreferenceKeys.showInSidebar] = s.showInSidebar
        editor[PreferenceKeys.showChannelNames] = s.showChannelNames
        editor[PreferenceKeys.showChannelLogos] = s.showChannelLogos
        editor[PreferenceKeys.showPreview] = s.showPreview
        editor[PreferenceKeys.showProgramDetails] = s.showProgramDetails
        editor[PreferenceKeys.showFavoritesGroup] = s.showFavoritesGroup
        editor[PreferenceKeys.showRecentGroup] = s.showRecentGroup
        editor[PreferenceKeys.compactRows] = s.compactRows
        editor[PreferenceKeys.showProgramTimes] = s.showProgramTimes
        editor[PreferenceKeys.showGuideSize] = s.showGuideSize
        editor[PreferenceKeys.guideSize] = s.guideSize
        editor[PreferenceKeys.stripeMissingGuide] = s.stripeMissingGuide
        editor[PreferenceKeys.epgOffsetMinutes] = s.epgOffsetMinutes
        editor[PreferenceKeys.reverseZap] = s.reverseZap
        // Enum settings such as zapMode and channelSort are stored by constant name, so renaming a
        // constant changes what reads back.
        editor[PreferenceKeys.zapMode] = s.zapMode.name
        editor[PreferenceKeys.autoPlayLastChannel] = s.autoPlayLastChannel
        editor[PreferenceKeys.rememberLastGroup] = s.rememberLastGroup
        editor[PreferenceKeys.openFullscreenOnSelect] = s.openFullscreenOnSelect
        editor[PreferenceKeys.playlistRefreshHours] = s.playlistRefreshHours
        editor[PreferenceKeys.epgRefreshHours] = s.epgRefreshHours
        editor[PreferenceKeys.epgPastHours] = s.epgPastHours
        editor[PreferenceKeys.epgFutureDays] = s.epgFutureDays
        editor[PreferenceKeys.use24HourClock] = s.use24HourClock
        editor[PreferenceKeys.autoReconnect] = s.autoReconnect
        editor[PreferenceKeys.solidHighlight] = s.solidHighlight
        editor[PreferenceKeys.channelSort] = s.channelSort.name
        editor[PreferenceKeys.showInSearch] = s.showInSearch
        editor[PreferenceKeys.showAllChannelsGroup] = s.showAllChannelsGroup
        editor[PreferenceKeys.resumeLastInPreview] = s.resumeLastInPreview
        editor[PreferenceKeys.showGroupCounts] = s.showGroupCounts
        editor[PreferenceKeys.smallHeader] = s.smallHeader
        editor[PreferenceKeys.showAspectMode] = s.showAspectMode
        editor[PreferenceKeys.aspectMode] = s.aspectMode
        editor[PreferenceKeys.sequentialNumbers] = s.sequentialNumbers
        editor[PreferenceKeys.startOnLiveTv] = s.startOnLiveTv
        editor[PreferenceKeys.showStartPage] = s.showStartPage
        editor[PreferenceKeys.startPage] = s.startPage
        editor[PreferenceKeys.catchupPreferHls] = s.catchupPreferHls
        editor[PreferenceKeys.parentalPin] = s.parentalPin
        editor[PreferenceKeys.lockAdultContent] = s.lockAdultContent
        editor[PreferenceKeys.matchFrameRate] = s.matchFrameRate
        editor[PreferenceKeys.onDemandInSidebar] = s.onDemandInSidebar
        editor[PreferenceKeys.onDemandInStreams] = s.onDemandInStreams
        editor[PreferenceKeys.groupPlaylistHeadings] = s.groupPlaylistHeadings
        editor[PreferenceKeys.showNameRemovals] = s.showNameRemovals
        editor[PreferenceKeys.nameRemovals] = s.nameRemovals
        editor[PreferenceKeys.developerTools] = s.developerTools
        editor[PreferenceKeys.browseByChannelName] = s.browseByChannelName
        editor[PreferenceKeys.showNowLine] = s.showNowLine
        editor[PreferenceKeys.audioPassthrough] = s.audioPassthrough
        editor[PreferenceKeys.showPosters] = s.showPosters
        editor[PreferenceKeys.showVodDefaultSort] = s.showVodDefaultSort
        editor[PreferenceKeys.vodDefaultSort] = s.vodDefaultSort
        editor[PreferenceKeys.recordingStorage] = s.recordingStorage
        editor[PreferenceKeys.recordingSpaceRule] = s.recordingSpaceRule
        editor[PreferenceKeys.homeRowEnabled] = s.homeRowEnabled
        editor[PreferenceKeys.homeRowShowLogos] = s.homeRowShowLogos
        editor[PreferenceKeys.homeRowAboveContinueWatching] = s.homeRowAboveContinueWatching
        val hiddenIds = PreferenceKeys.homeRowHiddenProfiles
        val ids = s.homeRowHiddenProfiles
        val list = ArrayList<String>(ids.size)
        // Each hidden profile id goes through toInt() before toString(), so for example 3L becomes
        // "3", and equal ids collapse in the resulting set.
        for (number in ids) {
            list.add(number.toInt().toString())
        }
        editor[hiddenIds] = list.toSet()
        editor[PreferenceKeys.homeRowSource] = s.homeRowSource
        editor[PreferenceKeys.homeRowTitle] = s.homeRowTitle
        editor[PreferenceKeys.homeRowSort] = s.homeRowSort
        editor[PreferenceKeys.homeRowLimit] = s.homeRowLimit
        editor[PreferenceKeys.homeRowOpensGuide] = s.homeRowOpensGuide
        editor[PreferenceKeys.homeRowShowNext] = s.homeRowShowNext
        editor[PreferenceKeys.homeRowCompact] = s.homeRowCompact
        editor[PreferenceKeys.showBufferSize] = s.showBufferSize
        editor[PreferenceKeys.bufferSize] = s.bufferSize
        editor[PreferenceKeys.groupSort] = s.groupSort
        editor[PreferenceKeys.timeshiftEnabled] = s.timeshiftEnabled
        editor[PreferenceKeys.timeshiftMinutes] = s.timeshiftMinutes
        editor[PreferenceKeys.rewindAlways] = s.rewindAlways
        editor[PreferenceKeys.captionsByDefault] = s.captionsByDefault
        editor[PreferenceKeys.vodMergeDuplicates] = s.vodMergeDuplicates
        return Unit
    }

    // Falls back to the cached programs when the EPG store has none or fails.
    private suspend fun loadChannelGroups(scope: CoroutineScope, channelId: String, repo: LiveTvRepository): Any? {
        // The store window runs from one hour before now to 168 hours (seven days) after now.
        val now = System.currentTimeMillis()
        // When the store is not in use, the cache answers directly, and a channel missing from it
        // gives an empty list.
        if (!repo.useEpgStore) {
            return (repo.cachedPrograms.value as Map<*, *>)[channelId] as List<*>? ?: emptyList<Any>()
        }
        var list: List<*>? = null
        try {
            val epgStore = repo.epgStore
            list = epgStore.programsInRange(now - 3600000L, 168 * 3600000L + now, channelId).get(channelId) as List<*>?
                ?: emptyList<Any>()
        } catch (e: Throwable) {
            list = null
        }
        // An empty store result, like a thrown one, falls back to the cache, so the store is used
        // only when it has at least one program.
        if (list != null && list.isNotEmpty()) return list
        return (repo.cachedPrograms.value as Map<*, *>)[channelId] as List<*>? ?: emptyList<Any>()
    }

    /**
     * Images are preloaded only when a profile is set, the enabled state is true and the source's
     * own preload flag is on.
     */
    private fun preloadAvatars(source: AvatarSource, profile: MutableState<UserProfile?>, enabled: MutableState<Boolean>): Any {
        if (profile.value != null && enabled.value) {
            if (source.preloadEnabled.value) {
                source.imageLoader.preloadImages()
            }
        }
        return Unit
    }

    /**
     * Derives a URL and a label from the background choice and reports them with the profile's
     * avatar colour. Custom gives its URL and "custom-profile-background-" plus that URL; Stored
     * gives the image file's URI and a label built from id and assetVersion; any other or null
     * choice gives null for both.
     */
    private fun notifyAvatar(match: BackgroundChoice?, callback: ((String?, String?, String?) -> Unit)?, profile: UserProfile?): Any {
        val url: String?
        if (match is BackgroundChoice.Custom) {
            url = match.url
        } else if (match is BackgroundChoice.Stored) {
            val imageFile: File? = match.background.imageFile
            // A Stored choice without an image file reports a null URL but still gets a label.
            url = imageFile?.toURI()?.toString()
        } else {
            url = null
        }
        val label: String?
        if (match is BackgroundChoice.Stored) {
            // The assetVersion is part of the label, so a new asset version yields a different
            // label for the same background id.
            label = "profile-background-" + match.background.id + "-v" + match.background.assetVersion
        } else if (match is BackgroundChoice.Custom) {
            label = "custom-profile-background-" + match.url
        } else {
            label = null
        }
        if (callback != null) {
            callback(profile?.avatarColorHex, url, label)
        }
        return Unit
    }

    /**
     * A null index, or an index absent from the map, passes null to the callback.
     */
    private fun notifyTheme(callback: ((AppTheme?) -> Unit)?, index: MutableState<Int?>, themes: MutableState<Map<Int, AppTheme>>): Any {
        var theme: AppTheme? = null
        val value = index.value
        if (value != null) {
            theme = themes.value[value]
        }
        callback?.invoke(theme)
        return Unit
    }

    /**
     * Offers recent searches to the input method as completions for the view, using each item's
     * list position as both id and position.
     */
    private fun focusSearchCompletions(context: Context, view: View, state: MutableState<SearchUiState>): Any {
        // "input_method" is the input method service name; if that service is not an
        // InputMethodManager, nothing is shown.
        val manager = context.getSystemService("input_method") as? InputMethodManager ?: return Unit
        val items = state.value.recentSearches
        val infos = items.mapIndexed { i, s -> CompletionInfo(i.toLong(), i, s) }
        manager.displayCompletions(view, infos.toTypedArray())
        return Unit
    }

    /**
     * Any failure while loading by the item's key returns null, the same result a caller sees for
     * a missing item.
     */
    private suspend fun fetchVod(scope: CoroutineScope, importer: OnDemandImporter, item: VodItem): Any? {
        return try {
            importer.source.load(item.key())
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Only a different value sets the changed flag; this method never clears the flag.
     */
    private fun updateQuery(value: String, state: MutableState<String>, changed: MutableState<Boolean>): Any {
        if (value == state.value) {
            return Unit
        }
        state.value = value
        changed.value = true
        return Unit
    }

    /**
     * While loading nothing changes. Otherwise auto-next is turned off only when autoPlayNext is
     * on and the external player is chosen: autoPlayNext with EXTERNAL gives setEnabled(false),
     * and every other combination gives true.
     */
    private fun updateAutoNext(controller: AutoNextController, state: State<StreamScreenUiState>, choice: State<PlayerChoice>): Any {
        if (!state.value.isLoading) {
            val external = state.value.autoPlayNext && choice.value == PlayerChoice.EXTERNAL
            controller.autoNext.setEnabled(!external)
        }
        return Unit
    }

    private fun loadMore(index: State<Int>, items: List<*>, onLoadMore: () -> Unit): Any {
        // Triggers within the last 20 items. Example: with 50 items, index 30 triggers (30 >= 30)
        // and 29 does not; with fewer than 20 items, any non-negative index triggers.
        if (index.value >= items.size - 20) {
            onLoadMore()
        }
        return Unit
    }

    /**
     * Protects named string keys from being blanked: when the stored value is non-empty after
     * trimming but this edit's value is missing or blank, the stored value is written back.
     */
    private fun fillBlankKeys(editor: MutablePreferences, keys: Set<*>, store: Preferences): Any {
        for (name in keys) {
            val key = stringPreferencesKey(name as String)
            val current = (store[key] as String?)?.trim()?.toString() ?: ""
            val incoming = (editor[key] as String?)?.trim()?.toString() ?: ""
            // The value written back is the trimmed one. Example: stored "  abc " with an edit
            // value of "" leaves "abc" in the edit.
            if (current.length > 0 && incoming.length == 0) {
                editor[key] = current
            }
        }
        return Unit
    }

    private fun saveSession(editor: MutablePreferences, value: String, session: PlaybackSession): Any {
        // Records the value under the pending key; saveSessionDefaults later clears that key.
        editor[session.pendingKey] = value
        return Unit
    }

    /**
     * Stores the defaults under the saved key and removes the pending key in the same edit, so no
     * pending value remains after the save.
     */
    private fun saveSessionDefaults(editor: MutablePreferences, session: PlaybackSession, defaults: SessionDefaults): Any {
        editor[session.savedKey] = defaults.value
        editor.remove(session.pendingKey)
        return Unit
    }

    private fun scheduleWindow(vm: ChannelViewModel, clock: MutableLongState, settings: MutableState<LiveTvSettings>): Any {
        // The guide range runs from two hours before the clock to six hours past the settings'
        // lookahead. Example: clock T with lookahead L loads T-7,200,000 to T+L+21,600,000.
        val start = clock.longValue - 7200000L
        val now = clock.longValue
        val end = GuideWindow.lookaheadMs(settings.value) + now + 21600000L
        vm.guide.loadRange(start, end)
        return Unit
    }

    /**
     * Keeps only map entries whose key belongs to a folder still in the collection, and clears the
     * selection when its folder key no longer exists.
     */
    private fun pruneFolders(collection: com.sysalin.tv.domain.model.Collection, keys: MutableMap<String, *>, selected: MutableState<String?>): Any {
        val folderKeys = LinkedHashSet<String>()
        for (folder in collection.folders) {
            folderKeys.add(FolderKeys.keyOf(collection, folder))
        }
        keys.keys.retainAll(folderKeys)
        if (!folderKeys.contains(selected.value)) {
            selected.value = null
        }
        return Unit
    }

    private fun notifyPreview(items: List<MetaPreview>, index: MutableIntState, callback: MutableState<(MetaPreview) -> Unit>): Any {
        // getOrNull makes an out-of-range or negative index do nothing instead of throwing.
        val item = items.getOrNull(index.intValue)
        if (item != null) {
            callback.value.invoke(item)
        }
        return Unit
    }

    /**
     * A null location does nothing.
     */
    private fun navigateDiscover(location: DiscoverLocation?, route: String?, nav: NavHostController): Any {
        if (location == null) {
            return Unit
        }
        // Matches "discover" exactly or any route under "discover/", so "discover/42" counts and
        // "discovery" does not.
        val onDiscover = route == "discover" || (route != null && route.startsWith("discover/"))
        if (location == DiscoverLocation.OFF && onDiscover) {
            // Popping the whole graph inclusively makes home the only entry, so back cannot return
            // to the switched-off screen.
            nav.navigate("home") {
                popUpTo(nav.graph.id) { inclusive = true }
            }
        }
        return Unit
    }

    private fun applySink(sink: x5.d0_2, route: String, callback: (Boolean) -> Unit): Any {
        // If a() equals x5.e0_2.Open, drawer focus is restored when the drawer has focus or lost
        // it less than 700 ms ago; otherwise, on the home route, the tracker is cleared.
        val state = sink.a()
        if (state == x5.e0_2.Open) {
            FocusTracker.restoreDrawerFocus =
                FocusTracker.drawerHasFocus || SystemClock.uptimeMillis() - FocusTracker.lastDrawerFocusMs < 700L
        } else if (route == "home") {
            FocusTracker.clear()
        }
        // a() is read again here, so the callback gets its value at this point rather than the
        // value tested above.
        callback(sink.a() == x5.e0_2.Open)
        return Unit
    }

    /**
     * Same rule as applySink, but driven by the focused flag. Example: focus left the drawer 500
     * ms ago, and since 500 < 700 drawer focus will be restored.
     */
    private fun applyFocus(route: String, callback: (Boolean) -> Unit, focused: MutableState<Boolean>): Any {
        if (focused.value) {
            FocusTracker.restoreDrawerFocus =
                FocusTracker.drawerHasFocus || SystemClock.uptimeMillis() - FocusTracker.lastDrawerFocusMs < 700L
        } else if (route == "home") {
            FocusTracker.clear()
        }
        callback(focused.value)
        return Unit
    }

    private fun pushIdle(nav: NavHostController, routes: MutableState<List<String>>, idle: MutableState<Boolean>): Any {
        // With inclusive false the idle destination stays on top; if it is not on the stack,
        // nothing is popped and the routes are still pushed.
        nav.popBackStack("detail_child_idle", false)
        // Routes are pushed in the order restorableRoutes returns them, and the idle flag is set
        // only after all have been pushed.
        for (route in BackStackRoutes.restorableRoutes(routes.value)) {
            nav.navigate(route)
        }
        idle.value = true
        return Unit
    }

    /**
     * While hidden the names stay unchanged; otherwise they are replaced by the non-null routeOf
     * results, in entry order.
     */
    private fun collectTitleNames(visible: State<Boolean>, entries: State<List<l5.m_2>>, names: MutableState<List<String>>): Any? {
        if (!visible.value) {
            return Unit
        }
        val list = ArrayList<String>()
        for (m in entries.value) {
            val s = BackStackRoutes.routeOf(m)
            if (s != null) {
                list.add(s)
            }
        }
        names.value = list
        return Unit
    }

    /**
     * Builds one key per member, "leading:" or "cast:" plus id and character, where id is tmdbId
     * or else name. It then drops map entries whose key is not among them. Example: tmdbId 42 with
     * no character gives "cast:42:".
     */
    private fun syncCastKeys(leading: List<MetaCastMember>, cast: List<MetaCastMember>, expanded: MutableMap<String, *>): Any? {
        val set = LinkedHashSet<String>()
        for (member in leading) {
            val id = member.tmdbId ?: member.name
            val character = member.character ?: ""
            set.add("leading:$id:$character")
        }
        for (member in cast) {
            val id = member.tmdbId ?: member.name
            val character = member.character ?: ""
            set.add("cast:$id:$character")
        }
        expanded.keys.retainAll(set)
        return Unit
    }

    /**
     * The value, which may be null, is written only while the flag is true; otherwise the index is
     * left unchanged.
     */
    private fun setPending(flag: MutableState<Boolean>, index: MutableState<Int?>, value: Int?): Any {
        if (flag.value) {
            index.value = value
        }
        return Unit
    }
}
