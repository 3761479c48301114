package app.livetv

import android.content.Context
import app.livetv2.CustomGroup
import app.player.FlowStateMapper
import app.player.ImageRevalidationClient
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Combina gli stati del repository e delle preferenze in un unico [StateFlow], calcolato sul
 * dispatcher Default e condiviso in modo eager sullo scope interno.
 */
class SettingsCache(context: Context, prefs: LiveTvUserStore, repository: LiveTvRepository) {
    @Volatile private var snapshot: Pair<*, *>? = null
    @Volatile private var currentKey: String? = null
    private var job: Job? = null
    private val context = context
    /** Scope con SupervisorJob sul dispatcher Default. */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Shared eagerly, so collection starts at construction; readers see the empty list until every
     * combined flow has emitted once.
     */
    val state: StateFlow<List<CustomGroup>> = combine(
            repository.remoteState,
            prefs.groupsFlow,
            prefs.namesFlow,
            repository.localState,
            FlowStateMapper(prefs.rulesFlow, 3).distinctUntilChanged(),
            ContinueWatchingBuilder(0, this),
        ).flowOn(Dispatchers.Default).stateIn(scope, SharingStarted.Eagerly, emptyList())
    /** Directory di cache, calcolata alla prima richiesta. */
    internal val cacheDir: File by lazy { context.cacheDir }
    @Volatile private var entries = emptyMap<String, List<Channel>>()
    private val lock = Any()
    private var pending = ConcurrentHashMap<String, Deferred<List<Channel>>>()
    companion object {
        /**
         * Riduce la chiave alle prime due parti separate da '|'; null se le parti sono meno di tre
         * o la seconda è vuota.
         */
        fun parseKey(key: String): String? {
            // With limit 3 the third part keeps any further '|': "a|b|c|d" gives "a|b", while
            // "a|b" gives null.
            val parts = key.split('|', limit = 3)
            // A second part of only spaces also counts as blank and yields null.
            return if (parts.size >= 3 && parts[1].isNotBlank()) "${parts[0]}|${parts[1]}" else null
        }
        /** Normalizza le chiavi della mappa con [parseKey] (vince la prima per chiave). */
        fun normalizeKeys(m: LinkedHashMap<String, CacheEntry>): HashMap<String, CacheEntry> {
            val out = HashMap<String, CacheEntry>()
            // Keys that fail parseKey are skipped. With insertion order, a later key reducing to
            // the same short form is dropped.
            for ((k, v) in m) { val s = parseKey(k) ?: continue; if (out[s] == null) out[s] = v }
            return out
        }
    }
}
