package app.home3

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import network.NetworkResult
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Loading for the continue-watching cards ([WatchProgressEnricher]): the title's meta from the view
 * model's cache or the addons, the video a progress entry points at, and the TMDB data of the show
 * and its episode.
 */
object ContentLoader {
    /**
     * The continue-watching row's order: the in-progress cards of [rowOrder] with [items]; the split mode puts
     * released items first, then episodes still to come; each part most recent first.
     */
    fun sortItems(rowOrder: List<Any?>, items: List<ContentItem>, mode: com.sysalin.tv.domain.model.ContinueWatchingSortMode): List<ContentItem> {
        val all = rowOrder.filterIsInstance<InProgressItem>() + items
        return when (mode) {
            com.sysalin.tv.domain.model.ContinueWatchingSortMode.SPLIT_UPCOMING ->
                all.sortedWith(compareBy<ContentItem>({ !isReleased(it) }).thenByDescending { sortTime(it) })
            else -> all.sortedByDescending { sortTime(it) }
        }
    }

    /** A next-up card without a backdrop takes the TMDB backdrop cached for its title ([HomeViewModel.artworkCache], "type:id"). */
    fun enrichItems(viewModel: HomeViewModel, items: List<ContentItem>): List<ContentItem> = synchronized(viewModel.artworkCache) {
        items.map { item ->
            val backdrop = (item as? NextUpItem)?.takeIf { it.info.backdrop == null }?.let { viewModel.artworkCache["${it.info.contentType}:${it.info.contentId}"] }
            if (backdrop != null) (item as NextUpItem).copy(info = item.info.copy(backdrop = backdrop)) else item
        }
    }

    /** The row's cards and, in the split mode, the episodes still to come apart from them (the upcoming section's). */
    fun splitItems(items: List<ContentItem>, mode: com.sysalin.tv.domain.model.ContinueWatchingSortMode): Pair<List<ContentItem>, List<ContentItem>> =
        if (mode == com.sysalin.tv.domain.model.ContinueWatchingSortMode.SPLIT_UPCOMING) items.partition { isReleased(it) } else items to emptyList()

    fun sortTime(item: ContentItem): Long = when (item) {
        is InProgressItem -> item.progress.lastWatched
        is NextUpItem -> item.info.sortTimestamp
    }

    fun isReleased(item: ContentItem): Boolean = item !is NextUpItem || item.info.isReleasedNow


    /** A card's release facts, from the resolved air date. */
    data class ReleaseStamp(
        val movieYearRange: String?,
        val releaseYear: String?,
        val isCurrentlyReleased: Boolean,
        val durationMinutes: String?,
    )

    /** A progress entry's content type as the continue-watching keys hold it ([ContentMetadataMapper]). */
    data class Normalized(val contentType: String)

    private val shortDate: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.getDefault())

    /**
     * The meta of [progress]'s title: the cached one (under its own type, "series" or "tv"), else
     * from the addons, the addon that listed the title on home ([sources]) first. Null when no
     * addon has it.
     */
    suspend fun loadCwMeta(
        repository: HomeViewModel,
        progress: WatchProgress,
        sources: Map<String, SourceItem>,
        providers: ProviderSet,
    ): Meta? {
        val cached = repository.findByTypeAndId(progress.contentId, progress.contentType)
        if (cached != null) return cached
        val source = sources[progress.contentId]
        val type = source?.type ?: progress.contentType
        val result = runCatching {
            repository.metaRepository.watchLists(type, progress.contentId, source?.addonBaseUrl)
                .first { it !is NetworkResult.Loading }
        }.getOrNull()
        val meta = (result as? NetworkResult.Success)?.data ?: return null
        synchronized(repository.metaCache) { repository.metaCache["${progress.contentType}:${progress.contentId}"] = meta }
        return meta
    }

    /** The cards of the home row [request] asks for, from [index] on (none when the row is not loaded); [context] is passed and unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun load(request: RowRequest, rows: Map<String, com.sysalin.tv.domain.model.CatalogRow>, context: android.content.Context, index: Int): Any =
        rows[request.key]?.items.orEmpty().drop(index)

    /**
     * [loadCwMeta] in the compiled form its continuation frame ([PlaybackContinuation]) re-enters: a
     * resumed frame (sign bit of its label set) hands back its result; a first call loads the meta of
     * [progress] with the view model's continue-watching sources and [providers] (the view model's TMDB
     * sources when null). [remote] keeps the form of the call.
     */
    @Suppress("UNUSED_PARAMETER")
    fun load(viewModel: HomeViewModel?, progress: WatchProgress?, remote: Boolean, providers: ContentSource?, continuation: Continuation<Any?>): Any? {
        if (continuation is PlaybackContinuation && continuation.labelBits and Int.MIN_VALUE != 0) return continuation.result.getOrThrow()
        if (viewModel == null || progress == null) return null
        return suspend { loadCwMeta(viewModel, progress, viewModel.continueWatchingSources(), providers ?: viewModel.tmdbProviders()) }
            .startCoroutineUninterceptedOrReturn(continuation)
    }

    /** [loadCwMeta] with the addons that listed titles on home given by content id to addon base URL. */
    @JvmName("loadCwMetaFromUrls")
    suspend fun loadCwMeta(
        repository: HomeViewModel,
        progress: WatchProgress,
        sources: MutableMap<String, String>,
        providers: ProviderSet,
    ): Meta? = loadCwMeta(repository, progress, sources.mapValues { SourceItem(it.value, progress.contentType) }, providers)

    /**
     * The video of [meta] that [progress] points at. By default its video id decides, then its
     * season and episode; with [isInWatchedPreference] (a next-up card, whose episode is known by
     * number) the season and episode decide first.
     */
    fun findCwVideo(progress: WatchProgress, meta: Meta, isInWatchedPreference: Boolean = false): Video? {
        val byId = meta.videos.firstOrNull { it.id == progress.videoId }
        val byNumber = if (progress.season != null && progress.episode != null) {
            meta.videos.firstOrNull { it.season == progress.season && it.episode == progress.episode }
        } else null
        return if (isInWatchedPreference) byNumber ?: byId else byId ?: byNumber
    }

    /**
     * The TMDB data of [progress]'s show and of its episode [season]/[episode]: show name, artwork,
     * description and language from the show's TMDB details, the episode's TMDB title. Null when
     * the title has no TMDB id or TMDB knows neither.
     */
    suspend fun loadEnrichment(
        repository: HomeViewModel,
        progress: WatchProgress,
        meta: Meta,
        season: Int?,
        episode: Int?,
        providers: ProviderSet,
    ): NextUpTmdbData? {
        val tmdbId = tmdbIdOf(repository, progress, providers.language) ?: return null
        val type = if (isSeriesType(progress.contentType)) ContentType.SERIES else ContentType.MOVIE
        val show = runCatching { providers.tmdb.fetchEnrichment(tmdbId, type, providers.language) }.getOrNull()
        val episodeTitle = if (type == ContentType.SERIES && season != null && episode != null) {
            runCatching {
                repository.tmdbService.fetchEpisodeTitle("tmdb:$tmdbId:$season:$episode", progress.contentType, providers.language)
            }.getOrNull()
        } else null
        if (show == null && episodeTitle == null) return null
        return NextUpTmdbData(
            thumbnail = null,
            backdrop = show?.backdrop,
            poster = show?.poster,
            logo = show?.logo,
            name = show?.localizedTitle ?: meta.name,
            episodeTitle = episodeTitle,
            airDate = null,
            overview = null,
            showDescription = show?.description,
            rating = show?.rating,
            contentLanguage = show?.language,
        )
    }

    /** The TMDB data of the episode [season]/[episode] of [progress]'s show, for an in-progress card ([loadEnrichment]). */
    suspend fun fetchNextUpTmdb(
        repository: HomeViewModel,
        progress: WatchProgress,
        meta: Meta,
        season: Int,
        episode: Int,
        providers: ProviderSet,
    ): NextUpTmdbData? = loadEnrichment(repository, progress, meta, season, episode, providers)

    /**
     * The IMDb id of [progress]'s title: the "tt…" part of its content id, else the one TMDB has for
     * a "tmdb:…" id. Null when neither gives one.
     */
    suspend fun fetchImdbId(repository: HomeViewModel, progress: WatchProgress): String? {
        Regex("tt\\d+").find(progress.contentId)?.let { return it.value }
        val tmdbId = tmdbIdPart(progress.contentId) ?: return null
        return runCatching { repository.tmdbService.getImdbId(tmdbId, progress.contentType) }.getOrNull()
    }

    /** The TMDB id of the title: a "tmdb:…" content id's own, else looked up by its IMDb id. */
    suspend fun tmdbIdOf(repository: HomeViewModel, progress: WatchProgress, language: String?): Int? {
        tmdbIdPart(progress.contentId)?.let { return it }
        val imdbId = Regex("tt\\d+").find(progress.contentId)?.value ?: return null
        return runCatching { repository.tmdbService.lookupTmdbId(imdbId, progress.contentType, language) }.getOrNull()
    }

    private fun tmdbIdPart(contentId: String): Int? =
        if (contentId.startsWith("tmdb:")) contentId.removePrefix("tmdb:").substringBefore(':').toIntOrNull() else null

    /** "series" and "tv" are shows with episodes. */
    fun isSeriesType(type: String): Boolean = type.equals("series", ignoreCase = true) || type.equals("tv", ignoreCase = true)

    /** True when neither the air [date] nor the item's [releaseYear] gives a year. */
    fun isUnknownYear(date: String?, releaseYear: String?): Boolean {
        val dateYear = date?.trim()?.take(4)?.takeIf { it.length == 4 && it.all(Char::isDigit) }
        val itemYear = releaseYear?.trim()?.take(4)?.takeIf { it.length == 4 && it.all(Char::isDigit) }
        return dateYear == null && itemYear == null
    }

    /**
     * The release facts of the card: the year of [date] (none when [isUnknown]), whether the
     * episode is out (an unknown date counts as out) and, for a series, the season's label.
     */
    fun buildStamp(progress: WatchProgress, season: Int?, date: String?, isUnknown: Boolean): ReleaseStamp {
        val parsed = app.util.StringUtils.parseDate(date)
        val year = if (isUnknown) null else (parsed?.year?.toString() ?: date?.take(4))
        val released = parsed == null || !parsed.isAfter(LocalDate.now())
        val range = if (isSeriesType(progress.contentType) && season != null) "S$season" else year
        return ReleaseStamp(range, year, released, null)
    }

    /** [url] when it is a web address (http or https), else null. */
    fun imageUrlOrNull(url: String?): String? =
        url?.trim()?.takeIf { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }

    /** [value] when it has text, else null. */
    fun nonBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }

    /** The short form of an air date on the card, for example "May 1". */
    fun formatDate(date: LocalDate): String = shortDate.format(date)
}
