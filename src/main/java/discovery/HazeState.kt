package discovery

import com.sysalin.tv.domain.model.ServerConfiguration
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The rules of custom server discovery: how an entered address becomes the URL that is asked for
 * the discovery document, and which documents are accepted.
 */
internal object HazeState {

    /** The discovery document version this app understands. */
    private const val SUPPORTED_VERSION = 1

    /** The service name a discovery document must announce. */
    private const val SERVICE_NAME = "sysalin"

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Trims the entry, adds https:// when no scheme is given and drops trailing slashes. Only
     * http and https addresses with a host are accepted; anything else fails with INVALID_URL.
     */
    fun normalizeServerUrl(serverUrl: String): String {
        val trimmed = serverUrl.trim()
        if (trimmed.isEmpty() || trimmed.any { it.isWhitespace() }) {
            throw DiscoveryException(FailureType.INVALID_URL)
        }
        val withScheme = if (trimmed.contains("://")) trimmed else "https://$trimmed"
        val scheme = withScheme.substringBefore("://").lowercase()
        if (scheme != "http" && scheme != "https") {
            throw DiscoveryException(FailureType.INVALID_URL)
        }
        val parsed = withScheme.toHttpUrlOrNull() ?: throw DiscoveryException(FailureType.INVALID_URL)
        if (parsed.host.isBlank()) throw DiscoveryException(FailureType.INVALID_URL)
        return parsed.toString().trimEnd('/')
    }

    /**
     * Reads a discovery document and checks it, in this order: valid JSON of the document's
     * shape, version, service, self-hosted flag, backend URL and key present, sign-in offered.
     */
    fun parseConfiguration(serverUrl: String, documentJson: String): ServerConfiguration {
        val document = try {
            json.decodeFromString(DiscoveryDocument.serializer(), documentJson)
        } catch (exception: SerializationException) {
            throw DiscoveryException(FailureType.INVALID_DOCUMENT, cause = exception)
        } catch (exception: IllegalArgumentException) {
            throw DiscoveryException(FailureType.INVALID_DOCUMENT, cause = exception)
        }
        if (document.version != SUPPORTED_VERSION) {
            throw DiscoveryException(FailureType.UNSUPPORTED_VERSION)
        }
        if (!document.service.equals(SERVICE_NAME, ignoreCase = true)) {
            throw DiscoveryException(FailureType.UNSUPPORTED_SERVICE)
        }
        if (!document.selfHosted) {
            throw DiscoveryException(FailureType.NOT_SELF_HOSTED)
        }
        val backendUrl = document.backendUrl.trim().trimEnd('/')
        val key = document.publishableKey.trim()
        val backend = backendUrl.toHttpUrlOrNull()
        if (backendUrl.isEmpty() || key.isEmpty() || backend == null) {
            throw DiscoveryException(FailureType.MISSING_CONFIGURATION)
        }
        // A server reached over HTTPS may not hand out a plain-HTTP backend.
        if (serverUrl.startsWith("https://", ignoreCase = true) && !backend.isHttps) {
            throw DiscoveryException(FailureType.MISSING_CONFIGURATION)
        }
        if (!document.capabilities.auth) {
            throw DiscoveryException(FailureType.AUTH_UNAVAILABLE)
        }
        return ServerConfiguration(
            serverUrl = serverUrl,
            backendUrl = backendUrl,
            anonKey = key,
            isCustom = true,
        )
    }
}
