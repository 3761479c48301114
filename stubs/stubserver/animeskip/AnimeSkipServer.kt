/*
 * Picks its answer by finding a query name in the query text instead of parsing it, and always
 * sends every field it builds, whereas a GraphQL server returns exactly the fields the query
 * selects; of the variables only search is read.
 */
package stubserver.animeskip

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import stubserver.LocalHttpServer

/**
 * Stands in for the Anime Skip GraphQL API (POST /graphql): answers the two queries the app sends
 * (allTimestampTypes, searchShows with episodes and timestamps) from the shows and client IDs put
 * into it, and refuses calls whose X-Client-ID it does not know. The app reaches it through the
 * "animeskip" endpoint setting.
 */
class AnimeSkipServer : LocalHttpServer() {
    /** One timestamp: where a part starts (seconds) and its type name ("Intro", "Canon" ...). */
    data class Timestamp(val at: Double, val type: String)

    data class Episode(val season: Int?, val number: Int, val absoluteNumber: Int?, val timestamps: List<Timestamp>)

    val clientIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val shows = ConcurrentHashMap<String, List<Episode>>()

    fun putShow(name: String, episodes: List<Episode>) {
        shows[name] = episodes
    }

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path != "/graphql" || exchange.requestMethod != "POST") {
            return respondJson(exchange, 404, """{"errors":[{"message":"not found"}]}""")
        }
        val clientId = exchange.requestHeaders.getFirst("X-Client-ID").orEmpty()
        if (clientId !in clientIds) {
            return respondJson(exchange, 401, """{"errors":[{"message":"Invalid client id"}]}""")
        }
        val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()) as JsonObject
        val query = request["query"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val answer = when {
            "allTimestampTypes" in query -> buildJsonObject {
                putJsonObject("data") {
                    putJsonArray("allTimestampTypes") {
                        listOf("Intro", "Credits", "Recap", "Canon", "Preview").forEachIndexed { i, name ->
                            add(buildJsonObject { put("id", i.toString()); put("name", name) })
                        }
                    }
                }
            }
            "searchShows" in query -> {
                val search = (request["variables"] as? JsonObject)?.get("search")?.jsonPrimitive?.contentOrNull.orEmpty()
                buildJsonObject {
                    putJsonObject("data") {
                        put("searchShows", buildJsonArray {
                            shows.filterKeys { it.contains(search, ignoreCase = true) }.forEach { (name, episodes) ->
                                add(buildJsonObject {
                                    put("name", name)
                                    put("episodes", buildJsonArray {
                                        episodes.forEach { e ->
                                            add(buildJsonObject {
                                                put("season", e.season?.toString())
                                                put("number", e.number.toString())
                                                put("absoluteNumber", e.absoluteNumber?.toString())
                                                put("timestamps", buildJsonArray {
                                                    e.timestamps.forEach { t ->
                                                        add(buildJsonObject {
                                                            put("at", t.at)
                                                            putJsonObject("type") { put("name", t.type) }
                                                        })
                                                    }
                                                })
                                            })
                                        }
                                    })
                                })
                            }
                        })
                    }
                }
            }
            else -> buildJsonObject { putJsonArray("errors") { add(buildJsonObject { put("message", "unknown query") }) } }
        }
        respondJson(exchange, 200, answer.toString())
    }
}
