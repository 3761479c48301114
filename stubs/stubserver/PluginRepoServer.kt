package stubserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Stands in for plugin repositories on the web: GET /{repo}/manifest.json gives the manifest of a
 * repository added with [publish] (its name, description and scrapers), from this server's state;
 * an unknown repository gets 404.
 */
class PluginRepoServer : LocalHttpServer() {
    class Scraper(val id: String, val name: String, val version: String = "1.0.0", val types: List<String> = listOf("movie", "series"))

    private class Repo(val name: String, val description: String?, val scrapers: List<Scraper>)

    private val repos = HashMap<String, Repo>()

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

    @Synchronized
    override fun handle(exchange: HttpExchange) {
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
                    })
                }
            })
        }.toString())
    }
}
