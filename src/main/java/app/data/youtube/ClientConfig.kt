package app.data.youtube

/**
 * One InnerTube client the trailer lookup can pose as (clientConfigs): its short [name], the
 * numeric client id sent as X-YouTube-Client-Name, its [version] and [userAgent], the `client`
 * object of the request context, and its [order] in the fallback list.
 */
data class ClientConfig(
    val name: String,
    val clientId: String,
    val version: String,
    val userAgent: String,
    val context: Map<String, Any>,
    val order: Int,
)
