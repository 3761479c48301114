/*
 * Runs ServerConfigRepository.fetchConfig against a BackendServer on the loopback address and
 * checks two things: a well-formed discovery document yields a configuration, and each kind of bad
 * input maps to its own FailureType. The failureOf helper runs the suspend fetch in runBlocking
 * and unwraps the failed Result, so every negative case only asserts on
 * DiscoveryException.failure. Between calls, tests change the server's discoveryStatus and
 * discoveryDocument. document() builds an accepted document with one field overridden at a time.
 */
package discovery

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.BackendServer

/** Custom server discovery against a self-hosted backend stand-in on the loopback address. */
class ServerConfigRepositoryTest {
    private val server = BackendServer().start() as BackendServer
    private val repository = ServerConfigRepository()

    @After
    fun stop() = server.stop()

    private fun failureOf(url: String): DiscoveryException {
        // fetchConfig returns a Result, and exceptionOrNull is null when the fetch succeeded. The
        // assertion below then reports that success as the wrong outcome.
        val error = runBlocking { repository.fetchConfig(url) }.exceptionOrNull()
        assertTrue("expected a DiscoveryException, got $error", error is DiscoveryException)
        return error as DiscoveryException
    }

    /**
     * The defaults make a document that this server's repository accepts. Each negative case
     * overrides exactly one parameter, so the failure it causes belongs to that field.
     */
    private fun document(version: Int = 1, service: String = "sysalin", selfHosted: Boolean = true,
                         backend: String = server.baseUrl, key: String = "k", auth: Boolean = true) =
        """{"version":$version,"service":"$service","self_hosted":$selfHosted,"backend_url":"$backend","publishable_key":"$key","capabilities":{"auth":$auth}}"""

    @Test
    fun discoveryDocumentYieldsItsBackendAndTheOfficialHostIsRefused() {
        // Surrounding spaces and the trailing slash are stripped, so serverUrl and backendUrl both
        // come back equal to the bare base URL.
        val configuration = runBlocking { repository.fetchConfig("  ${server.baseUrl}/  ") }.getOrThrow()
        assertEquals(server.baseUrl, configuration.serverUrl)
        assertEquals(server.baseUrl, configuration.backendUrl)
        assertEquals("local-publishable-key", configuration.anonKey)
        assertTrue(configuration.isCustom)

        // The official backend is refused before any request, with or without a scheme.
        assertEquals(FailureType.OFFICIAL_SERVER, failureOf("api.backend.example").failure)
        // Host matching ignores upper case and a trailing slash.
        assertEquals(FailureType.OFFICIAL_SERVER, failureOf("https://API.backend.example/").failure)
    }

    @Test
    fun addressesThatAreNoHttpServerAreInvalid() {
        assertEquals(FailureType.INVALID_URL, failureOf("   ").failure)
        assertEquals(FailureType.INVALID_URL, failureOf("ftp://example.org").failure)
        assertEquals(FailureType.INVALID_URL, failureOf("http://exa mple.org").failure)
        // A bare host with a path gains the https scheme and loses its trailing slash, while the
        // path itself is kept.
        assertEquals("https://example.org/tv", HazeState.normalizeServerUrl("example.org/tv/"))
    }

    @Test
    fun transportFailuresAreReportedByKind() {
        server.discoveryStatus = 503
        val http = failureOf(server.baseUrl)
        assertEquals(FailureType.HTTP_ERROR, http.failure)
        assertEquals(503, http.statusCode)

        server.discoveryStatus = 200
        // 64 KiB of leading spaces in front of a valid document still parses as JSON, so only the
        // size limit can reject this response.
        server.discoveryDocument = " ".repeat(64 * 1024) + document()
        assertEquals(FailureType.RESPONSE_TOO_LARGE, failureOf(server.baseUrl).failure)

        // A server that is started and stopped again gives a base URL that nothing listens on. The
        // failure is then a connection error rather than an HTTP status.
        val stopped = BackendServer().start()
        val deadUrl = stopped.baseUrl
        stopped.stop()
        assertEquals(FailureType.CONNECTION_FAILED, failureOf(deadUrl).failure)
    }

    @Test
    fun documentsAreCheckedInOrder() {
        // From the third case on, each document differs from an accepted one in a single field, so
        // the expected FailureType names the check that rejects it. A blank key and an unparseable
        // backend both count as missing configuration.
        val cases = listOf(
            "not json" to FailureType.INVALID_DOCUMENT,
            """{"version":1}""" to FailureType.INVALID_DOCUMENT,
            document(version = 2) to FailureType.UNSUPPORTED_VERSION,
            document(service = "other") to FailureType.UNSUPPORTED_SERVICE,
            document(selfHosted = false) to FailureType.NOT_SELF_HOSTED,
            document(key = " ") to FailureType.MISSING_CONFIGURATION,
            document(backend = "not a url") to FailureType.MISSING_CONFIGURATION,
            document(auth = false) to FailureType.AUTH_UNAVAILABLE,
        )
        for ((json, expected) in cases) {
            server.discoveryDocument = json
            // The JSON is the assertion message, so a failing case names itself.
            assertEquals(json, expected, failureOf(server.baseUrl).failure)
        }
        // Over HTTPS, a plain-HTTP backend is not accepted.
        val error = runCatching {
            // Called directly, so no request is made. The DiscoveryException it throws is taken
            // from runCatching and cast.
            HazeState.parseConfiguration("https://example.org", document(backend = "http://example.org"))
        }.exceptionOrNull() as DiscoveryException
        assertEquals(FailureType.MISSING_CONFIGURATION, error.failure)
    }
}
