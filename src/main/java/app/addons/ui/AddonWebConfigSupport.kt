package app.addons.ui

import androidx.compose.runtime.DisposableEffectResult
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.core.server.TraktSourceMetadataInfo
import com.sysalin.tv.core.server.TraktSourceMetadataRequest
import com.sysalin.tv.core.server.TraktSourceSearchRequest
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.catalogRowStableKey
import app.library.support.CatalogKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The catalogs of the enabled addons as the web config page and the pending change preview name
 * them: key is the row key the layout store keeps the catalog order under, disableKey the
 * "type:catalogId" key home's catalog loader (`CatalogFlowSource`) skips disabled catalogs by,
 * legacyDisableKey the newer key with the addon's base URL; the
 * catalog's own or renamed title ([catalogNames] by key) and its addon. Catalogs that only serve
 * search are left out; a catalog is disabled when any of its keys is in [catalogOverrides].
 */
internal fun buildCatalogEntries(
    addons: List<Addon>,
    catalogNames: Map<String, String>,
    catalogOverrides: Set<String>,
): List<QrCatalogEntry> {
    val entries = LinkedHashMap<String, QrCatalogEntry>()
    for (addon in addons) {
        for (catalog in addon.catalogs) {
            if (catalog.extra.any { it.name.equals("search", true) && it.isRequired }) continue
            val key = catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id)
            val stableKey = catalogRowStableKey(addon.id, addon.baseUrl, catalog.apiType, catalog.id)
            val disableKey = CatalogKeys.legacyKeyOf(catalog.apiType, catalog.id)
            entries.putIfAbsent(
                key,
                QrCatalogEntry(
                    key = key,
                    disableKey = disableKey,
                    legacyDisableKey = stableKey,
                    catalogName = catalogNames[key] ?: catalogNames[stableKey] ?: catalog.name,
                    addonName = addon.displayName,
                    typeLabel = catalog.apiType,
                    isDisabled = key in catalogOverrides || stableKey in catalogOverrides || disableKey in catalogOverrides,
                ),
            )
        }
    }
    return entries.values.toList()
}

/** Reads a proposed collections JSON; throws when it is not a collection list. */
class CollectionJsonParser {
    private val json = Json { ignoreUnknownKeys = true }

    fun parseCollections(text: String): List<Collection> =
        json.decodeFromString(ListSerializer(Collection.serializer()), text)
}

/** One TMDB entry found for a source picker (company, network, collection, person, list ...). */
data class TmdbSearchResult(val id: Int, val name: String, val imageUrl: String?)

/** One Trakt list found for a source picker: value is "user/list-slug". */
data class TraktSearchResult(val value: String, val name: String, val itemCount: Int?)

/**
 * Looks up Trakt list sources for the collections editor: a list's name and size from
 * "user/list-slug" or a list URL, and lists matching a search text.
 */
class TraktSeedService(
    private val baseUrl: String,
    private val clientId: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun resolveSourceMetadata(request: TraktSourceMetadataRequest): TraktSourceMetadataInfo {
        val value = listPath(request.sourceValue)
            ?: return TraktSourceMetadataInfo(request.sourceValue, null, null, false)
        val body = get("users/${value.first}/lists/${value.second}", emptyMap()) as? JsonObject
            ?: return TraktSourceMetadataInfo(request.sourceValue, null, null, false)
        return TraktSourceMetadataInfo(
            sourceValue = "${value.first}/${value.second}",
            title = (body["name"] as? JsonPrimitive)?.contentOrNull,
            itemCount = (body["item_count"] as? JsonPrimitive)?.intOrNull,
            found = true,
        )
    }

    suspend fun searchSourceEntries(request: TraktSourceSearchRequest): List<TraktSearchResult> {
        val query = request.query.trim()
        if (query.isEmpty()) return emptyList()
        val body = get("search/list", mapOf("query" to query)) as? JsonArray ?: return emptyList()
        return body.mapNotNull { element ->
            val list = (element as? JsonObject)?.get("list") as? JsonObject ?: return@mapNotNull null
            val slug = ((list["ids"] as? JsonObject)?.get("slug") as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
            val user = ((list["user"] as? JsonObject)?.get("ids") as? JsonObject)?.get("slug")
                ?.let { (it as? JsonPrimitive)?.contentOrNull } ?: return@mapNotNull null
            TraktSearchResult("$user/$slug", (list["name"] as? JsonPrimitive)?.contentOrNull ?: slug, (list["item_count"] as? JsonPrimitive)?.intOrNull)
        }
    }

    /** "user/slug", ".../users/user/lists/slug" -> (user, slug); null for anything else. */
    private fun listPath(value: String): Pair<String, String>? {
        val text = value.trim().trimEnd('/')
        val match = Regex("users/([^/]+)/lists/([^/?#]+)").find(text)
        if (match != null) return match.groupValues[1] to match.groupValues[2]
        val parts = text.split('/')
        return if (parts.size == 2 && parts.all { it.isNotBlank() }) parts[0] to parts[1] else null
    }

    private suspend fun get(path: String, query: Map<String, String>) = withContext(Dispatchers.IO) {
        runCatching {
            val url = (baseUrl.trimEnd('/') + "/" + path).toHttpUrl().newBuilder()
                .apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
            val request = Request.Builder().url(url).header("trakt-api-version", "2").header("trakt-api-key", clientId).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) null else json.parseToJsonElement(response.body.string())
            }
        }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun fromSettings(context: android.content.Context) =
            TraktSeedService(TraktApi.baseUrlSetting(context), TraktApi.clientIdSetting(context))
    }
}

/**
 * What the addon screen's DisposableEffects do on leaving: kind 0 leaves the QR (phone) mode and
 * stops its server, kind 1 drops a pending remote change that was never confirmed.
 */
internal class RepositoryDisposeHandler(
    private val repository: AddonRepository,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> repository.stopQrMode()
            else -> if (repository.uiState.value.pendingChange?.isApplying == false) repository.rejectPendingChange()
        }
    }
}

/**
 * TMDB sources for the collections editor's pickers: the name and image of a company, network,
 * collection, person or list by id, and search by name where TMDB has a search for that kind
 * (companies, collections, people); for the others a numeric query is looked up as an id.
 */
class TmdbSourceLookup(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun resolve(type: com.sysalin.tv.domain.model.TmdbCollectionSourceType, value: String): com.sysalin.tv.core.server.TmdbSourceMetadataInfo? {
        val id = value.trim().substringBefore('-').toIntOrNull() ?: return null
        val path = detailPath(type) ?: return null
        val body = get("$path/$id", emptyMap()) as? JsonObject ?: return null
        val title = (body["name"] as? JsonPrimitive)?.contentOrNull ?: return null
        val image = listOf("logo_path", "poster_path", "profile_path")
            .firstNotNullOfOrNull { (body[it] as? JsonPrimitive)?.contentOrNull }
        return com.sysalin.tv.core.server.TmdbSourceMetadataInfo(type.name, id, title, image?.let { IMAGE_BASE + it })
    }

    suspend fun search(type: com.sysalin.tv.domain.model.TmdbCollectionSourceType, query: String): List<TmdbSearchResult> {
        val text = query.trim()
        if (text.isEmpty()) return emptyList()
        val kind = when (type) {
            com.sysalin.tv.domain.model.TmdbCollectionSourceType.COMPANY -> "company"
            com.sysalin.tv.domain.model.TmdbCollectionSourceType.COLLECTION -> "collection"
            com.sysalin.tv.domain.model.TmdbCollectionSourceType.PERSON,
            com.sysalin.tv.domain.model.TmdbCollectionSourceType.DIRECTOR -> "person"
            else -> null
        }
        if (kind == null) {
            return listOfNotNull(resolve(type, text)?.let { TmdbSearchResult(it.tmdbId, it.title, it.imageUrl) })
        }
        val results = (get("search/$kind", mapOf("query" to text)) as? JsonObject)?.get("results") as? JsonArray ?: return emptyList()
        return results.mapNotNull { element ->
            val item = element as? JsonObject ?: return@mapNotNull null
            val id = (item["id"] as? JsonPrimitive)?.intOrNull ?: return@mapNotNull null
            val name = (item["name"] as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
            val image = listOf("logo_path", "poster_path", "profile_path")
                .firstNotNullOfOrNull { (item[it] as? JsonPrimitive)?.contentOrNull }
            TmdbSearchResult(id, name, image?.let { IMAGE_BASE + it })
        }
    }

    private fun detailPath(type: com.sysalin.tv.domain.model.TmdbCollectionSourceType): String? = when (type) {
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.COMPANY -> "company"
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.NETWORK -> "network"
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.COLLECTION -> "collection"
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.PERSON,
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.DIRECTOR -> "person"
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.LIST -> "list"
        com.sysalin.tv.domain.model.TmdbCollectionSourceType.DISCOVER -> null
    }

    private suspend fun get(path: String, query: Map<String, String>) = withContext(Dispatchers.IO) {
        runCatching {
            val url = (baseUrl.trimEnd('/') + "/" + path).toHttpUrl().newBuilder()
                .addQueryParameter("api_key", "YOUR_TMDB_API_KEY")
                .apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
            client.newCall(Request.Builder().url(url).header("Accept", "application/json").build()).execute().use { response ->
                if (!response.isSuccessful) null else json.parseToJsonElement(response.body.string())
            }
        }.getOrNull()
    }

    companion object {
        private const val IMAGE_BASE = "https://image.tmdb.org/t/p/w500"
    }
}
