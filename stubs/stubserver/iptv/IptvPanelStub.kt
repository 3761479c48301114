// Stand-in for the IPTV providers the Live TV part talks to: M3U playlist hosts (with ETag /
// If-None-Match revalidation), Xtream Codes panels (get.php playlists, player_api.php account info, VOD and
// series lists, a series' episodes and per-stream archive listings, xmltv.php guides, live and timeshift streams), XMLTV guide
// hosts and HLS stream sources. A small server on 127.0.0.1
// answering from its own state; the app reaches it through a source's URL / Xtream server setting.
package stubserver.iptv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class IptvPanelStub(port: Int = 0) {

    /**
     * A live channel of the panel; archive rows are (startSec, stopSec, title, description), its listings as
     * get_simple_data_table and (for a channel with an [epgId]) xmltv.php give them. With [archiveDays] above 0 the
     * channel keeps an archive of that many days: the playlist marks it for catch-up and its timeshift path plays.
     */
    data class Channel(
        val streamId: Int,
        val name: String,
        val group: String,
        val epgId: String? = null,
        val number: Int? = null,
        val archive: MutableList<ArchiveRow> = CopyOnWriteArrayList(),
        val archiveDays: Int = 0,
    )

    data class ArchiveRow(val startSec: Long, val stopSec: Long, val title: String, val description: String = "")

    /** A film of the panel; listed in m3u_plus under /movie/ and by player_api.php get_vod_streams. */
    data class Movie(
        val streamId: Int,
        val name: String,
        val group: String,
        val tmdb: String? = null,
        val year: Int? = null,
        val added: Long = 0L,
    )

    /** A series of the panel, listed by player_api.php get_series; its episodes by get_series_info. */
    data class Series(
        val seriesId: Int, val name: String, val group: String, val tmdb: String? = null, val year: Int? = null,
        val episodes: List<Episode> = emptyList(),
    )

    /** An episode, played at /series/{user}/{pass}/{id}.mp4. */
    data class Episode(val id: Int, val season: Int, val number: Int, val title: String)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Accounts: username to password. */
    val accounts: MutableMap<String, String> = ConcurrentHashMap()
    val channels: MutableList<Channel> = CopyOnWriteArrayList()
    val movies: MutableList<Movie> = CopyOnWriteArrayList()
    val series: MutableList<Series> = CopyOnWriteArrayList()
    var timezone: String = "Europe/London"

    /**
     * An HLS stream at /hls/{name}/index.m3u8 with segments /hls/{name}/s{n}.ts. A live stream
     * shows a window of [window] segments that moves on by one at every playlist request.
     */
    class HlsStream(
        val targetDuration: Int = 2,
        val window: Int = 3,
        val live: Boolean = true,
        val encrypted: Boolean = false,
        val totalSegments: Int = 1000,
    ) {
        @Volatile var newest = window - 1
        /** While set, segment requests wait (up to 20 s) until it is opened: a slow source. */
        @Volatile var segmentGate: java.util.concurrent.CountDownLatch? = null
        /**
         * Each segment is ASCII text ("segment-n;" repeated 50 times) served as video/mp2t,
         * whereas a real MPEG-TS segment is made of 188-byte packets that each begin with the sync
         * byte 0x47, so a demuxer cannot parse these bytes.
         */
        fun segmentBytes(n: Int): ByteArray = ("segment-$n;").repeat(50).toByteArray()
    }

    val hlsStreams: MutableMap<String, HlsStream> = ConcurrentHashMap()

    /**
     * The stream bytes of live channels by stream id, served at /live/{user}/{pass}/{id}.ts and, for a channel with
     * an archive, at /timeshift/{user}/{pass}/{minutes}/{start}/{id}.ts.
     */
    val streams: MutableMap<Int, ByteArray> = ConcurrentHashMap()

    /** Hosted files by path ("/lists/a.m3u", "/epg/guide.xml"). */
    val files: MutableMap<String, String> = ConcurrentHashMap()

    /** While true, player_api.php archive requests answer 429. */
    @Volatile var tooManyRequests = false

    /** A panel that gives up on long lists: a VOD list call with more rows than this answers 503. */
    @Volatile var maxListRows = Int.MAX_VALUE

    /** While true, VOD list calls of one category answer 429. */
    @Volatile var categoryListsRateLimited = false

    /** Requests seen, as path plus query, for tests to inspect. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** The User-Agent header of each request seen ("" when none). */
    val agents: MutableList<String> = CopyOnWriteArrayList()

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (t: Throwable) {
                send(ex, 500, "text/plain", t.toString())
            } finally {
                ex.close()
            }
        }
        server.start()
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun url(path: String): String = baseUrl + path

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = ex.requestURI.rawQuery.orEmpty()
        requests += if (query.isEmpty()) path else "$path?$query"
        agents += ex.requestHeaders.getFirst("User-Agent").orEmpty()
        val params = query.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        when (path) {
            "/get.php" -> {
                if (!signedIn(params)) return send(ex, 401, "text/plain", "Unauthorized")
                sendWithEtag(ex, "audio/x-mpegurl", playlistFor(params["username"]!!, params["password"]!!))
            }
            "/xmltv.php" -> {
                if (!signedIn(params)) return send(ex, 401, "text/plain", "Unauthorized")
                sendWithEtag(ex, "application/xml", xmltv())
            }
            "/player_api.php" -> {
                if (!signedIn(params)) return send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}")
                when (params["action"]) {
                    null -> send(ex, 200, "application/json", JSONObject()
                        .put("user_info", JSONObject().put("username", params["username"]).put("auth", 1).put("status", "Active"))
                        .put("server_info", JSONObject().put("url", "127.0.0.1").put("port", port.toString()).put("timezone", timezone))
                        .toString())
                    "get_simple_data_table" -> {
                        if (tooManyRequests) return send(ex, 429, "text/plain", "Too Many Requests")
                        val id = params["stream_id"]?.toIntOrNull()
                        val channel = channels.firstOrNull { it.streamId == id }
                        val rows = JSONArray()
                        val b64 = Base64.getEncoder()
                        channel?.archive?.forEach { r ->
                            rows.put(JSONObject()
                                .put("start_timestamp", r.startSec.toString())
                                .put("stop_timestamp", r.stopSec.toString())
                                .put("title", b64.encodeToString(r.title.toByteArray()))
                                .put("description", b64.encodeToString(r.description.toByteArray())))
                        }
                        send(ex, 200, "application/json", JSONObject().put("epg_listings", rows).toString())
                    }
                    "get_vod_categories" -> send(ex, 200, "application/json", categoriesJson(movies.map { it.group }))
                    "get_series_categories" -> send(ex, 200, "application/json", categoriesJson(series.map { it.group }))
                    "get_vod_streams" -> {
                        if (categoryListsRateLimited && params["category_id"] != null) return send(ex, 429, "text/plain", "Too Many Requests")
                        val groups = movies.map { it.group }.distinct()
                        val rows = JSONArray()
                        val listed = movies.filter { params["category_id"] == null || categoryId(groups, it.group) == params["category_id"] }
                        if (listed.size > maxListRows) return send(ex, 503, "text/plain", "Service Unavailable")
                        listed
                            .forEach { m ->
                                rows.put(JSONObject().put("stream_id", m.streamId).put("name", m.name)
                                    .put("category_id", categoryId(groups, m.group)).put("container_extension", "mp4")
                                    .put("tmdb", m.tmdb.orEmpty()).put("year", m.year?.toString().orEmpty())
                                    .put("added", m.added.toString()).put("stream_type", "movie"))
                            }
                        send(ex, 200, "application/json", rows.toString())
                    }
                    "get_series" -> {
                        val groups = series.map { it.group }.distinct()
                        val rows = JSONArray()
                        series.filter { params["category_id"] == null || categoryId(groups, it.group) == params["category_id"] }
                            .forEach { s ->
                                rows.put(JSONObject().put("series_id", s.seriesId).put("name", s.name)
                                    .put("category_id", categoryId(groups, s.group)).put("tmdb", s.tmdb.orEmpty())
                                    .put("year", s.year?.toString().orEmpty()))
                            }
                        send(ex, 200, "application/json", rows.toString())
                    }
                    "get_series_info" -> {
                        val show = series.firstOrNull { it.seriesId.toString() == params["series_id"] }
                        val seasons = JSONObject()
                        show?.episodes?.groupBy { it.season }?.forEach { (season, list) ->
                            seasons.put(season.toString(), JSONArray(list.map { e ->
                                JSONObject().put("id", e.id.toString()).put("episode_num", e.number).put("season", e.season)
                                    .put("title", e.title).put("container_extension", "mp4").put("info", JSONObject())
                            }))
                        }
                        send(ex, 200, "application/json", JSONObject().put("info", JSONObject().put("name", show?.name.orEmpty()))
                            .put("episodes", seasons).toString())
                    }
                    else -> send(ex, 200, "application/json", "[]")
                }
            }
            else -> if (path.startsWith("/live/") || path.startsWith("/timeshift/")) {
                val parts = path.split('/')
                val id = parts.last().substringBefore('.').toIntOrNull()
                val channel = channels.firstOrNull { it.streamId == id }
                val bytes = streams[id]
                if (accounts[parts[2]] != parts.getOrNull(3) || channel == null || bytes == null ||
                    (parts[1] == "timeshift" && channel.archiveDays <= 0)) return send(ex, 404, "text/plain", "Not found")
                ex.responseHeaders.add("Content-Type", "video/mp2t")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            } else if (path.startsWith("/hls/")) {
                val name = path.removePrefix("/hls/").substringBefore('/')
                val stream = hlsStreams[name] ?: return send(ex, 404, "text/plain", "Not found")
                val file = path.substringAfterLast('/')
                if (file == "index.m3u8") {
                    send(ex, 200, "application/vnd.apple.mpegurl", hlsPlaylist(stream))
                } else {
                    val n = file.removePrefix("s").removeSuffix(".ts").toIntOrNull()
                        ?: return send(ex, 404, "text/plain", "Not found")
                    stream.segmentGate?.await(20, java.util.concurrent.TimeUnit.SECONDS)
                    val bytes = stream.segmentBytes(n)
                    ex.responseHeaders.add("Content-Type", "video/mp2t")
                    ex.sendResponseHeaders(200, bytes.size.toLong())
                    ex.responseBody.use { it.write(bytes) }
                }
            } else {
                val body = files[path] ?: return send(ex, 404, "text/plain", "Not found")
                sendWithEtag(ex, if (path.endsWith(".xml")) "application/xml" else "audio/x-mpegurl", body)
            }
        }
    }

    /** Categories are numbered by the first appearance of their group, from 1. */
    private fun categoryId(groups: List<String>, group: String): String = (groups.indexOf(group) + 1).toString()

    private fun categoriesJson(allGroups: List<String>): String {
        val groups = allGroups.distinct()
        val rows = JSONArray()
        groups.forEach { g -> rows.put(JSONObject().put("category_id", categoryId(groups, g)).put("category_name", g).put("parent_id", 0)) }
        return rows.toString()
    }

    private fun signedIn(params: Map<String, String>): Boolean {
        val user = params["username"] ?: return false
        return accounts[user] != null && accounts[user] == params["password"]
    }

    private fun playlistFor(user: String, pass: String): String = buildString {
        append("#EXTM3U\n")
        for (c in channels) {
            append("#EXTINF:-1 tvg-id=\"").append(c.epgId.orEmpty()).append("\" tvg-name=\"").append(c.name)
                .append("\" group-title=\"").append(c.group).append('"')
            if (c.number != null) append(" tvg-chno=\"").append(c.number).append('"')
            if (c.archiveDays > 0) append(" catchup=\"xc\" catchup-days=\"").append(c.archiveDays).append('"')
            append(',').append(c.name).append('\n')
            append(baseUrl).append("/live/").append(user).append('/').append(pass).append('/').append(c.streamId).append(".ts\n")
        }
        for (m in movies) {
            append("#EXTINF:-1 tvg-name=\"").append(m.name).append("\" group-title=\"").append(m.group).append("\",").append(m.name).append('\n')
            append(baseUrl).append("/movie/").append(user).append('/').append(pass).append('/').append(m.streamId).append(".mp4\n")
        }
    }

    /** The guide of the channels with an EPG id: their archive rows as programmes, times in UTC. */
    private fun xmltv(): String = buildString {
        val time = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n")
        val listed = channels.filter { it.epgId != null }
        for (c in listed) append("<channel id=\"").append(c.epgId).append("\"><display-name>").append(c.name).append("</display-name></channel>\n")
        for (c in listed) for (r in c.archive) {
            append("<programme start=\"").append(time.format(Date(r.startSec * 1000))).append("\" stop=\"")
                .append(time.format(Date(r.stopSec * 1000))).append("\" channel=\"").append(c.epgId).append("\"><title>")
                .append(r.title).append("</title><desc>").append(r.description).append("</desc></programme>\n")
        }
        append("</tv>\n")
    }

    private fun hlsPlaylist(stream: HlsStream): String = buildString {
        val last = if (stream.live) stream.newest.coerceAtMost(stream.totalSegments - 1) else stream.totalSegments - 1
        val first = if (stream.live) (last - stream.window + 1).coerceAtLeast(0) else 0
        // The window advances on each playlist fetch, whereas a real live HLS source advances with
        // elapsed time, so polling faster here moves the stream on faster.
        if (stream.live && stream.newest < stream.totalSegments - 1) stream.newest++
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(stream.targetDuration).append('\n')
        append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
        // The playlist announces AES-128 with key.bin, but the segments are served unencrypted,
        // and a request for key.bin gets 404 because that name yields no segment number.
        if (stream.encrypted) append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n")
        for (n in first..last) append("#EXTINF:").append(stream.targetDuration).append(".0,\ns").append(n).append(".ts\n")
        if (!stream.live || last == stream.totalSegments - 1) append("#EXT-X-ENDLIST\n")
    }

    /** Answers 304 when If-None-Match carries the body's current ETag. */
    private fun sendWithEtag(ex: HttpExchange, type: String, body: String) {
        val etag = "\"" + MessageDigest.getInstance("SHA-1").digest(body.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(16) + "\""
        ex.responseHeaders.add("ETag", etag)
        if (ex.requestHeaders.getFirst("If-None-Match") == etag) {
            ex.sendResponseHeaders(304, -1)
            return
        }
        send(ex, 200, type, body)
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }
}
