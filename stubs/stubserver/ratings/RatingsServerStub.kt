// Stand-in for the two episode ratings services the app calls: the IMDb season ratings service
// (ImdbTapframeApi, by IMDb id) and the series graph service (SeriesGraphApi, by TMDB id). A small
// server on 127.0.0.1 answering from its own ratings; the app reaches it through the base URL
// settings ImdbTapframeApi.KEY_BASE_URL and SeriesGraphApi.KEY_BASE_URL, pointed at
// imdbBaseUrl and seriesGraphBaseUrl.
package stubserver.ratings

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class RatingsServerStub(port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Ratings by IMDb id, then (season, episode) to vote average. */
    val imdbRatings: MutableMap<String, MutableMap<Pair<Int, Int>, Double>> = ConcurrentHashMap()

    /** Ratings by TMDB id, then (season, episode) to vote average. */
    val tmdbRatings: MutableMap<Int, MutableMap<Pair<Int, Int>, Double>> = ConcurrentHashMap()

    /** When set, the IMDb service answers every request with this status. */
    @Volatile var imdbFailureStatus: Int? = null

    /** Milliseconds each answer waits before it is sent. */
    @Volatile var latencyMs = 0L

    /** Request paths seen, for tests to inspect. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (t: Throwable) {
                send(ex, 500, t.toString())
            } finally {
                ex.close()
            }
        }
    }

    private val root get() = "http://127.0.0.1:${server.address.port}"
    val imdbBaseUrl: String get() = "$root/imdb"
    val seriesGraphBaseUrl: String get() = "$root/seriesgraph"

    fun start(): RatingsServerStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        requests.add(path)
        if (latencyMs > 0) Thread.sleep(latencyMs)
        val p = path.trim('/').split('/')
        when {
            p.size == 4 && p[0] == "imdb" && p[1] == "ratings" && p[3] == "seasons" -> {
                imdbFailureStatus?.let { return send(ex, it, "{\"error\":\"unavailable\"}") }
                val ratings = imdbRatings[p[2]] ?: return send(ex, 404, "{\"error\":\"not found\"}")
                send(ex, 200, seasonsJson(ratings).toString())
            }
            p.size == 4 && p[0] == "seriesgraph" && p[1] == "tv" && p[3] == "season-ratings" -> {
                val ratings = tmdbRatings[p[2].toIntOrNull()] ?: return send(ex, 404, "{\"error\":\"not found\"}")
                send(ex, 200, seasonsJson(ratings).toString())
            }
            else -> send(ex, 404, "{\"error\":\"not found\"}")
        }
    }

    private fun seasonsJson(ratings: Map<Pair<Int, Int>, Double>): JSONArray {
        val out = JSONArray()
        ratings.entries.groupBy { it.key.first }.toSortedMap().forEach { (season, entries) ->
            val episodes = JSONArray()
            entries.sortedBy { it.key.second }.forEach { (key, vote) ->
                episodes.put(JSONObject().put("season_number", key.first).put("episode_number", key.second).put("vote_average", vote))
            }
            out.put(JSONObject().put("season_number", season).put("episodes", episodes))
        }
        return out
    }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
