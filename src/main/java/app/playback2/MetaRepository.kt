package app.playback2

import android.content.Context
import app.flow.AddonRepository
import app.flow.ListFlowSource
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.enabledAddons
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.NetworkResult

/**
 * Meta details of a title from the installed addons: Loading first, then the first addon that
 * serves meta for the type and id answers with Success; Error when none has it. The addon the title
 * was found in is asked first ([ResolveMetaFlowLambda]), then the others by [MetaFetchLambda];
 * answers are cached for as long as the addon's Cache-Control allows
 * ([DEFAULT_META_TTL_MS] when it says nothing), and callers asking for the same title at the same
 * time share one fetch.
 */
class MetaRepository(
    val context: Context,
    private val addonRepository: AddonRepository,
    val api: AddonApi,
) : ListFlowSource {

    /** Fetches running now, by request key; [MetaFetchLambda] takes its key off when it ends. */
    val inFlight = ConcurrentHashMap<String, Deferred<MetaAddonResult>>()

    /** Found meta by request key (type, id and the addon asked first). */
    val metaCache = ConcurrentHashMap<String, CacheEntry<Meta>>()

    /** Found meta by the addon that had it ([buildCacheKey]). */
    val addonMetaCache = ConcurrentHashMap<String, CacheEntry<Meta>>()

    /** Single-addon fetches running now ([ResolveMetaFlowLambda]), by [cacheKey]; [fetchMeta] takes its key off when it ends. */
    val inFlightRequests = ConcurrentHashMap<String, Deferred<Meta?>>()

    /** Where the shared fetches run, so a caller that goes away does not cancel them for the others. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The meta of the title. The addon with baseUrl [preferredAddonBaseUrl] (the one the title was
     * found in) is asked first, then the other enabled addons in installed order.
     */
    fun watchLists(type: String, id: String, preferredAddonBaseUrl: String?): Flow<NetworkResult<Meta>> = flow {
        emit(NetworkResult.Loading)
        val requestKey = buildCacheKey(preferredAddonBaseUrl.orEmpty(), type, id)
        metaCache[requestKey]?.let { cached ->
            if (cached.expiresAt > System.currentTimeMillis()) {
                emit(NetworkResult.Success(cached.data))
                return@flow
            }
            metaCache.remove(requestKey)
        }
        if (preferredAddonBaseUrl != null) {
            // The addon the title came from first; when it has no meta the other addons are asked.
            var found: Meta? = null
            try {
                ResolveMetaFlowLambda(type, id, preferredAddonBaseUrl, this@MetaRepository)
                    .invoke(FlowCollector { value -> if (value is NetworkResult.Success<*>) found = value.data as Meta })
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed request to that addon leaves the others to answer.
            }
            found?.let {
                emit(NetworkResult.Success(it))
                return@flow
            }
        }
        val addons = loadAddons().filter { it.servesMeta(type, id) }
        // The addon the title came from was asked above; the others follow in installed order.
        val preferred = preferredAddonBaseUrl?.let(::normalizeUrl)
        val ordered = addons.filterNot { normalizeUrl(it.baseUrl) == preferred }
        val candidates = LinkedHashSet<Pair<Addon, String>>()
        ordered.forEach { candidates += it to type }
        // A caller that finds a fetch for the same key running awaits it instead of starting another.
        val deferred = inFlight[requestKey] ?: scope.async(start = kotlinx.coroutines.CoroutineStart.LAZY) {
            MetaFetchLambda(null, this@MetaRepository, candidates, id, requestKey).invoke()
        }.let { created -> inFlight.putIfAbsent(requestKey, created) ?: created }
        when (val result = deferred.await()) {
            is MetaAddonResult.Found -> emit(NetworkResult.Success(result.meta))
            is MetaAddonResult.NotFound ->
                emit(NetworkResult.Error(buildErrorMessage(type, id, result.triedAddonNames, result.failures)))
            // Not reached: no source addon is named, so the catalog meta never stands in.
            MetaAddonResult.Sufficient -> emit(NetworkResult.Error("No addon has details for $type $id"))
        }
    }

    /** The enabled installed addons, in installed order. */
    suspend fun loadAddons(): List<Addon> = addonRepository.installedAddons.first().enabledAddons()

    /** What to show when no addon had the title: the last failed request's message, else that none has it ([tried] unused). */
    fun buildErrorMessage(type: String, id: String, tried: List<String>, failures: List<AddonFailure>): String =
        failures.lastOrNull { it.kind == ErrorKind.REQUEST_FAILED }?.message ?: "No addon has details for $type $id"

    /** Whether [addon] takes [id]: its meta resource's id prefixes, else its own; none listed takes any. */
    fun supportsId(addon: Addon, id: String): Boolean {
        val prefixes = addon.resources.firstOrNull { it.name == "meta" }?.idPrefixes ?: addon.idPrefixes
        return prefixes.isEmpty() || prefixes.any { id.startsWith(it) }
    }

    fun metaFlow(type: String, id: String): Flow<NetworkResult<Meta>> = watchLists(type, id, null)

    /** The meta of the title, or null when no addon has it. */
    suspend fun getMeta(type: String, id: String): Meta? =
        (metaFlow(type, id).first { it !is NetworkResult.Loading } as? NetworkResult.Success)?.data

    /** An addon's base URL in one form, so two spellings of the same addon compare equal. */
    fun normalizeUrl(url: String): String = AddonApi.trimBase(url).lowercase()

    /** meta/{type}/{id}.json below the addon's base URL. */
    fun buildMetaUrl(baseUrl: String, type: String, id: String): String =
        "${AddonApi.trimBase(baseUrl)}/meta/${enc(type)}/${enc(id)}.json"

    fun buildCacheKey(baseUrl: String, type: String, id: String): String = cacheKey(baseUrl, type, id)

    /** The enabled installed addon at [addonBaseUrl], or null when none is (not installed, disabled, or another URL). */
    suspend fun resolveAddon(addonBaseUrl: String): Addon? {
        val wanted = normalizeUrl(addonBaseUrl)
        return addonRepository.installedAddons.first().enabledAddons().firstOrNull { normalizeUrl(it.baseUrl) == wanted }
    }

    /**
     * The meta at [url] (one addon's meta/{type}/{id}.json for [requestedType] [contentId]), cached
     * under [cacheKey] for as long as the addon allows; null when the addon does not have it (404 or
     * no meta in the answer). Other failures throw.
     */
    suspend fun fetchMeta(url: String, cacheKey: String, requestedType: String, contentId: String): Meta? {
        try {
            val response = api.getMeta(url)
            if (!response.isSuccessful) {
                if (response.code() == 404) return null
                throw IOException("Meta request for $requestedType $contentId failed (HTTP ${response.code()})")
            }
            val dto = response.body()?.meta ?: return null
            val meta = mapper.MetaDtoMapper.toDomain(dto, context.getString(R.string.episodes_episode))
            metaCache[cacheKey] = CacheEntry(meta, System.currentTimeMillis() + parseCacheTtl(response.headers()["Cache-Control"]))
            return meta
        } finally {
            inFlightRequests.remove(cacheKey)
        }
    }

    /** The failure of an addon that answered without meta: it does not have the title. */
    fun unsupportedResult(addon: Addon): AddonFailure =
        AddonFailure(addon.displayName, ErrorKind.MISSING, context.getString(R.string.error_meta_not_found))

    /**
     * How long an answer stays fresh, in ms: the max-age of the addon's Cache-Control header, or
     * [DEFAULT_META_TTL_MS] when it has none; "no-store"/"no-cache" and max-age=0 give 0.
     */
    fun parseCacheTtl(cacheControl: String?): Long {
        if (cacheControl.isNullOrBlank()) return DEFAULT_META_TTL_MS
        val directives = cacheControl.split(',').map { it.trim().lowercase() }
        if (directives.any { it == "no-store" || it == "no-cache" }) return 0L
        val maxAge = directives.firstOrNull { it.startsWith("max-age=") }?.substringAfter('=')?.trim()?.toLongOrNull()
            ?: return DEFAULT_META_TTL_MS
        return maxAge.coerceAtLeast(0L) * 1000L
    }

    private fun Addon.servesMeta(type: String, id: String): Boolean {
        val resource = resources.firstOrNull { it.name == "meta" } ?: return false
        val types = resource.types.ifEmpty { rawTypes }
        return (types.isEmpty() || type in types) && supportsId(this, id)
    }

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    companion object {
        /** How long an answer without a Cache-Control max-age stays fresh: 10 minutes. */
        const val DEFAULT_META_TTL_MS = 10 * 60 * 1000L

        private val EPISODE_ID = Regex(".+:\\d+:\\d+")

        /** The key of one addon's answer for a type and id (the addon's base URL compared in one form). */
        fun cacheKey(addonBaseUrl: String, type: String, id: String): String =
            "${AddonApi.trimBase(addonBaseUrl).lowercase()}|$type|$id"

        /**
         * The type the id itself points to, to try next to the requested one: "series" for an
         * episode id (id:season:episode) and for "show", "movie" for "film"; otherwise the requested type.
         */
        fun inferType(requestedType: String, contentId: String): String = when {
            requestedType.equals("show", ignoreCase = true) -> "series"
            requestedType.equals("film", ignoreCase = true) -> "movie"
            EPISODE_ID.matches(contentId.trim()) -> "series"
            else -> requestedType
        }

        /** Whether [addon] says it has meta for [type]: its meta resource's types, else its types; none listed counts as any. */
        fun supportsType(addon: Addon, type: String): Boolean {
            val types = addon.resources.firstOrNull { it.name == "meta" }?.types?.ifEmpty { null } ?: addon.rawTypes
            return types.isEmpty() || types.any { it.equals(type, ignoreCase = true) }
        }
    }
}
