package app.privavia

/** The HTTP methods the PrivaVia client sends. */
enum class HttpMethod2 { GET, POST, DELETE }

/** One PrivaVia answer: the status, the body text and the headers (names in lower case). */
class HttpResponse2(val statusCode: Int, val body: String, val headers: Map<String, String> = emptyMap()) {
    /** The Retry-After header in seconds, or null without one. */
    fun retryAfter(): Long? = headers["retry-after"]?.trim()?.toLongOrNull()
}

/** A PrivaVia call answered with a status other than 2xx; [retryAfterSeconds] when PrivaVia gave one. */
class PrivaViaRequestException(val statusCode: Int, val retryAfterSeconds: Long?) : Exception("PrivaVia answered $statusCode")

/** One request to PrivaVia: [path] below the base URL, the query, the JSON body, the token and the response cache key. */
data class RowLoadAction(
    val method: HttpMethod2,
    val path: String,
    val queryParams: Map<String, String>,
    val bodyJson: String = "",
    val accessToken: String,
    val cacheKey: String,
)

/** The tokens a call is made with. */
internal class PrivaViaAuthorization(val tokens: PrivaViaTokens)
