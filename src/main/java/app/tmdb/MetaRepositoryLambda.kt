/*
 * Turns TMDB recommendation results into landscape previews, serves addon metadata through a flow
 * with caching, and refreshes home-screen series groups from watch progress. buildPreview picks
 * the title, background and release text from the result and from extra TMDB calls, and returns
 * null when no title exists. emitMeta checks the cache first, then chooses an addon and joins any
 * running fetch for the same key before emitting success or an error. syncCatalogs groups watched
 * ids by their aliases and refreshes the groups that are due, running new groups in parallel and
 * known groups one at a time, then updates progress items.
 */
package app.tmdb

import android.util.Log
import app.home3.ContentLoader
import app.home3.HomeViewModel
import app.home3.WatchedOrderComparator
import app.playback2.MetaRepositoryImpl
import app.speedtest.LoadError
import app.speedtest.LoadSuccess
import app.speedtest.Loading
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class MetaRepositoryLambda {
    private suspend fun buildPreview(item: TmdbRecommendationResult, fallbackMediaType: String, repo: TmdbService, language: String, region: String): MetaPreview? {
        // Any media type other than "tv" or "movie", null included, falls back to
        // fallbackMediaType; for example "TV " becomes "tv".
        val mediaType = item.mediaType?.trim()?.lowercase().let { if (it == "tv") "tv" else if (it == "movie") "movie" else fallbackMediaType }
        val type = if (mediaType == "tv") ContentType.SERIES else ContentType.MOVIE
        // Tries title, name, originalTitle, then originalName, skipping blank values; if all are
        // null or blank, no preview is built.
        val title = item.title?.takeIf { v -> v.isNotBlank() } ?: item.name?.takeIf { v -> v.isNotBlank() } ?: item.originalTitle?.takeIf { v -> v.isNotBlank() } ?: item.originalName?.takeIf { v -> v.isNotBlank() } ?: return null
        // Image lookup failures become null, so the backdrop falls back to the result's own
        // backdropPath.
        val imagesResponse = runCatching { if (mediaType == "tv") repo.tmdbApi.getTvImages(item.id, "YOUR_TMDB_API_KEY", language).body() else repo.tmdbApi.getMovieImages(item.id, "YOUR_TMDB_API_KEY", language).body() }.getOrNull()
        val logoPath = imagesResponse?.let { repo.pickBackdropPath(it.backdrops ?: emptyList(), region) } ?: item.backdropPath
        val background = repo.imageUrl(logoPath, "w1280")
        val poster = repo.imageUrl(item.posterPath, "w780")
        // A series without a first air date gets null release info, and the details call is
        // skipped; otherwise details add the last air date and status.
        val releaseInfo = if (mediaType == "tv") {
            val firstAired = repo.normalizeDate(item.firstAirDate)
            if (firstAired == null) null else {
                val tvDetails = runCatching { repo.tmdbApi.getTvDetails(item.id, "YOUR_TMDB_API_KEY", region).body() }.getOrNull()
                repo.formatSeriesReleaseInfo(firstAired, repo.normalizeDate(tvDetails?.lastAirDate), tvDetails?.status)
            }
        } else repo.normalizeDate(item.releaseDate)
        // The landscape background is preferred as the poster, with the portrait poster used only
        // when no background exists.
        return MetaPreview(id = "tmdb:${item.id}", type = type, name = title, poster = background ?: poster, posterShape = PosterShape.LANDSCAPE, background = background, logo = null, description = item.overview?.takeIf { it.isNotBlank() }, releaseInfo = releaseInfo, imdbRating = item.voteAverage?.toFloat(), genres = emptyList(), landscapePoster = background, portraitPoster = poster)
    }

    private suspend fun FlowCollector<Any>.emitMeta(repo: MetaRepositoryImpl, id: String, type: String) {
        val cacheKey = MetaRepositoryImpl.cacheKey(id, type)
        // An expired entry is removed before reloading, so stale meta is never emitted.
        repo.metaCache[cacheKey]?.let {
            if (!it.isExpired()) { emit(LoadSuccess(it.meta)); return }
            repo.metaCache.remove(cacheKey)
        }
        emit(Loading)
        val installedAddons = repo.getInstalledAddons()
        val sourceId = id.trim()
        val sourceType = MetaRepositoryImpl.normalizeType(sourceId, type)
        // Addon order is the first addon supporting the raw id, then one supporting the normalized
        // type (only if it differs from the id, ignoring case), then the first addon with a "meta"
        // resource that accepts either. Each pair holds the addon and the id it accepts.
        val addonPair = installedAddons.firstOrNull { MetaRepositoryImpl.supportsType(it, sourceId) }?.let { it to sourceId }
            ?: (if (!sourceType.equals(sourceId, ignoreCase = true)) installedAddons.firstOrNull { MetaRepositoryImpl.supportsType(it, sourceType) }?.let { it to sourceType } else null)
            ?: installedAddons.firstOrNull { addon -> addon.resources.any { it.name == "meta" } }?.let { addon ->
                val idForAddon = when { MetaRepositoryImpl.supportsType(addon, sourceId) -> sourceId; MetaRepositoryImpl.supportsType(addon, sourceType) -> sourceType; else -> null }
                idForAddon?.let { addon to it }
            }
        if (addonPair == null) { emit(LoadError(repo.context.getString(R.string.error_meta_no_supported_addon, sourceId), null)); return }
        val addon = addonPair.first
        val resolvedId = addonPair.second
        val url = repo.buildMetaUrl(addon.baseUrl, resolvedId, type)
        Log.d("MetaRepository", "Trying primary meta addonId=${addon.id} addonName=${addon.name} type=$resolvedId id=$type url=$url")
        // Shares one in-flight request per cache key between concurrent callers
        val ongoingNetworkDeferred = repo.inFlightRequests.getOrPut(cacheKey) { repo.scope.async { repo.fetchMeta(url, cacheKey, addon, resolvedId, type) } }
        val finalMeta = ongoingNetworkDeferred.await()
        // A null result yields an error naming only the chosen addon.
        if (finalMeta != null) emit(LoadSuccess(finalMeta))
        else emit(LoadError(repo.buildNoMetaMessage(sourceId, type, listOf(addon.displayName), listOf(repo.describeAddon(addon))), null))
    }

    private suspend fun CoroutineScope.syncCatalogs(x: HomeViewModel) {
        val currentProgresses = x.watchProgressRepository.getProgressMap()
        val currentIds = currentProgresses.keys
        // An unchanged key set skips regrouping, and only the progress items are updated.
        if (currentIds == x.cachedCatalogKeys) { ContentLoader.updateProgressItems(x, currentProgresses); return }
        x.cachedCatalogKeys = currentIds.toSet()
        val newMappings = x.watchProgressRepository.getIdAliases()
        x.cachedCatalogMap = newMappings
        // Keeps non-trakt ids that have neither a "series:" nor a "tv:" entry in seriesMetaCache;
        // the cache is locked while it is read.
        val ungrouped = currentIds.filter { id ->
            if (id.startsWith("trakt:")) false else {
                val seriesId = "series:$id"
                synchronized(x.seriesMetaCache) { !x.seriesMetaCache.containsKey(seriesId) && !x.seriesMetaCache.containsKey("tv:$id") }
            }
        }
        val toFetch = mutableListOf<List<String>>()
        val processedIds = mutableSetOf<String>()
        // Ids whose alias list contains "__ambiguous__" are never pulled into another id's group.
        val unresolvedSet = newMappings.entries.filter { it.value.contains("__ambiguous__") }.map { it.key }.toSet()
        for (id in ungrouped) {
            if (id in processedIds) continue
            val series = newMappings[id]
            // If "a" maps to ["b"] and both are ungrouped, the group becomes [a, b] sorted by
            // WatchedOrderComparator(1), and processedIds stops "b" from forming its own group.
            val group = if (series != null && !series.contains("__ambiguous__")) {
                val related = (series + id).filter { it in ungrouped && !it.startsWith("trakt:") && it !in unresolvedSet }
                if (related.isEmpty()) listOf(id) else related.sortedWith(WatchedOrderComparator(1))
            } else listOf(id)
            processedIds.addAll(group); toFetch.add(group)
        }
        val stateHolder = x.seriesStateHolder
        // Only the first id of each group is checked; the group is skipped while now is earlier
        // than its nextRefreshAt.
        val needsUpdate = toFetch.filter { group -> val now = System.currentTimeMillis(); group.take(1).none { id -> val nextAt = stateHolder.nextRefreshAt[id]; nextAt != null && now < nextAt } }
        // Groups whose first id has no scheduled time are cold starts; the rest were refreshed
        // before.
        val (coldStart, cachedRefresh) = needsUpdate.partition { it.first() !in stateHolder.nextRefreshAt }
        if (coldStart.isNotEmpty()) {
            // At most two cold groups refresh at once.
            val sem = Semaphore(2)
            coldStart.map { group -> async { sem.withPermit { ContentLoader.refreshGroup(x, group) } } }.awaitAll()
        }
        if (cachedRefresh.isEmpty()) { ContentLoader.updateProgressItems(x, currentProgresses); return }
        // Known groups refresh one after another, yielding between them so other coroutines can
        // run.
        for (group in cachedRefresh) { ContentLoader.refreshGroup(x, group); kotlinx.coroutines.yield() }
        ContentLoader.updateProgressItems(x, currentProgresses)
    }
}
