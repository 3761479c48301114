/*
 * Holds the captured values for three suspending tasks in one class: each secondary constructor
 * sets variant and fills only the fields its task reads, and invoke dispatches on variant. Variant
 * 0 checks a per-id, per-language cache on the repository, otherwise loads collection details,
 * fetches an English copy when the localized names need fallback, builds the items and caches the
 * result. Variant 1 tries for up to 15 frames to focus the first item of a catalog row, then
 * clears the pending flag. Other variants map each addon id to a display name, falling back to the
 * id.
 */
package app.tmdb

import addons.AddonInfoTask
import addons.AddonManager
import android.util.Log
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.server.AddonInfo
import com.sysalin.tv.data.remote.api.TmdbCollectionResponse
import com.sysalin.tv.domain.model.CatalogRow
import focus.FocusTarget
import io.sentry.android.replay.h_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import loader.CollectionItemsLoader
import app.ui4.CardRenderers as CatalogRowFocus
import state.FrameClocks
import kotlin.coroutines.coroutineContext

// One class serves three coroutine bodies, picked by variant: 0 fetches a TMDB collection,
// 1 moves focus to the first item of a catalog row, anything else resolves addon display names.
class TmdbMetadataLambda private constructor(
    val variant: Int,
    var collectionId: Int = 0,
    var repository: MetaRepository? = null,
    var rawLanguage: String? = null,
    var catalogRow: CatalogRow? = null,
    var items: List<Any?>? = null,
    var parentState: MutableState<*>? = null,
    var rowState: MutableState<*>? = null,
    var focusPending: MutableState<Boolean>? = null,
    var rowKey: String? = null,
    var focusTargets: Map<String, FocusTarget>? = null,
    var addonIds: ArrayList<String>? = null,
    var addonManager: AddonManager? = null,
) {
    constructor(collectionId: Int, rawLanguage: String, repository: MetaRepository) :
        this(0, collectionId = collectionId, repository = repository, rawLanguage = rawLanguage)

    constructor(
        row: CatalogRow,
        focusPending: MutableState<Boolean>,
        parentState: MutableState<*>,
        rowState: MutableState<*>,
        rowKey: String,
        items: List<Any?>,
        focusTargets: Map<String, FocusTarget>,
    ) : this(
        1,
        catalogRow = row,
        items = items,
        parentState = parentState,
        rowState = rowState,
        focusPending = focusPending,
        rowKey = rowKey,
        focusTargets = focusTargets,
    )

    constructor(addonIds: ArrayList<String>, addonManager: AddonManager) :
        this(2, addonIds = addonIds, addonManager = addonManager)

    /**
     * The scope argument is unused; each task reads its fields with !!, so an instance works only
     * through the constructor matching its variant.
     */
    suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> fetchCollection()
        1 -> focusFirstItem()
        else -> loadAddonNames()
    }

    private suspend fun fetchCollection(): CollectionResult {
        val repo = repository!!
        val language = repo.normalizeLanguage(rawLanguage!!)
        // For example, id 10 with normalized language "fr" gives "10:fr:collection", so the same
        // collection in another language is cached separately.
        val cacheKey = "$collectionId:$language:collection"
        val cached = repo.collectionCache[cacheKey]
        if (cached != null) {
            return cached
        }
        return try {
            val response = repo.tmdbApi.getCollectionDetails(
                collectionId, "YOUR_TMDB_API_KEY", language,
            ).body
            val parts = response?.parts ?: emptyList()
            // English and Chinese, Japanese or Korean languages never trigger the English fetch
            // below.
            val isCjk = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
            // English data is only fetched when the localized names look unusable.
            val englishResponse: TmdbCollectionResponse? = if (language == "en" || isCjk) {
                null
            } else {
                val name = response?.name ?: ""
                val needsFallback = TmdbMetadataUtils.needsEnglishFallback(name) ||
                    parts.any { part -> part.title?.let { TmdbMetadataUtils.needsEnglishFallback(it) } ?: false }
                if (needsFallback) {
                    // A failed English request yields null instead of failing the whole load, so
                    // the localized data is still used.
                    runCatching {
                        repo.tmdbApi.getCollectionDetails(
                            collectionId, "YOUR_TMDB_API_KEY", "en",
                        ).body
                    }.getOrNull()
                } else {
                    null
                }
            }
            val englishParts = TmdbMetadataUtils.indexParts(englishResponse?.parts ?: emptyList())
            val title = TmdbMetadataUtils.pickCollectionName(response?.name, null, englishResponse?.name, language)
            val sortedParts = parts.sortedWith(h_2(15))
            // For example, "pt-BR" gives "pt,pt-BR,en,null" and "en" gives "en,en,en,null".
            val languageChain = language.substringBefore("-") + "," + language + ",en,null"
            val loadedItems: List<Any?> = coroutineScope(
                CollectionItemsLoader(sortedParts, englishParts, language, repo, languageChain, null),
            )
            val result = CollectionResult(title, loadedItems)
            // Only successful loads are cached; the failure path below returns without storing, so
            // a later call tries again.
            repo.collectionCache[cacheKey] = result
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("TmdbMetadataService", "Failed to fetch collection for " + collectionId + ": " + e.message)
            // On failure the caller gets a null title and no items.
            CollectionResult(null, emptyList())
        }
    }

    private suspend fun focusFirstItem() {
        val pending = focusPending!!
        if (!pending.value) {
            return
        }
        val row = catalogRow!!
        val preview = row.items.firstOrNull()
        if (preview == null) {
            pending.value = false
            return
        }
        // The key is built for index 0 with the first item, matching the row's first card.
        val key = CatalogRowFocus.itemKey(items!!, parentState!!, rowState!!, rowKey!!, row, 0, preview)
        val targets = focusTargets!!
        // Retry for a limited number of frames until the target exists and accepts focus.
        repeat(15) {
            val target = targets[key]
            if (target != null) {
                // A requestFocus that throws counts as not focused, and the loop tries again on
                // the next frame.
                val focused = runCatching {
                    target.requestFocus()
                    true
                }.getOrDefault(false)
                if (focused) {
                    pending.value = false
                    return
                }
            }
            // Waits one frame before the next attempt; the target is looked up afresh each pass,
            // so one registered later can still be found.
            FrameClocks.forContext(coroutineContext).awaitFrame { }
        }
        // After 15 unsuccessful frames the flag is cleared anyway, so the request is dropped
        // rather than left pending.
        pending.value = false
    }

    private suspend fun loadAddonNames(): Map<String, String> {
        val manager = addonManager!!
        // Ids are resolved one after another in list order; a duplicate id is fetched again and
        // keeps only its last value.
        return addonIds!!.associateWith { addonId ->
            val info: AddonInfo? = withContext(Dispatchers.IO, AddonInfoTask(manager, addonId, null, 1))
            // A missing info or a null name falls back to the id itself.
            info?.name ?: addonId
        }
    }
}
