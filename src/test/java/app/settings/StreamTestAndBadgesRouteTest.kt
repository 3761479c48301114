/*
 * Runs the playback settings route's network tools against a local MediaFileServer. Before the
 * route launches, the server's URLs are written into the ServiceEndpoints preferences under a
 * named key. The stream and speed tests are checked by their shown results and by the server's
 * per-path request counts. A third test leaves the speed test key unset, and the last imports a
 * badge file with two filters.
 */
package app.settings

import android.content.Context
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.MediaFileServer

/** The playback settings route runs the stream test against the local range server and imports stream badges. */
@RunWith(RobolectricTestRunner::class)
class StreamTestAndBadgesRouteTest {
    private lateinit var server: MediaFileServer
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Written with commit, which is synchronous, so the URL is already in place when launchAt
     * starts the route.
     */
    private fun endpoint(key: String, url: String) {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(key, url).commit()
    }

    @Test
    fun theStreamTestReportsEachRateFromTheRangeServer() {
        // The file is 17 * 1024 * 1024 = 17,825,792 bytes, each byte being its index times 7 cut
        // to eight bits.
        endpoint("stream_test", server.put("/media/test.bin", ByteArray(17 * 1024 * 1024) { (it * 7).toByte() }))
        val activity = launchAt("playback_settings")
        awaitMain("stream test") { activity.getString(R.string.stream_test_server_label, "127.0.0.1") in texts() }
        click(activity.getString(R.string.stream_test_card_title))
        awaitMain("rates", timeoutMs = 60_000) {
            // An en dash marks a rate still missing, so this line counts only once every
            // connection count shows a number.
            texts().any { it.startsWith("1 / 4 / 8 / 16 connections: ") && "–" !in it }
        }
        assertTrue(texts().any { it.startsWith("Baseline: ") && it.endsWith(" Mbps") })
        // One plain download, then each parallel pass's ranges as their own requests.
        assertTrue((server.requests["/media/test.bin"] ?: 0) >= 1 + 1 + 4 + 8 + 16)
    }

    @Test
    fun theSpeedTestMeasuresLatencyAndDownloadFromTheSpeedTestServer() {
        endpoint("speed_test", server.put("/speed/file.bin", ByteArray(4 * 1024 * 1024) { it.toByte() }))
        val activity = launchAt("playback_settings")
        awaitMain("speed test") { activity.getString(R.string.network_speed_test_run) in texts() }
        click(activity.getString(R.string.network_speed_test_run))
        awaitMain("download rate", timeoutMs = 30_000) { texts().any { it.startsWith("Download: ") && it.endsWith(" Mbps") } }
        assertTrue(texts().any { it.startsWith("Latency: ") && it.endsWith(" ms") })
        // Three latency requests, then one download.
        assertTrue((server.requests["/speed/file.bin"] ?: 0) >= 4)
    }

    @Test
    fun withoutASpeedTestServerTheSpeedTestSaysSo() {
        val activity = launchAt("playback_settings")
        awaitMain("speed test") { activity.getString(R.string.network_speed_test_run) in texts() }
        click(activity.getString(R.string.network_speed_test_run))
        // No speed_test key is written in this test, so the route has no server URL and the
        // download line keeps its dash.
        awaitMain("error") { "No speed test server set" in texts() }
        assertTrue("Download: –" in texts())
    }

    @Test
    fun aBadgeFileBecomesTheActiveImport() {
        // The file holds two filters, so importing it moves the shown count from 0 to 2.
        endpoint("badge_import", server.put("/badges.json", """{"filters":[{"name":"4K","pattern":"2160p"},{"name":"HDR","pattern":"hdr"}]}"""))
        launchAt("playback_settings")
        awaitMain("badges") { "Stream badges: 0 filters" in texts() }
        click("Import badges")
        awaitMain("imported") { "Stream badges: 2 filters" in texts() }
    }
}
