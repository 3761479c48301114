/*
 * Exercises TorrentService against files seeded straight into the download directory, under the
 * lowercase info hash. Each test writes a 300,000-byte video, a 1,000-byte sample and a small text
 * file, turns on P2P consent where needed, calls startStream, and then reads the resulting
 * TorrentState. The @After hook stops any stream, and the first test shows that stopping returns
 * the state to Idle.
 */
package com.sysalin.tv.core.torrent

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TorrentServiceTest {
    /**
     * These getters fetch from the component on every access, so each use goes through the
     * application's graph rather than a stored instance.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private val service get() = component().provider42.get() as TorrentService
    private val settings get() = component().provider41.get() as TorrentSettings

    /**
     * The hash is upper case, while seed() stores files under its lowercase form, so startStream
     * with this value only finds them if the lookup ignores case.
     */
    private val hash = "ABCDEF0123456789ABCDEF0123456789ABCDEF01"
    /**
     * Byte values cycle through 0 to 250, so a slice can be checked against its offset; for
     * example, byte 1000 holds 1000 % 251 = 247, stored as the signed byte -9.
     */
    private val video = ByteArray(300_000) { (it % 251).toByte() }

    private fun seed() {
        val dir = File(settings.downloadDir, hash.lowercase())
        // Creates the torrent directory on the first write; the two later files reuse it.
        File(dir, "Show S01E01.mkv").apply { parentFile!!.mkdirs(); writeBytes(video) }
        File(dir, "Sample.mkv").writeBytes(ByteArray(1_000))
        File(dir, "info.txt").writeText("readme")
    }

    @After
    fun tearDown() = service.stopStream()

    @Test
    fun streamsTheLargestFileOverLocalHttpWithRanges() = runBlocking {
        seed()
        settings.setP2pEnabled(true)
        // A null file index selects the largest file, here the 300,000-byte episode, which
        // deliveredBytes confirms below.
        val url = service.startStream(hash, null, "Show", listOf("udp://tracker.example:80"))
        assertNotNull(url)
        assertTrue(url!!.startsWith("http://127.0.0.1:"))
        val state = service.state.value as TorrentState.Streaming
        assertEquals(video.size.toLong(), state.deliveredBytes)

        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("Range", "bytes=1000-1999")
        // The answer is 206 Partial Content for bytes 1000 through 1999 inclusive, which
        // copyOfRange(1000, 2000) mirrors because its end index is exclusive.
        assertEquals(206, connection.responseCode)
        assertArrayEquals(video.copyOfRange(1000, 2000), connection.inputStream.use { it.readBytes() })

        service.stopStream()
        assertEquals(TorrentState.Idle, service.state.value)
    }

    @Test
    fun fileIndexPicksInNameOrder() = runBlocking {
        seed()
        settings.setP2pEnabled(true)
        // Name order: Sample.mkv, Show S01E01.mkv, info.txt.
        service.startStream(hash, 0, null, emptyList())
        // Index 0 in name order is Sample.mkv, so loadedBytes is its 1,000 bytes; info.txt sorts
        // last because lowercase letters come after uppercase ones.
        assertEquals(1_000L, (service.state.value as TorrentState.Streaming).loadedBytes)
        // Only three files exist, so index 7 is out of range: startStream returns null, and the
        // state becomes Error.
        assertNull(service.startStream(hash, 7, null, emptyList()))
        assertTrue(service.state.value is TorrentState.Error)
    }

    @Test
    fun noConsentOrUnknownTorrentIsAnError() = runBlocking {
        seed()
        // P2P is off until the user agrees.
        assertEquals(false, settings.settings.value.p2pEnabled)
        // The seeded torrent is refused while consent is off, even though its files exist, and the
        // state carries the exact message.
        assertNull(service.startStream(hash, null, null, emptyList()))
        assertEquals(TorrentState.Error("P2P streams are turned off"), service.state.value)

        settings.setP2pEnabled(true)
        assertTrue(settings.settings.value.p2pEnabled)
        // Forty zeros form a well-formed hash with no seeded directory, so the call gives an Error
        // instead of a stream.
        assertNull(service.startStream("00".repeat(20), null, null, emptyList()))
        assertTrue(service.state.value is TorrentState.Error)
    }
}
