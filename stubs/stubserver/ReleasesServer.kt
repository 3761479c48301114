/*
 * Imitates the GitHub releases API loosely: any owner and repository path returns the same list,
 * all in one response where GitHub pages it, and drafts are listed to every caller, unlike GitHub,
 * which lists them only to users with push access.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Stands in for the GitHub releases API of the app's repository: GET /repos/{owner}/{repo}/releases
 * lists the releases it holds (newest added first, as GitHub does), and GET /assets/{name}
 * downloads an asset's bytes. Releases are added with [publish].
 */
class ReleasesServer : LocalHttpServer() {
    class Release(val tag: String, val name: String?, val prerelease: Boolean, val draft: Boolean, val assets: Map<String, ByteArray>)

    private val releases = ArrayList<Release>()

    /** How many times the release list was asked for. */
    @Volatile
    var listings = 0
        private set

    val releasesUrl: String
        get() = "$baseUrl/repos/sysalin/tv/releases"

    @Synchronized
    fun publish(tag: String, assets: Map<String, ByteArray>, prerelease: Boolean = false, draft: Boolean = false, name: String? = tag) {
        releases.add(0, Release(tag, name, prerelease, draft, assets))
    }

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            path.matches(Regex("/repos/[^/]+/[^/]+/releases/?")) -> {
                listings++
                respondJson(exchange, 200, listing().toString())
            }
            path.startsWith("/assets/") -> {
                val name = path.removePrefix("/assets/")
                val bytes = releases.firstNotNullOfOrNull { it.assets[name] }
                if (bytes == null) respondJson(exchange, 404, "{\"message\":\"Not Found\"}")
                else respond(exchange, 200, "application/vnd.android.package-archive", bytes)
            }
            else -> respondJson(exchange, 404, "{\"message\":\"Not Found\"}")
        }
    }

    private fun listing(): JsonArray = buildJsonArray {
        releases.forEach { release ->
            add(buildJsonObject {
                put("tag_name", release.tag)
                put("name", release.name?.let(::JsonPrimitive) ?: JsonPrimitive(null as String?))
                put("body", "Notes for ${release.tag}")
                put("draft", release.draft)
                put("prerelease", release.prerelease)
                put("assets", buildJsonArray {
                    release.assets.forEach { (assetName, bytes) ->
                        add(buildJsonObject {
                            put("name", assetName)
                            put("browser_download_url", "$baseUrl/assets/$assetName")
                            put("size", bytes.size)
                        })
                    }
                })
            })
        }
    }
}
