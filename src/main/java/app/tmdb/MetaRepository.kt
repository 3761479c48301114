package app.tmdb

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbImage
import com.sysalin.tv.data.remote.api.TmdbPersonCreditDto
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * TMDB metadata service: details, credits, artwork, age rating, alternative titles and trailers of
 * a movie or show, combined into a [TmdbEnrichment].
 */
class MetaRepository(val api: TmdbApi) {
    val tmdbApi: TmdbApi get() = api

    /** Entity browse pages by "kind:id:mediaType:region" ([ResultLoader]). */
    val cache = ConcurrentHashMap<String, TmdbEntityBrowseData>()

    /** The region of a language tag ("en-US" gives "US"); null when it names none. */
    fun regionCode(language: String): String? =
        language.substringAfter('-', "").uppercase().takeIf { it.length == 2 }

    /** The header of a company or network page; null when TMDB does not know it. */
    suspend fun fetchHeader(kind: EntityKind, id: Int, title: String?, region: String?): BrowseHeader? {
        val response = runCatching {
            if (kind == EntityKind.NETWORK) api.getNetworkDetails(id, API_KEY) else api.getCompanyDetails(id, API_KEY)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        val details = response?.body() ?: return null
        return BrowseHeader(
            backendId = id,
            kind = kind,
            title = details.name?.takeIf(String::isNotBlank) ?: title?.takeIf(String::isNotBlank) ?: return null,
            year = null,
            posterUrl = imageUrl(details.logoPath, "w500"),
            backdropUrl = null,
            contextLabel = kind.prefix,
        )
    }

    /**
     * Page [page] of the rail of [mediaKind] titles of the company or network, in the order of
     * [source]; a failed request gives an empty page with no more to come.
     */
    suspend fun fetchPage(kind: EntityKind, id: Int, mediaKind: MediaKind, source: ParsedState, region: String?, page: Int): TmdbEntityRailPageResult {
        val filters = buildMap {
            put(if (kind == EntityKind.NETWORK) "with_networks" else "with_companies", id.toString())
            put("sort_by", if (source == ParsedState.RECENT && mediaKind == MediaKind.TV) "first_air_date.desc" else source.sortBy)
            region?.let { put("watch_region", it) }
        }
        val body = runCatching { api.discover(mediaKind.value, API_KEY, null, filters, page).body() }
            .onFailure { if (it is CancellationException) throw it }.getOrNull()
            ?: return TmdbEntityRailPageResult(emptyList(), false)
        // The order is TMDB's (sort_by); a title on two pages is kept once.
        val items = body.results.orEmpty().distinctBy { it.id }.mapNotNull { c ->
            val name = (c.title ?: c.name)?.takeIf(String::isNotBlank) ?: return@mapNotNull null
            MetaPreview(
                id = "tmdb:${c.id}",
                type = if (mediaKind == MediaKind.TV) ContentType.SERIES else ContentType.MOVIE,
                name = name,
                poster = imageUrl(c.posterPath, "w342"),
                background = imageUrl(c.backdropPath, "w1280"),
                description = c.overview?.takeIf(String::isNotBlank),
                releaseInfo = (c.releaseDate ?: c.firstAirDate)?.take(4)?.takeIf { it.length == 4 },
                imdbRating = c.voteAverage?.takeIf { it > 0.0 }?.toFloat(),
            )
        }
        return TmdbEntityRailPageResult(items, (body.page ?: page) < (body.totalPages ?: 0))
    }

    /** Collections already loaded, by "id:language:collection" ([TmdbMetadataLambda] variant 0). */
    val collectionCache = ConcurrentHashMap<String, CollectionResult>()

    /** A request language: trimmed, "_" read as "-", blank as "en". */
    fun normalizeLanguage(raw: String): String = raw.trim().replace('_', '-').ifBlank { "en" }

    /** Enrichments already built, by "type:id:language". */
    private val enrichmentCache = ConcurrentHashMap<String, TmdbEnrichment>()

    /**
     * The enrichment of TMDB title [tmdbId]; [type] MOVIE uses the movie endpoints, any other the
     * show endpoints. A blank [language] means "en-US". Null when TMDB has no details for it; the
     * other parts are left empty when their request fails.
     */
    suspend fun fetchEnrichment(tmdbId: Int, type: ContentType, language: String): TmdbEnrichment? {
        val lang = language.trim().ifBlank { DEFAULT_LANGUAGE }
        val mediaType = if (type == ContentType.MOVIE) "movie" else "tv"
        val key = "$mediaType:$tmdbId:$lang"
        enrichmentCache[key]?.let { return it }
        val enrichment = coroutineScope {
            val detailsAsync = async { runCatching { details(mediaType, tmdbId, lang) }.getOrNull() }
            val creditsAsync = async { runCatching { credits(mediaType, tmdbId, lang) }.getOrNull() }
            val imagesAsync = async { runCatching { images(mediaType, tmdbId, lang) }.getOrNull() }
            val ratingAsync = async { runCatching { releaseCertification(mediaType, tmdbId, lang) }.getOrNull() }
            val titlesAsync = async { runCatching { alternativeTitles(mediaType, tmdbId) }.getOrDefault(emptyList()) }
            val trailersAsync = async { runCatching { trailers(mediaType, tmdbId, lang) }.getOrDefault(emptyList()) }
            val details = detailsAsync.await() ?: return@coroutineScope null
            build(mediaType, lang, details, creditsAsync.await(), imagesAsync.await(), ratingAsync.await(), titlesAsync.await(), trailersAsync.await())
        } ?: return null
        enrichmentCache[key] = enrichment
        return enrichment
    }

    private fun build(
        mediaType: String,
        lang: String,
        details: TmdbMetaResponse,
        credits: com.sysalin.tv.data.remote.api.TmdbCreditsResponse?,
        images: TmdbImagesResponse?,
        ageRating: String?,
        alternativeTitles: List<String>,
        trailers: List<MetaTrailer>,
    ): TmdbEnrichment {
        val crew = credits?.crew.orEmpty()
        val directors = crew.filter { it.job == "Director" }.distinctBy { it.id ?: it.name }
        val writers = crew.filter { it.department == "Writing" }.distinctBy { it.id ?: it.name }
        val cast = credits?.cast.orEmpty().sortedBy { it.order ?: Int.MAX_VALUE }.take(MAX_CAST)
            .mapNotNull { c -> c.name?.let { MetaCastMember(it, c.character, imageUrl(c.profilePath, "w185"), c.id) } }
        val countries = details.productionCountries?.mapNotNull { it.name?.takeIf(String::isNotBlank) }?.takeIf { it.isNotEmpty() }
            ?: details.originCountry?.takeIf { it.isNotEmpty() }
        return TmdbEnrichment(
            localizedTitle = (details.title ?: details.name)?.takeIf(String::isNotBlank),
            description = details.overview?.takeIf(String::isNotBlank),
            genres = details.genres.orEmpty().mapNotNull { it.name },
            backdrop = imageUrl(pickImage(images?.backdrops, lang, preferTextless = true)?.filePath ?: details.backdropPath, "w1280"),
            logo = imageUrl(pickImage(images?.logos, lang, preferTextless = false)?.filePath, "w500"),
            poster = imageUrl(pickImage(images?.posters, lang, preferTextless = false)?.filePath ?: details.posterPath, "w500"),
            directorMembers = directors.mapNotNull { d -> d.name?.let { MetaCastMember(it, null, imageUrl(d.profilePath, "w185"), d.id) } },
            writerMembers = writers.mapNotNull { w -> w.name?.let { MetaCastMember(it, null, imageUrl(w.profilePath, "w185"), w.id) } },
            castMembers = ArrayList(cast),
            releaseInfo = releaseInfo(mediaType, details),
            rating = details.voteAverage?.takeIf { it > 0.0 },
            runtimeMinutes = details.runtime?.takeIf { it > 0 } ?: details.episodeRunTime?.firstOrNull { it > 0 },
            director = directors.mapNotNull { it.name },
            writer = writers.mapNotNull { it.name },
            productionCompanies = ArrayList(details.productionCompanies.orEmpty().mapNotNull { company(it) }),
            networks = ArrayList(details.networks.orEmpty().mapNotNull { company(it) }),
            ageRating = ageRating,
            status = details.status?.takeIf(String::isNotBlank),
            countries = countries,
            language = details.originalLanguage?.takeIf(String::isNotBlank),
            collectionId = details.belongsToCollection?.id,
            collectionName = details.belongsToCollection?.name,
            originalTitle = (details.originalTitle ?: details.originalName)?.takeIf(String::isNotBlank),
            alternativeTitles = alternativeTitles,
            trailers = trailers,
        )
    }

    /** Person pages already built, by "personId:crew flag (or auto):language". */
    val personCache = ConcurrentHashMap<String, PersonDetail>()

    /** Where person pages are loaded. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The page of TMDB person [personId]: details and combined credits in [language] (blank means
     * "en-US"), the biography from English when the localized one is blank. [fromCrew] picks crew
     * credits over cast; when null, crew is picked for a known-for department other than acting.
     * Crew is also used when there is no cast. Null when the person can't be loaded; only built
     * pages are cached.
     */
    suspend fun loadPersonDetail(language: String, personId: Int, fromCrew: Boolean?): PersonDetail? {
        val lang = language.trim().ifBlank { DEFAULT_LANGUAGE }
        val cacheKey = "$personId:${fromCrew?.toString() ?: "auto"}:$lang"
        personCache[cacheKey]?.let { return it }
        return try {
            val (person, credits) = coroutineScope {
                val personAsync = async { api.getPersonDetails(personId, API_KEY, lang).body }
                val creditsAsync = async { runCatching { api.getPersonCombinedCredits(personId, API_KEY, lang).body }.getOrNull() }
                personAsync.await() to creditsAsync.await()
            }
            if (person == null) return null
            val english = lang.substringBefore('-').equals("en", ignoreCase = true)
            val biography = person.biography?.takeIf(String::isNotBlank)
                ?: if (english) null else runCatching { api.getPersonDetails(personId, API_KEY, DEFAULT_LANGUAGE).body?.biography }
                    .getOrNull()?.takeIf(String::isNotBlank)
            val preferCrew = fromCrew ?: person.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
                .let { it != null && it.isNotBlank() && it != "acting" && it != "actors" }
            fun pick(cast: List<MetaPreview>, crew: List<MetaPreview>) =
                if (preferCrew && crew.isNotEmpty() || cast.isEmpty()) crew else cast
            val cast = credits?.cast.orEmpty()
            val crew = credits?.crew.orEmpty()
            PersonDetail(
                person.id,
                person.name?.takeIf(String::isNotBlank) ?: person.originalName?.takeIf(String::isNotBlank) ?: "Unknown",
                biography,
                person.birthday?.takeIf(String::isNotBlank),
                person.deathday?.takeIf(String::isNotBlank),
                person.placeOfBirth?.takeIf(String::isNotBlank),
                imageUrl(person.profilePath, "w500"),
                person.knownForDepartment?.takeIf(String::isNotBlank),
                pick(creditPreviews(cast, "movie"), creditPreviews(crew, "movie")),
                pick(creditPreviews(cast, "tv"), creditPreviews(crew, "tv")),
            ).also { personCache[cacheKey] = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
            null
        }
    }

    /** The TMDB language of [language]: the tag as given, "en-US" when blank. */
    fun resolveLanguage(language: String): String = language.trim().ifBlank { DEFAULT_LANGUAGE }

    /** Person [personId]'s details and combined credits in [language], asked side by side; credits are null when they fail. */
    suspend fun fetchPersonWithCredits(personId: Int, language: String): Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?> =
        coroutineScope {
            val personAsync = async { api.getPersonDetails(personId, API_KEY, language).body }
            val creditsAsync = async { runCatching { api.getPersonCombinedCredits(personId, API_KEY, language).body }.getOrNull() }
            personAsync.await() to creditsAsync.await()
        }

    /** Movie cast credits as cards; a credit without a localized title takes its title from [titleMap] (by TMDB id). */
    @Suppress("UNUSED_PARAMETER")
    fun mapCastCredits(cast: List<TmdbPersonCreditDto>, language: String, titleMap: Map<Int, String>): List<MetaPreview> =
        creditPreviews(withTitles(cast, titleMap), "movie")

    /** Movie crew credits as cards, titles as in [mapCastCredits]. */
    @Suppress("UNUSED_PARAMETER")
    fun mapCrewCredits(crew: List<TmdbPersonCreditDto>, language: String, titleMap: Map<Int, String>): List<MetaPreview> =
        creditPreviews(withTitles(crew, titleMap), "movie")

    /** TV cast credits as cards, titles as in [mapCastCredits]. */
    @Suppress("UNUSED_PARAMETER")
    fun mapSecondaryCastCredits(cast: List<TmdbPersonCreditDto>, language: String, titleMap: Map<Int, String>): List<MetaPreview> =
        creditPreviews(withTitles(cast, titleMap), "tv")

    /** TV crew credits as cards, titles as in [mapCastCredits]. */
    @Suppress("UNUSED_PARAMETER")
    fun mapSecondaryCrewCredits(crew: List<TmdbPersonCreditDto>, language: String, titleMap: Map<Int, String>): List<MetaPreview> =
        creditPreviews(withTitles(crew, titleMap), "tv")

    private fun withTitles(credits: List<TmdbPersonCreditDto>, titleMap: Map<Int, String>): List<TmdbPersonCreditDto> =
        credits.map { c -> if ((c.title ?: c.name).isNullOrBlank()) titleMap[c.id]?.let { c.copy(title = it) } ?: c else c }

    /** The credits of [mediaType], one card a title, most popular first. */
    private fun creditPreviews(credits: List<TmdbPersonCreditDto>, mediaType: String): List<MetaPreview> =
        credits.filter { it.mediaType == mediaType }.distinctBy { it.id }
            .sortedByDescending { it.popularity ?: 0.0 }
            .mapNotNull { c ->
                val title = (c.title ?: c.name)?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                MetaPreview(
                    id = "tmdb:${c.id}",
                    type = if (mediaType == "tv") ContentType.SERIES else ContentType.MOVIE,
                    name = title,
                    poster = imageUrl(c.posterPath, "w342"),
                    background = imageUrl(c.backdropPath, "w1280"),
                    description = c.overview?.takeIf(String::isNotBlank),
                    releaseInfo = (c.releaseDate ?: c.firstAirDate)?.take(4)?.takeIf { it.length == 4 },
                    imdbRating = c.voteAverage?.takeIf { it > 0.0 }?.toFloat(),
                )
            }

    /**
     * The titles of a collection folder's TMDB [source], in [language] (blank means "en-US"): a
     * discover query with the source's sort and filters, the titles of a company or network (of the
     * source's media type), a movie collection's parts in release order ([TmdbMetadataLambda]
     * variant 0: cached, none when it fails), a list's items, or a person's acting (PERSON) or
     * directing (DIRECTOR) credits. A source without the id it needs has none; a failed request throws.
     */
    suspend fun fetchSourceItems(source: TmdbCollectionSource, language: String): List<MetaPreview> {
        val lang = language.trim().ifBlank { DEFAULT_LANGUAGE }
        val tv = source.mediaType == TmdbCollectionMediaType.TV
        val mediaType = if (tv) "tv" else "movie"
        fun <T> bodyOf(response: com.sysalin.tv.data.remote.api.TmdbResponse<T>): T =
            response.body ?: throw IllegalStateException("TMDB answered ${response.code()}")
        val id = source.tmdbId
        return when (source.type) {
            TmdbCollectionSourceType.DISCOVER, TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.NETWORK -> {
                val filters = discoverFilters(source)
                if (source.type != TmdbCollectionSourceType.DISCOVER) {
                    if (id == null) return emptyList()
                    filters[if (source.type == TmdbCollectionSourceType.NETWORK) "with_networks" else "with_companies"] = id.toString()
                }
                bodyOf(api.discover(mediaType, API_KEY, lang, filters, 1)).results.orEmpty()
                    .distinctBy { it.id }.mapNotNull { sourcePreview(it, tv) }
            }
            TmdbCollectionSourceType.COLLECTION -> {
                if (id == null) return emptyList()
                (coroutineScope { TmdbMetadataLambda(id, language, this@MetaRepository).invoke(this) } as CollectionResult).items
                    .filterIsInstance<MetaPreview>()
            }
            TmdbCollectionSourceType.LIST -> {
                if (id == null) return emptyList()
                bodyOf(api.getListDetails(id, API_KEY, lang)).items.orEmpty()
                    .mapNotNull { sourcePreview(it, it.mediaType == "tv") }
            }
            TmdbCollectionSourceType.PERSON, TmdbCollectionSourceType.DIRECTOR -> {
                if (id == null) return emptyList()
                val credits = bodyOf(api.getPersonCombinedCredits(id, API_KEY, lang))
                val picked = if (source.type == TmdbCollectionSourceType.DIRECTOR) credits.crew.orEmpty().filter { it.job == "Director" } else credits.cast.orEmpty()
                creditPreviews(picked, mediaType)
            }
        }
    }

    /** The discover query of a TMDB source: its sort (popularity by default) and the filters it sets. */
    private fun discoverFilters(source: TmdbCollectionSource): MutableMap<String, String> {
        val f = source.filters
        return linkedMapOf<String, String>().apply {
            put("sort_by", source.sortBy?.takeIf(String::isNotBlank) ?: f.sort_by?.takeIf(String::isNotBlank) ?: TmdbCollectionSort.POPULAR_DESC.value)
            f.includeWithAllOfGenreIds?.takeIf(String::isNotBlank)?.let { put("with_genres", it) }
            f.excludeWithAnyOfGenreIds?.takeIf(String::isNotBlank)?.let { put("without_genres", it) }
            f.includeWithAllOfKeywordIds?.takeIf(String::isNotBlank)?.let { put("with_keywords", it) }
            f.includeWithAllOfNetworkIds?.takeIf(String::isNotBlank)?.let { put("with_networks", it) }
            f.language?.takeIf(String::isNotBlank)?.let { put("with_original_language", it) }
            (f.vote_average_gte ?: f.min_rating)?.let { put("vote_average.gte", it.toString()) }
            f.vote_count_gte?.let { put("vote_count.gte", it.toString()) }
        }
    }

    /** TMDB's recommendations for [tmdbId] (a show unless [type] is MOVIE), as cards. */
    suspend fun getRecommendations(tmdbId: Int, type: ContentType, language: String): List<MetaPreview> {
        val tv = type != ContentType.MOVIE
        return api.getRecommendations(if (tv) "tv" else "movie", tmdbId, API_KEY, language.trim().ifBlank { DEFAULT_LANGUAGE }).body
            ?.results.orEmpty().distinctBy { it.id }.mapNotNull { sourcePreview(it, tv) }
    }

    /** A discover or list entry as a card of a movie, or of a show when [tv]. */
    private fun sourcePreview(c: TmdbPersonCreditDto, tv: Boolean): MetaPreview? {
        val title = (c.title ?: c.name)?.takeIf(String::isNotBlank) ?: return null
        return MetaPreview(
            id = "tmdb:${c.id}",
            type = if (tv) ContentType.SERIES else ContentType.MOVIE,
            name = title,
            poster = imageUrl(c.posterPath, "w342"),
            background = imageUrl(c.backdropPath, "w1280"),
            description = c.overview?.takeIf(String::isNotBlank),
            releaseInfo = (c.releaseDate ?: c.firstAirDate)?.take(4)?.takeIf { it.length == 4 },
            imdbRating = c.voteAverage?.takeIf { it > 0.0 }?.toFloat(),
        )
    }

    private fun company(c: TmdbCompany): MetaCompany? = c.name?.takeIf(String::isNotBlank)?.let { MetaCompany(it, imageUrl(c.logoPath, "w185"), c.id) }

    private suspend fun alternativeTitles(mediaType: String, tmdbId: Int): List<String> {
        val body = (if (mediaType == "tv") api.getTvAlternativeTitles(tmdbId, API_KEY) else api.getMovieAlternativeTitles(tmdbId, API_KEY)).body
        return (body?.movieTitles ?: body?.tvTitles).orEmpty().mapNotNull { it.title?.trim()?.takeIf(String::isNotBlank) }.distinct()
    }

    /** YouTube trailers and teasers, trailers first. */
    private suspend fun trailers(mediaType: String, tmdbId: Int, lang: String): List<MetaTrailer> {
        val body = (if (mediaType == "tv") api.getTvVideos(tmdbId, API_KEY, lang) else api.getMovieVideos(tmdbId, API_KEY, lang)).body
        return body?.results.orEmpty()
            .filter { it.site.equals("YouTube", ignoreCase = true) && !it.key.isNullOrBlank() && (it.type == "Trailer" || it.type == "Teaser") }
            .sortedBy { if (it.type == "Trailer") 0 else 1 }
            .map { MetaTrailer(source = it.key, type = it.type, name = it.name, ytId = it.key, lang = it.iso6391) }
    }

    companion object {
        private const val API_KEY = "YOUR_TMDB_API_KEY"
        const val DEFAULT_LANGUAGE = "en-US"

        /** The media type of an addon or TMDB type string: "movie", or "tv" for series/show/tv. */
        @JvmStatic
        fun normalize(type: String): String = when (type.trim().lowercase()) {
            "movie", "movies", "film" -> "movie"
            "series", "show", "shows", "tv" -> "tv"
            else -> type.trim().lowercase()
        }
        private const val MAX_CAST = 20
        private const val IMAGE_BASE = "https://image.tmdb.org/t/p/"

        /** The URL of a TMDB image path at [size] ("w500", "original" ...); null for no path. */
        @JvmStatic
        fun imageUrl(path: String?, size: String): String? =
            path?.takeIf { it.isNotBlank() }?.let { IMAGE_BASE + size + (if (it.startsWith("/")) it else "/$it") }

        /**
         * The image to show for [lang]: in the language and its country first, then in the language,
         * then English; with [preferTextless] an image without text comes before all of these. Among
         * equals the best voted wins.
         */
        @JvmStatic
        fun pickImage(images: List<TmdbImage>?, lang: String, preferTextless: Boolean): TmdbImage? {
            val language = lang.substringBefore('-').lowercase()
            val country = lang.substringAfter('-', "").uppercase().takeIf { it.isNotBlank() }
            fun rank(image: TmdbImage): Int = when {
                preferTextless && image.iso6391 == null -> 0
                image.iso6391 == language && country != null && image.iso31661 == country -> 1
                image.iso6391 == language -> 2
                image.iso6391 == "en" -> 3
                image.iso6391 == null -> 4
                else -> 5
            }
            return images.orEmpty().filter { !it.filePath.isNullOrBlank() }
                .sortedWith(compareBy<TmdbImage> { rank(it) }.thenByDescending { it.voteAverage ?: 0.0 })
                .firstOrNull()
        }

        /** A movie's release year; a show's first year, with the last year once it has ended ("2011-2019", "2020-"). */
        @JvmStatic
        fun releaseInfo(mediaType: String, details: TmdbMetaResponse): String? {
            if (mediaType != "tv") return details.releaseDate?.take(4)?.takeIf { it.length == 4 }
            val first = details.firstAirDate?.take(4)?.takeIf { it.length == 4 } ?: return null
            val ended = details.status == "Ended" || details.status == "Canceled"
            val last = details.lastAirDate?.take(4)?.takeIf { it.length == 4 }
            return if (ended && last != null) (if (last == first) first else "$first-$last") else "$first-"
        }
    }
}
