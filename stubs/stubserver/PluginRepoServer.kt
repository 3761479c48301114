package stubserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Stands in for plugin repositories on the web: GET /{repo}/manifest.json gives the manifest of a
 * repository added with [publish] (its name, description and scrapers), from this server's state;
 * GET /{repo}/scrapers/{id}.js gives the JS code of a scraper published with code, and
 * GET /files/{path} a file published with [publishFile] (what a scraper's fetch asks for).
 * Anything unknown gets 404.
 */
class PluginRepoServer : LocalHttpServer() {
    class Scraper(
        val id: String,
        val name: String,
        val version: String = "1.0.0",
        val types: List<String> = listOf("movie", "series"),
        val code: String? = null,
    )

    private class Repo(val name: String, val description: String?, val scrapers: List<Scraper>)

    private val repos = HashMap<String, Repo>()
    private val files = HashMap<String, String>()

    /** How many manifest requests were answered. */
    @Volatile
    var manifestRequests = 0
        private set

    /** The manifest URL of the repository [repo]. */
    fun manifestUrl(repo: String) = "$baseUrl/$repo/manifest.json"

    /** Adds or replaces a repository. */
    @Synchronized
    fun publish(repo: String, name: String, scrapers: List<Scraper>, description: String? = null) {
        repos[repo] = Repo(name, description, scrapers)
    }

    /** Serves [body] at GET /files/[path]. */
    @Synchronized
    fun publishFile(path: String, body: String) {
        files[path] = body
    }

    /** The address of a file published with [publishFile]. */
    fun fileUrl(path: String) = "$baseUrl/files/$path"

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/files/")) {
            val body = files[path.removePrefix("/files/")]
            if (body == null) respondJson(exchange, 404, """{"error":"not found"}""") else respondJson(exchange, 200, body)
            return
        }
        Regex("/([^/]+)/scrapers/([^/]+)\\.js").matchEntire(path)?.let { code ->
            val source = repos[code.groupValues[1]]?.scrapers?.firstOrNull { it.id == code.groupValues[2] }?.code
            if (source == null) respondJson(exchange, 404, """{"error":"not found"}""")
            else respond(exchange, 200, "application/javascript", source.toByteArray())
            return
        }
        val match = Regex("/([^/]+)/manifest\\.json").matchEntire(exchange.requestURI.path)
        val repo = match?.groupValues?.get(1)?.let { repos[it] }
        if (repo == null) {
            respondJson(exchange, 404, """{"error":"not found"}""")
            return
        }
        manifestRequests++
        respondJson(exchange, 200, buildJsonObject {
            put("name", repo.name)
            repo.description?.let { put("description", it) }
            put("scrapers", buildJsonArray {
                repo.scrapers.forEach { scraper ->
                    add(buildJsonObject {
                        put("id", scraper.id)
                        put("name", scraper.name)
                        put("version", scraper.version)
                        put("supportedTypes", buildJsonArray { scraper.types.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } })
                        if (scraper.code != null) put("filename", "scrapers/${scraper.id}.js")
                    })
                }
            })
        }.toString())
    }
}
