/*
 * Runs as the body of a flow that resolves one piece of meta. It first serves an unexpired cached
 * entry; otherwise it emits MetaLoading, picks a type the resolved addon supports, and awaits a
 * fetch shared through owner.inFlightRequests. It ends with MetaUpdate or MetaError, and all
 * shared state lives in owner's cache, in-flight map and scope.
 */
package app.playback2

import android.util.Log
import app.result.MetaError
import app.result.MetaLoading
import app.result.MetaUpdate
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector

class ResolveMetaFlowLambda(
    val query: String,
    val contentId: String,
    val contentType: String,
    val owner: MetaRepository,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val requestedType = query.trim()
        val inferredType = MetaRepository.inferType(requestedType, contentId)
        // Blank types are dropped and duplicates merged: query " movie " with inferred type
        // "movie" gives just ["movie"].
        val candidateTypes = listOf(requestedType, inferredType).filter { !it.isBlank() }.distinct()
        // Serve a still valid cached entry for either type variant, dropping expired ones
        for (candidateType in candidateTypes) {
            val candidateKey = MetaRepository.cacheKey(contentType, candidateType, contentId)
            val cached = owner.metaCache[candidateKey]
            if (cached != null) {
                if (!cached.isExpired()) {
                    collector.emit(MetaUpdate(cached.meta))
                    return
                }
                // An expired entry is removed and the next candidate type is tried.
                owner.metaCache.remove(candidateKey)
            }
        }
        val addon: Addon? = owner.resolveAddon(contentType)
        // Prefers the requested type, then the inferred one; with no addon, or one supporting
        // neither, resolvedType stays null.
        val resolvedType = if (addon != null) {
            if (MetaRepository.supportsType(addon, requestedType)) {
                requestedType
            } else if (MetaRepository.supportsType(addon, inferredType)) {
                inferredType
            } else {
                null
            }
        } else {
            null
        }
        if (resolvedType == null) {
            if (addon == null) {
                Log.w(
                    "MetaRepository",
                    "Addon unresolved (not installed, disabled, or URL not matched), requesting as-is url=" +
                        contentType + " type=" + requestedType + " id=" + contentId,
                )
            } else {
                Log.w(
                    "MetaRepository",
                    "Addon advertises neither type, requesting as-is addonId=" + addon.id +
                        " requested=" + requestedType + " inferred=" + inferredType + " id=" + contentId,
                )
            }
        }
        // Falls back to the requested type, so the request is still made after the warnings above.
        val type = resolvedType ?: requestedType
        val cacheKey = MetaRepository.cacheKey(contentType, type, contentId)
        // Loading is emitted only on a cache miss, since a hit returns before this.
        collector.emit(MetaLoading)
        val requestUrl = owner.buildMetaUrl(contentType, type, contentId)
        // Share one in-flight request per cache key
        val pending = owner.inFlightRequests[cacheKey] ?: run {
            val created = owner.scope.async {
                owner.fetchMeta(requestUrl, cacheKey, requestedType, contentId)
            }
            // putIfAbsent keeps whichever deferred was stored first, so concurrent callers for one
            // key await the same fetch.
            owner.inFlightRequests.putIfAbsent(cacheKey, created) ?: created
        }
        val meta: Meta? = pending.await()
        if (meta != null) {
            collector.emit(MetaUpdate(meta))
        } else {
            // A null result from fetchMeta becomes MetaError with the localized not-found text.
            collector.emit(MetaError(owner.context.getString(R.string.error_meta_not_found), null))
        }
    }
}
