package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.playback2.WatchProgressContinuation
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The watch progress preferences: each profile's progress entries in that profile's
 * "watch_progress" store, one entry a progress key ([keyOf]: the content id for an item, the
 * content id with season and episode for an episode).
 */
class IndexOwner(private val factory: PreferenceStore) {
    /** The "watch_progress" preferences store of [profileId]. */
    fun dataStoreFor(profileId: Int): DataStore<Preferences> = factory.getDataStore(profileId, "watch_progress")

    /** When the store was last updated (TimestampUpdateLambda raises it, never lowers it). */
    val lastUpdatedKey = longPreferencesKey("last_updated")

    /** The entries in [prefs] by progress key; unreadable data reads as no progress. */
    fun readEntries(prefs: Preferences): Map<String, WatchProgress> {
        val raw = prefs[ENTRIES_KEY] ?: return emptyMap()
        return runCatching { json.decodeFromString(entriesSerializer, raw) }
            .getOrDefault(emptyList())
            .associateBy { keyOf(it) }
    }

    fun progress(profileId: Int): Flow<Map<String, WatchProgress>> =
        dataStoreFor(profileId).data.map { readEntries(it) }.distinctUntilChanged()

    /**
     * Loads the entries of [profileId] as stored now, in the compiled form its continuation
     * (app.sync.SpilledStateContinuation) calls.
     */
    fun load(profileId: Int, continuation: Continuation<Any?>): Any? =
        suspend { readEntries(dataStoreFor(profileId).data.first()) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * The entries of [profileId] (a profile id) as stored now, in the compiled form its frame
     * (app.playback2.WatchProgressContinuation) resumes; a resumed frame hands back its result.
     */
    fun loadProgress(profileId: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is WatchProgressContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { readEntries(dataStoreFor(profileId as Int).data.first()) }
            .startCoroutineUninterceptedOrReturn(WatchProgressContinuation(this, continuation))
    }

    /** Stores [progress] for [profileId], replacing the earlier entry of the same key. */
    suspend fun save(profileId: Int, progress: WatchProgress) {
        dataStoreFor(profileId).edit { prefs ->
            writeEntries(prefs, readEntries(prefs) + (keyOf(progress) to progress))
        }
    }

    /** Stores [entries] for [profileId] in one edit, each replacing the earlier entry of its key. */
    suspend fun save(profileId: Int, entries: Collection<WatchProgress>) {
        dataStoreFor(profileId).edit { prefs ->
            writeEntries(prefs, readEntries(prefs) + entries.associateBy { keyOf(it) })
        }
    }

    /** One lock per profile ([mutexFor]). */
    private val profileLocks = java.util.concurrent.ConcurrentHashMap<Int, kotlinx.coroutines.sync.Mutex>()

    /** Removes the entries of [profileId] that [predicate] selects. */
    suspend fun removeProgress(profileId: Int, predicate: (WatchProgress) -> Boolean) {
        dataStoreFor(profileId).edit { prefs ->
            writeEntries(prefs, readEntries(prefs).filterValues { !predicate(it) })
        }
    }

    private fun writeEntries(prefs: MutablePreferences, entries: Map<String, WatchProgress>) {
        prefs[ENTRIES_KEY] = json.encodeToString(entriesSerializer, entries.values.toList())
    }

    companion object {
        /** The lock of [profileId]'s entries in [store], which a save of several entries holds. */
        @JvmStatic
        fun mutexFor(store: IndexOwner, profileId: Int): kotlinx.coroutines.sync.Mutex =
            store.profileLocks.getOrPut(profileId) { kotlinx.coroutines.sync.Mutex() }

        private val ENTRIES_KEY = stringPreferencesKey("watch_progress_entries")
        private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        private val entriesSerializer = ListSerializer(WatchProgress.serializer())

        /** The progress key: "contentId" for an item, "contentId:season:episode" for an episode. */
        @JvmStatic
        fun keyOf(contentId: String, season: Int?, episode: Int?): String =
            if (season != null && episode != null) "$contentId:$season:$episode" else contentId

        @JvmStatic
        fun keyOf(progress: WatchProgress): String = keyOf(progress.contentId, progress.season, progress.episode)
    }
}
