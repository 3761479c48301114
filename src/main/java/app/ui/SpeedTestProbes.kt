package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.player.DataSourceFactories
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/**
 * The network speed test's measurements ([runSpeedTest]) against the file at the "speed_test"
 * endpoint setting: the network the device is on, the latency of three requests, and one timed
 * download.
 */
object SpeedTestProbes {
    /** The endpoint setting holding the URL of the file the speed test downloads. */
    const val ENDPOINT_KEY = "speed_test"

    /** At most this many bytes, or [MAX_DOWNLOAD_MS], are downloaded. */
    const val MAX_DOWNLOAD_BYTES = 32L * 1024 * 1024
    const val MAX_DOWNLOAD_MS = 8_000L

    /** "Wi-Fi", "Ethernet" or "Mobile" for the active network, or null when there is none. */
    @JvmStatic
    fun currentNetworkName(context: Context): String? {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return null) ?: return null
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
            else -> null
        }
    }

    fun testUrl(context: Context): String =
        ServiceEndpoints.value(context, ENDPOINT_KEY, "").trim().ifEmpty { throw IOException("No speed test server set") }
}

/** Three HEAD requests to the speed test file; their summed time (ms) goes into [latency]. */
class LatencyProbe(
    private val context: Context,
    private val latency: Ref.LongRef,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = SpeedTestProbes.testUrl(context)
        val client = DataSourceFactories.sharedClient
        var total = 0L
        repeat(3) {
            val start = System.nanoTime()
            client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            }
            total += (System.nanoTime() - start) / 1_000_000
        }
        latency.element = total
    }
}

/** One timed GET of the speed test file: (bytes read, elapsed ms). */
class DownloadProbe(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Pair<Long, Long> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Long, Long> {
        val url = SpeedTestProbes.testUrl(context)
        val start = System.nanoTime()
        var bytes = 0L
        DataSourceFactories.sharedClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            val stream = response.body.byteStream()
            val buffer = ByteArray(65536)
            val deadline = start + SpeedTestProbes.MAX_DOWNLOAD_MS * 1_000_000
            while (bytes < SpeedTestProbes.MAX_DOWNLOAD_BYTES && System.nanoTime() < deadline) {
                val read = stream.read(buffer)
                if (read == -1) break
                bytes += read
            }
        }
        return bytes to (System.nanoTime() - start) / 1_000_000
    }
}
