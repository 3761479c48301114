/*
 * Exercises the speed test and MeasuredDataSource against a local MediaFileServer that serves byte
 * ranges; the server starts before each test and stops after it. The tests cover a measured rate,
 * a missing file's zero result with its counted failure, byte-exact reassembly of split ranges, a
 * read that fails when a range cannot be fetched, and dropping the Authorization header on a
 * cross-host redirect. readAll is the shared loop that drains an opened source into a byte array
 * and then closes it.
 */
package app.speedtest

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.player.DataSourceFactories
import app.player.MeasuredDataSource
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.MediaFileServer

@RunWith(RobolectricTestRunner::class)
class SpeedTestRunnerTest {
    private lateinit var server: MediaFileServer

    @Before
    fun setUp() {
        server = MediaFileServer().start() as MediaFileServer
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The content is deterministic and varies with position, and the it / 997 term shifts the
     * pattern every 997 bytes. A range returned at the wrong offset or in the wrong order
     * therefore changes the array.
     */
    private fun file(size: Int) = ByteArray(size) { (it * 31 + it / 997).toByte() }

    @Test
    fun reportsARateFromTheLocalRangeServer() = runBlocking {
        // The file is 24 MiB, larger than the 16 MiB parallel pass, so each range of that pass
        // lies inside the file.
        val url = server.put("/media/speed.bin", file(24 * 1024 * 1024))
        // The screen's order: one plain GET, then a parallel pass over 4 ranges.
        assertTrue(SingleStreamSpeedTest(url, emptyMap()).measure() > 0.0)
        // Splitting 16 MiB over 4 ranges gives 4 MiB per range request.
        val pass = SpeedTestRunner.runParallel(url, mapOf("User-Agent" to "test"), 16L * 1024 * 1024, 4)
        assertEquals(null, pass.error)
        assertTrue(pass.mbps > 0.0)
        // Each of the 4 ranges is its own request.
        assertTrue((server.requests["/media/speed.bin"] ?: 0) >= 5)
    }

    @Test
    fun missingFileGivesZeroWithTheErrorAndCountsTheFailure() = runBlocking {
        // No file was ever put at this path. The error surfaces in pass.error under its exception
        // class name, and the speed stays 0.
        val pass = SpeedTestRunner.runParallel(server.baseUrl + "/media/none.bin", emptyMap(), 1024L, 2)
        assertEquals(0.0, pass.speed, 0.0)
        assertNotNull(pass.error)
        assertTrue(pass.error!!.contains("InvalidResponseCodeException"))
        // failures is keyed by the pass size, here 1024. The elvis turns a missing map or entry
        // into 0, so the assertion fails instead of throwing.
        assertTrue((MeasuredDataSource.failures?.get(1024L) ?: 0) >= 1)
        assertEquals(0.0, SingleStreamSpeedTest(server.baseUrl + "/media/none.bin", emptyMap()).measure(), 0.0)
    }

    private fun readAll(source: MeasuredDataSource, spec: DataSpec): ByteArray {
        val out = ByteArrayOutputStream()
        source.open(spec)
        // The loop stops only on RESULT_END_OF_INPUT. Every other count, short reads included, is
        // appended exactly as returned.
        val buf = ByteArray(7000)
        while (true) {
            val n = source.read(buf, 0, buf.size)
            if (n == C.RESULT_END_OF_INPUT) break
            out.write(buf, 0, n)
        }
        source.close()
        return out.toByteArray()
    }

    @Test
    fun rangesComeBackInStreamOrderAndAShortStreamEndsEarly() {
        // This is a worked case for the second read below. From position 50,000 the file holds
        // 50,003 more bytes, while 1,000,000 split over 8 ranges is 125,000 per range. The first
        // range therefore comes back short, and the other seven lie past the end and return
        // nothing.
        val bytes = file(100_003)
        val url = server.put("/media/short.bin", bytes)
        val factory = OkHttpDataSource.Factory(DataSourceFactories.sharedClient)
        // 5 ranges over the first 60,000 bytes from position 1,000.
        val part = readAll(MeasuredDataSource(factory, 5, 60_000L, 1), DataSpec.Builder().setUri(Uri.parse(url)).setPosition(1_000L).build())
        // Reading from 1,000 for 60,000 bytes ends at 61,000. The 5 ranges of 12,000 bytes each
        // must join back in order to match this slice.
        assertArrayEquals(bytes.copyOfRange(1_000, 61_000), part)
        // Asking for more than the file holds gives the rest of the file, ranges past its end empty.
        val rest = readAll(MeasuredDataSource(factory, 8, 1_000_000L, 1), DataSpec.Builder().setUri(Uri.parse(url)).setPosition(50_000L).build())
        // The result stops at the file's last byte, not at position 1,050,000.
        assertArrayEquals(bytes.copyOfRange(50_000, bytes.size), rest)
    }

    @Test(expected = IOException::class)
    fun aRangeThatKeepsFailingFailsTheRead() {
        val factory = OkHttpDataSource.Factory(DataSourceFactories.sharedClient)
        // gone.bin was never put, so its range cannot be fetched and the read raises the
        // IOException this test expects.
        readAll(MeasuredDataSource(factory, 2, 10_000L, 1), DataSpec(Uri.parse(server.baseUrl + "/media/gone.bin")))
    }

    // A stream request with an Authorization header, redirected to another host (another port here), goes there without the header.
    @Test
    fun authorizationIsNotSentOnToARedirectsOtherHost() {
        val target = server.put("/media/moved.bin", file(1_000))
        val firstHostAuth = CopyOnWriteArrayList<String>()
        // A second HTTP server on an ephemeral loopback port plays the first host. It records each
        // request's Authorization header, or an empty string when the header is absent, and
        // answers 302 pointing at the file on MediaFileServer.
        val firstHost = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex -> firstHostAuth += ex.requestHeaders.getFirst("Authorization").orEmpty(); ex.responseHeaders.add("Location", target); ex.sendResponseHeaders(302, -1); ex.close() }
            start()
        }
        try {
            // The header map passed here is the only place the Authorization value enters the
            // request.
            val source = DataSourceFactories.createHttpSourceFactory(mapOf("Authorization" to "Bearer t"), false).createDataSource()
            source.open(DataSpec(Uri.parse("http://127.0.0.1:${firstHost.address.port}/media/moved.bin")))
            source.close()
        } finally {
            firstHost.stop(0)
        }
        // Exactly one request reached the first host, and it carried the header.
        assertEquals(listOf("Bearer t"), firstHostAuth)
        // The redirect target saw exactly one request, and that request had no Authorization
        // entry.
        assertEquals(listOf(null), server.headers["/media/moved.bin"]!!.map { it["Authorization"] })
    }
}
