// Stand-in for the TMDB API v3 server (api.themoviedb.org/3): a small server on 127.0.0.1 that
// answers the endpoints the app calls from its own titles. The app reaches it through the TMDB base
// URL setting (TmdbApi.KEY_BASE_URL), pointed at baseUrl.
package stubserver.tmdb

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Answers TMDB v3 requests under /3/ on the loopback address from titles, companies, networks,
 * collections, lists and people held in public maps that tests fill in before calling start().
 * Each request is logged without its query and waits latencyMs before handle picks an answer by
 * path segments. Any exception becomes a 500 with its text as status_message.
 */
class TmdbServerStub(port: Int = 0) {

    /** A movie or show; episodes of a show by (season, episode) to name. */
    data class Title(
        val id: Int,
        val name: String,
        val imdbId: String? = null,
        val episodes: Map<Pair<Int, Int>, String> = emptyMap(),
        val overview: String? = null,
        val genres: List<String> = emptyList(),
        val runtime: Int? = null,
        val status: String? = null,
        /** Release date of a movie, first air date of a show (yyyy-MM-dd). */
        val date: String? = null,
        val lastAirDate: String? = null,
        val voteAverage: Double? = null,
        val originalLanguage: String? = null,
        val countries: List<String> = emptyList(),
        val cast: List<Person> = emptyList(),
        val crew: List<Person> = emptyList(),
        val images: List<Image> = emptyList(),
        /** Age rating by country code. */
        val certifications: Map<String, String> = emptyMap(),
        val alternativeTitles: List<String> = emptyList(),
        val videos: List<Video> = emptyList(),
        /** Titles by language ("de") for details asked in that language. */
        val localizedNames: Map<String, String> = emptyMap(),
        /** Production companies and (shows) networks, by id, that discover filters on and details list. */
        val companies: List<Int> = emptyList(),
        val networks: List<Int> = emptyList(),
        val popularity: Double = 0.0,
    )

    /** A cast member (character set) or crew member (job and department set). */
    data class Person(val id: Int, val name: String, val character: String? = null, val job: String? = null, val department: String? = null)

    /** An image; kind is "backdrops", "posters" or "logos"; language null means no text. */
    data class Image(val kind: String, val path: String, val language: String?, val country: String? = null, val vote: Double = 5.0)

    data class Video(val key: String, val type: String, val site: String = "YouTube", val name: String = "")

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val movies: MutableMap<Int, Title> = ConcurrentHashMap()
    val shows: MutableMap<Int, Title> = ConcurrentHashMap()

    /** Companies and networks: id to (name, logo path). */
    val companies: MutableMap<Int, Pair<String, String?>> = ConcurrentHashMap()
    val networks: MutableMap<Int, Pair<String, String?>> = ConcurrentHashMap()
    /** Collections: id to (name, poster path, backdrop path); names by language override the name. */
    val collections: MutableMap<Int, Triple<String, String?, String?>> = ConcurrentHashMap()
    val collectionNames: MutableMap<Pair<Int, String>, String> = ConcurrentHashMap()
    /** The movies (ids in [movies]) of each collection, in the order added. */
    val collectionParts: MutableMap<Int, List<Int>> = ConcurrentHashMap()
    /** Lists: id to name. */
    val lists: MutableMap<Int, String> = ConcurrentHashMap()
    /** The titles of each list: ("movie" or "tv", id in [movies] or [shows]). */
    val listItems: MutableMap<Int, List<Pair<String, Int>>> = ConcurrentHashMap()
    /** People: id to (name, profile path). */
    val people: MutableMap<Int, Pair<String, String?>> = ConcurrentHashMap()
    /** Biographies of people by (id, language such as "de"); "en" is the one used for other languages. */
    val biographies: MutableMap<Pair<Int, String>, String> = ConcurrentHashMap()

    /** Milliseconds each answer waits before it is sent. */
    @Volatile var latencyMs = 0L

    /** Request paths seen (without the query), for tests to inspect. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    init {
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.createContext("/3/") { ex ->
            try {
                handle(ex)
            } catch (t: Throwable) {
                send(ex, 500, JSONObject().put("status_message", t.toString()))
            } finally {
                ex.close()
            }
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/3"

    fun start(): TmdbServerStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/3/").trimEnd('/')
        requests.add(path)
        if (latencyMs > 0) Thread.sleep(latencyMs)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Only an api_key query parameter is accepted here, so a request carrying just a Bearer
        // token gets 401, unlike TMDB, which also accepts an API read access token in the
        // Authorization header.
        if (query["api_key"].isNullOrBlank()) {
            send(ex, 401, JSONObject().put("status_message", "Invalid API key"))
            return
        }
        val p = path.split('/')
        when {
            p.size == 3 && p[2] == "external_ids" && (p[0] == "movie" || p[0] == "tv") -> {
                val title = (if (p[0] == "movie") movies else shows)[p[1].toIntOrNull()] ?: return notFound(ex)
                send(ex, 200, JSONObject().put("id", title.id).put("imdb_id", title.imdbId ?: JSONObject.NULL))
            }
            p.size == 2 && (p[0] == "company" || p[0] == "network") -> {
                val (name, logo) = (if (p[0] == "company") companies else networks)[p[1].toIntOrNull()] ?: return notFound(ex)
                send(ex, 200, JSONObject().put("id", p[1].toInt()).put("name", name).put("logo_path", logo ?: JSONObject.NULL))
            }
            p.size == 2 && p[0] == "collection" -> {
                val id = p[1].toIntOrNull() ?: return notFound(ex)
                val (name, poster, backdrop) = collections[id] ?: return notFound(ex)
                // Only the part of language before '-' is looked up here, so "pt-BR" and "pt-PT"
                // get the same name, unlike TMDB, which keeps regional translations apart.
                val localized = query["language"]?.substringBefore('-')?.let { collectionNames[id to it] } ?: name
                send(ex, 200, JSONObject().put("id", id).put("name", localized).put("poster_path", poster ?: JSONObject.NULL)
                    .put("backdrop_path", backdrop ?: JSONObject.NULL).put("parts", JSONArray().apply {
                        collectionParts[id].orEmpty().mapNotNull { movies[it] }.forEach { t ->
                            put(JSONObject().put("id", t.id).put("title", query["language"]?.substringBefore('-')?.let { t.localizedNames[it] } ?: t.name).put("release_date", t.date ?: "").put("overview", t.overview ?: ""))
                        }
                    }))
            }
            // Name search: the companies or collections whose name holds the query (any case), by id.
            p.size == 2 && p[0] == "search" && (p[1] == "company" || p[1] == "collection") -> {
                val q = query["query"].orEmpty().trim().lowercase()
                val language = query["language"]?.substringBefore('-')
                val results = JSONArray()
                if (p[1] == "company") {
                    companies.toSortedMap().filter { q.isNotEmpty() && q in it.value.first.lowercase() }.forEach { (id, c) ->
                        results.put(JSONObject().put("id", id).put("name", c.first).put("logo_path", c.second ?: JSONObject.NULL))
                    }
                } else {
                    collections.toSortedMap().forEach { (id, c) ->
                        val name = language?.let { collectionNames[id to it] } ?: c.first
                        if (q.isNotEmpty() && q in name.lowercase()) {
                            results.put(JSONObject().put("id", id).put("name", name).put("poster_path", c.second ?: JSONObject.NULL)
                                .put("backdrop_path", c.third ?: JSONObject.NULL))
                        }
                    }
                }
                // The answer here has no total_pages or total_results, which TMDB search answers
                // carry, and page is always 1.
                send(ex, 200, JSONObject().put("page", 1).put("results", results))
            }
            p.size == 2 && p[0] == "list" -> {
                val name = lists[p[1].toIntOrNull()] ?: return notFound(ex)
                send(ex, 200, JSONObject().put("id", p[1].toInt()).put("name", name).put("page", query["page"]?.toIntOrNull() ?: 1).put("total_pages", 1)
                    .put("items", JSONArray().apply {
                        listItems[p[1].toInt()].orEmpty().forEach { (kind, id) ->
                            val t = (if (kind == "tv") shows else movies)[id] ?: return@forEach
                            put(JSONObject().put("id", t.id).put("media_type", kind).put(if (kind == "tv") "name" else "title", t.name))
                        }
                    }))
            }
            p.size == 2 && p[0] == "person" -> {
                val id = p[1].toIntOrNull() ?: return notFound(ex)
                val (name, profile) = people[id] ?: return notFound(ex)
                val all = movies.values + shows.values
                // Acting when the person plays in any title, else the department of a crew job.
                val department = if (all.any { t -> t.cast.any { it.id == id } }) "Acting"
                    else all.flatMap { it.crew }.firstOrNull { it.id == id }?.department
                val biography = biographies[id to (query["language"]?.substringBefore('-') ?: "en")] ?: ""
                send(ex, 200, JSONObject().put("id", id).put("name", name).put("profile_path", profile ?: JSONObject.NULL)
                    .put("biography", biography).put("known_for_department", department ?: JSONObject.NULL))
            }
            p.size == 3 && p[0] == "person" && p[2] == "combined_credits" -> {
                val id = p[1].toIntOrNull()?.takeIf { it in people } ?: return notFound(ex)
                send(ex, 200, combinedCredits(id))
            }
            p.size == 2 && (p[0] == "movie" || p[0] == "tv") -> {
                val title = (if (p[0] == "movie") movies else shows)[p[1].toIntOrNull()] ?: return notFound(ex)
                send(ex, 200, details(p[0], title, query["language"]))
            }
            p.size == 3 && (p[0] == "movie" || p[0] == "tv") -> {
                val title = (if (p[0] == "movie") movies else shows)[p[1].toIntOrNull()] ?: return notFound(ex)
                // Unlike TMDB, /tv/{id}/credits gives 404 here, every alternative title gets "US"
                // as its country, and every video gets "en" as its language whatever language is
                // asked for.
                val body = when (p[2]) {
                    "credits" -> if (p[0] == "movie") credits(title) else null
                    "aggregate_credits" -> if (p[0] == "tv") aggregateCredits(title) else null
                    "images" -> images(title, query["include_image_language"])
                    "release_dates" -> if (p[0] == "movie") releaseDates(title) else null
                    "content_ratings" -> if (p[0] == "tv") contentRatings(title) else null
                    "alternative_titles" -> JSONObject().put(if (p[0] == "movie") "titles" else "results",
                        JSONArray().apply { title.alternativeTitles.forEach { put(JSONObject().put("title", it).put("iso_3166_1", "US")) } })
                    "videos" -> JSONObject().put("results", JSONArray().apply {
                        title.videos.forEach { put(JSONObject().put("key", it.key).put("type", it.type).put("site", it.site).put("name", it.name).put("iso_639_1", "en")) }
                    })
                    else -> null
                } ?: return notFound(ex)
                send(ex, 200, body)
            }
            // The title id is ignored here: recommendations are every title of the kind, by
            // popularity, always page 1, unlike TMDB, which picks them for the given title.
            p.size == 3 && p[2] == "recommendations" && (p[0] == "movie" || p[0] == "tv") -> send(ex, 200, discover(p[0], query - "page"))
            p.size == 2 && p[0] == "discover" && (p[1] == "movie" || p[1] == "tv") -> send(ex, 200, discover(p[1], query))
            // Only IMDb ids match here and external_source is ignored, unlike TMDB, which needs
            // it; movie results carry "name", where TMDB gives "title".
            p.size == 2 && p[0] == "find" -> {
                val id = p[1]
                fun results(src: Map<Int, Title>) = JSONArray().apply {
                    src.values.filter { it.imdbId == id }.forEach { put(JSONObject().put("id", it.id).put("name", it.name)) }
                }
                send(ex, 200, JSONObject().put("movie_results", results(movies)).put("tv_results", results(shows)))
            }
            p.size == 6 && p[0] == "tv" && p[2] == "season" && p[4] == "episode" -> {
                val show = shows[p[1].toIntOrNull()] ?: return notFound(ex)
                val season = p[3].toIntOrNull() ?: return notFound(ex)
                val episode = p[5].toIntOrNull() ?: return notFound(ex)
                val name = show.episodes[season to episode] ?: return notFound(ex)
                send(ex, 200, JSONObject().put("name", name).put("season_number", season).put("episode_number", episode))
            }
            else -> notFound(ex)
        }
    }

    private fun details(kind: String, t: Title, language: String?): JSONObject {
        val name = language?.substringBefore('-')?.let { t.localizedNames[it] } ?: t.name
        // Genre ids here are positions in the title's list (1, 2, …), unlike TMDB's fixed genre
        // ids, so a genre's id changes between titles.
        val o = JSONObject().put("id", t.id).put("overview", t.overview ?: "").put("status", t.status ?: JSONObject.NULL)
            .put("vote_average", t.voteAverage ?: 0.0).put("original_language", t.originalLanguage ?: JSONObject.NULL)
            .put("genres", JSONArray().apply { t.genres.forEachIndexed { i, g -> put(JSONObject().put("id", i + 1).put("name", g)) } })
            .put("production_companies", companyRefs(t.companies, companies))
        if (kind == "movie") {
            o.put("title", name).put("original_title", t.name).put("release_date", t.date ?: "").put("runtime", t.runtime ?: 0)
            o.put("production_countries", JSONArray().apply { t.countries.forEach { put(JSONObject().put("iso_3166_1", it).put("name", it)) } })
        } else {
            o.put("name", name).put("original_name", t.name).put("first_air_date", t.date ?: "").put("last_air_date", t.lastAirDate ?: JSONObject.NULL)
            o.put("episode_run_time", JSONArray().apply { t.runtime?.let { put(it) } })
            o.put("origin_country", JSONArray(t.countries)).put("networks", companyRefs(t.networks, networks))
        }
        return o
    }

    /** The companies or networks of [ids] held in [from], as details list them (id, name, logo). */
    private fun companyRefs(ids: List<Int>, from: Map<Int, Pair<String, String?>>) = JSONArray().apply {
        ids.forEach { id -> from[id]?.let { (name, logo) -> put(JSONObject().put("id", id).put("name", name).put("logo_path", logo ?: JSONObject.NULL)) } }
    }

    /** Titles of the kind filtered by with_companies / with_networks, ordered by sort_by, 20 a page. */
    private fun discover(kind: String, query: Map<String, String>): JSONObject {
        // Both ',' and '|' mean "any of" here, unlike TMDB, where a comma requires all the ids and
        // a pipe any of them.
        val companies = query["with_companies"]?.split(',', '|')?.mapNotNull { it.trim().toIntOrNull() }
        val networks = query["with_networks"]?.split(',', '|')?.mapNotNull { it.trim().toIntOrNull() }
        var titles = (if (kind == "movie") movies else shows).values.filter { t ->
            (companies == null || t.companies.any { it in companies }) &&
                (networks == null || (kind == "tv" && t.networks.any { it in networks }))
        }
        titles = when (query["sort_by"]) {
            "vote_average.desc" -> titles.sortedByDescending { it.voteAverage ?: 0.0 }
            "primary_release_date.desc", "first_air_date.desc", "release_date.desc" -> titles.sortedByDescending { it.date ?: "" }
            else -> titles.sortedByDescending { it.popularity }
        }
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val totalPages = (titles.size + 19) / 20
        val results = JSONArray()
        titles.drop((page - 1) * 20).take(20).forEach { t ->
            results.put(
                JSONObject().put("id", t.id).put(if (kind == "movie") "title" else "name", t.name)
                    .put(if (kind == "movie") "release_date" else "first_air_date", t.date ?: "")
                    .put("vote_average", t.voteAverage ?: 0.0).put("popularity", t.popularity).put("overview", t.overview ?: "")
            )
        }
        return JSONObject().put("page", page).put("total_pages", totalPages).put("total_results", titles.size).put("results", results)
    }

    private fun credits(t: Title) = JSONObject()
        .put("cast", JSONArray().apply { t.cast.forEachIndexed { i, c -> put(JSONObject().put("id", c.id).put("name", c.name).put("character", c.character).put("order", i)) } })
        .put("crew", JSONArray().apply { t.crew.forEach { c -> put(JSONObject().put("id", c.id).put("name", c.name).put("job", c.job).put("department", c.department)) } })

    /** The movies and shows [personId] plays in (cast) or works on (crew), from the stub's titles. */
    private fun combinedCredits(personId: Int): JSONObject {
        val cast = JSONArray()
        val crew = JSONArray()
        fun credit(kind: String, t: Title) = JSONObject().put("id", t.id).put("media_type", kind)
            .put(if (kind == "movie") "title" else "name", t.name)
            .put(if (kind == "movie") "release_date" else "first_air_date", t.date ?: "")
            .put("vote_average", t.voteAverage ?: 0.0).put("overview", t.overview ?: "")
        listOf("movie" to movies.values, "tv" to shows.values).forEach { (kind, titles) ->
            titles.sortedBy { it.id }.forEach { t ->
                t.cast.filter { it.id == personId }.forEach { cast.put(credit(kind, t).put("character", it.character)) }
                t.crew.filter { it.id == personId }.forEach { crew.put(credit(kind, t).put("job", it.job).put("department", it.department)) }
            }
        }
        return JSONObject().put("id", personId).put("cast", cast).put("crew", crew)
    }

    private fun aggregateCredits(t: Title) = JSONObject()
        .put("cast", JSONArray().apply {
            t.cast.forEachIndexed { i, c -> put(JSONObject().put("id", c.id).put("name", c.name).put("order", i).put("roles", JSONArray().put(JSONObject().put("character", c.character)))) }
        })
        .put("crew", JSONArray().apply {
            t.crew.forEach { c -> put(JSONObject().put("id", c.id).put("name", c.name).put("department", c.department).put("jobs", JSONArray().put(JSONObject().put("job", c.job)))) }
        })

    /** Images filtered like TMDB's include_image_language ("de,en,null"). */
    private fun images(t: Title, include: String?): JSONObject {
        val allowed = include?.split(',')?.map { it.trim() }?.toSet()
        val o = JSONObject().put("backdrops", JSONArray()).put("posters", JSONArray()).put("logos", JSONArray())
        t.images.filter { allowed == null || (it.language ?: "null") in allowed }.forEach { img ->
            o.getJSONArray(img.kind).put(
                JSONObject().put("file_path", img.path).put("iso_639_1", img.language ?: JSONObject.NULL)
                    .put("iso_3166_1", img.country ?: JSONObject.NULL).put("vote_average", img.vote)
            )
        }
        return o
    }

    private fun releaseDates(t: Title) = JSONObject().put("results", JSONArray().apply {
        // Each country gets a fixed pair here: a type 1 entry with an empty certification and a
        // type 3 entry with the rating, unlike TMDB's real release history.
        t.certifications.forEach { (country, rating) ->
            put(JSONObject().put("iso_3166_1", country).put("release_dates", JSONArray().put(JSONObject().put("certification", "").put("type", 1)).put(JSONObject().put("certification", rating).put("type", 3))))
        }
    })

    private fun contentRatings(t: Title) = JSONObject().put("results", JSONArray().apply {
        t.certifications.forEach { (country, rating) -> put(JSONObject().put("iso_3166_1", country).put("rating", rating)) }
    })

    private fun notFound(ex: HttpExchange) =
        send(ex, 404, JSONObject().put("status_message", "The resource you requested could not be found."))

    private fun send(ex: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
