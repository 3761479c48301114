/*
 * Downloads and parses a server's configuration document on the IO dispatcher, returning the
 * outcome as a Result. The URL is normalized, rejected if it points at the official backend,
 * fetched with the shared OkHttp client, checked for status, HTTPS downgrade and size, then passed
 * to HazeState for parsing. Each failure is thrown as a DiscoveryException carrying a
 * CardBackground reason and is caught by runCatching.
 */
package discovery

import com.sysalin.tv.domain.model.ServerConfiguration
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ServerConfigRepository {

    /**
     * One client per repository, with 10 second connect and read limits and a 15 second cap on the
     * whole call.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.SECONDS)
        .build()

    suspend fun fetchConfig(serverUrl: String): Result<ServerConfiguration> = withContext(Dispatchers.IO) {
        // Cancellation is rethrown after runCatching so the coroutine still cancels instead of
        // producing a failed Result.
        runCatching {
            val url = HazeState.normalizeServerUrl(serverUrl)
            // The official backend can't be used as a custom server.
            val submittedUrl = url.toHttpUrlOrNull()
            val backendUrl = "https://api.backend.example".trim().toHttpUrlOrNull()
            // HttpUrl fills in default ports, so an https URL with no port and the same host with
            // port 443 both count as the backend.
            if (submittedUrl != null && backendUrl != null &&
                submittedUrl.host.equals(backendUrl.host, ignoreCase = true) &&
                submittedUrl.port == backendUrl.port
            ) {
                throw DiscoveryException(CardBackground.OFFICIAL_SERVER)
            }
            val request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header(
                    "User-Agent",
                    "com.example.livetv/${"1.1.0-beta.5.8".ifBlank { "dev" }}",
                )
                .get()
                .build()

            val response = try {
                client.newCall(request).execute()
            } catch (exception: IOException) {
                throw DiscoveryException(CardBackground.CONNECTION_FAILED, cause = exception)
            }
            response.use {
                if (!response.isSuccessful) {
                    throw DiscoveryException(CardBackground.HTTP_ERROR, statusCode = response.code)
                }
                // An HTTPS request must not end on a non-HTTPS URL.
                if (url.startsWith("https://", ignoreCase = true) &&
                    response.request.url.scheme != "https"
                ) {
                    throw DiscoveryException(CardBackground.CONNECTION_FAILED)
                }

                val body = response.body ?: throw DiscoveryException(CardBackground.INVALID_DOCUMENT)
                val bytes = ByteArrayOutputStream()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                // Reading stops once more than 64 KiB is held, so at most one extra buffer is read
                // past the limit; a body of exactly 65536 bytes passes, while 65537 bytes fails
                // the check below.
                body.byteStream().use { input ->
                    while (bytes.size() <= MAX_DOCUMENT_BYTES) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        bytes.write(buffer, 0, read)
                    }
                }
                if (bytes.size() > MAX_DOCUMENT_BYTES) {
                    throw DiscoveryException(CardBackground.RESPONSE_TOO_LARGE)
                }
                HazeState.parseConfiguration(
                    serverUrl = url,
                    documentJson = bytes.toString(Charsets.UTF_8.name()),
                )
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    private companion object {
        const val MAX_DOCUMENT_BYTES = 64 * 1024
    }
}
