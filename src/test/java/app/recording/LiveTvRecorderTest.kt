/*
 * Runs LiveTvRecorder against stub HLS streams. Each test starts a recording with startRecording
 * and learns the outcome through onFinished, through recordingsFlow, or through the stub's request
 * log and agents. The checks cover the start delay and stopping during it, the written folder
 * (index.m3u8, one segN.ts per segment, info.json), failure reasons, deletion while idle or
 * mid-fetch, the storage check, and the foreground service that the recording starts.
 */
package app.recording

import app.json.JsonObject
import app.livetv2.LiveChannel
import app.sidebar.ServiceComponent
import com.sysalin.tv.livetv.record.LiveTvRecordingService
import com.sysalin.tv.SysalinApplication
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class LiveTvRecorderTest {
    /**
     * A new stub is made for each test in setUp and stopped in tearDown.
     */
    private lateinit var server: IptvPanelStub
    // The recorder reconciles its folders once when it is built; as in the app, recordings start after that.
    private fun recorder() =
        (((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).provider22.get() as LiveTvRecorder)
            .also { rec -> runBlocking { rec.scope.coroutineContext[Job]?.children?.forEach { it.join() } } }

    /**
     * Only the URL varies. The headers are empty, and a test adds them with copy.
     */
    private fun channel(url: String) =
        LiveChannel("src|news|News", "src", "Src", "News", null, null, null, "G", "G", 1, url, emptyMap(), null, null)

    @Before
    fun setUp() {
        server = IptvPanelStub()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The recording window runs from now to now plus the given seconds; 3 gives now + 3000 ms. The
     * call blocks until onFinished delivers the result, for at most 20 s.
     */
    private fun record(rec: LiveTvRecorder, url: String, seconds: Long): LiveTvRecording = runBlocking {
        val done = CompletableDeferred<LiveTvRecording>()
        val now = System.currentTimeMillis()
        rec.startRecording(channel(url), url, "Evening news", null, null, now, 0L, now + seconds * 1000L, onFinished = { done.complete(it) })
        withTimeout(20_000L) { done.await() }
    }

    @Test
    fun aDelayedRecording_fetchesNothingUntilItsDelay_thenWithTheChannelsHeaders() {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val rec = recorder()
        val url = server.url("/hls/news/index.m3u8")
        val now = System.currentTimeMillis()
        val channel = channel(url).copy(headers = mapOf("User-Agent" to "NewsBox/1"))
        // With a 2 s delay, the recorder must make no request before that delay ends.
        val recording = rec.startRecording(channel, url, "Late news", null, null, now, 0L, now + 60_000L, delayMs = 2_000L)

        // At 1 s, halfway through the delay, the request log must still be empty. If it is not,
        // the log is shown in the failure message.
        Thread.sleep(1_000L)
        assertTrue(server.requests.toString(), server.requests.isEmpty())
        // Then the test polls every 20 ms, for up to 10 s, until the first request arrives.
        runBlocking { withTimeout(10_000L) { while (server.requests.isEmpty()) delay(20) } }
        assertEquals(setOf("NewsBox/1"), server.agents.toSet())
        // Stops the recording so it doesn't run out its 60 s window.
        rec.requestStop(recording.id)
    }

    @Test
    fun aStopDuringTheStartDelay_endsTheEntry() {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val rec = recorder()
        val url = server.url("/hls/news/index.m3u8")
        val now = System.currentTimeMillis()
        val done = CompletableDeferred<LiveTvRecording>()
        // A 5 s delay makes sure the stop below lands inside the delay.
        val recording = rec.startRecording(channel(url), url, "Late news", null, null, now, 0L, now + 60_000L, onFinished = { done.complete(it) }, delayMs = 5_000L)
        // An entry counts as recording while it is still waiting out its delay.
        assertTrue(rec.recordingsFlow.value.single { it.id == recording.id }.isRecording)

        rec.requestStop(recording.id)
        val finished = runBlocking { withTimeout(3_000L) { done.await() } }
        // Stopping before the first fetch ends the entry as FAILED, and no request reaches the
        // server.
        assertEquals(RecordingState.FAILED, finished.status)
        assertTrue(rec.recordingsFlow.value.none { it.isRecording })
        assertTrue(server.requests.toString(), server.requests.isEmpty())
    }

    @Test
    fun recordingLiveHls_writesIndexWithEachSegmentOnce() {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val rec = recorder()
        val finished = record(rec, server.url("/hls/news/index.m3u8"), 3)

        assertEquals(RecordingState.DONE, finished.status)
        val dir = File(finished.dir)
        val index = File(dir, "index.m3u8").readText()
        val names = index.lines().filter { it.startsWith("seg") }
        // The first fetch takes the whole window, later ones only the new segments, in order.
        assertTrue("got $names", names.size >= 4)
        // The names must run seg0, seg1 and so on with no gap or repeat, so each segment was
        // written once and in order.
        assertEquals(names.indices.map { "seg$it.ts" }, names)
        // Each file's size must match the bytes the stub serves for that segment index.
        names.forEachIndexed { i, name -> assertEquals(server.hlsStreams["news"]!!.segmentBytes(i).size.toLong(), File(dir, name).length()) }
        assertTrue(index.trimEnd().endsWith("#EXT-X-ENDLIST"))
        assertTrue(index.contains("#EXT-X-PLAYLIST-TYPE:EVENT"))
        // Each segment is listed as 2 s, so the recorded length is 2 s a segment.
        assertEquals(2.0 * names.size, finished.durationSec, 0.001)
        // The saved info reads back as the same finished recording.
        val saved = parseRecording(JsonObject(File(dir, "info.json").readText()), dir.absolutePath)!!
        assertEquals(finished.id, saved.id)
        assertEquals(RecordingState.DONE, saved.status)
        assertEquals(listOf(finished.id), rec.recordingsFlow.value.map { it.id })
        // The recording ran in the foreground service, which the system starts with its notification; it is stopped once none is left.
        val app = RuntimeEnvironment.getApplication()
        // nextStartedService takes the first service start the app recorded.
        val started = org.robolectric.Shadows.shadowOf(app).nextStartedService
        assertEquals(LiveTvRecordingService::class.java.name, started.component!!.className)
        // Builds the service from that intent and runs its start command, so it posts its
        // foreground notification.
        val service = org.robolectric.Robolectric.buildService(LiveTvRecordingService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("Recording live TV", org.robolectric.Shadows.shadowOf(service).lastForegroundNotification!!.extras.getString("android.title"))
        // The service must also have been stopped once the recording finished.
        assertEquals(LiveTvRecordingService::class.java.name, org.robolectric.Shadows.shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun encryptedOrUnreachableStreams_failWithTheirReason() {
        server.hlsStreams["locked"] = IptvPanelStub.HlsStream(encrypted = true)
        val rec = recorder()
        val locked = record(rec, server.url("/hls/locked/index.m3u8"), 3)
        assertEquals(RecordingState.FAILED, locked.status)
        assertEquals("This channel is encrypted and can't be recorded", locked.problem)
        // A failed encrypted recording leaves no index.m3u8 in its folder.
        assertTrue(!File(locked.dir, "index.m3u8").exists())

        // No stream named "gone" is registered with the stub, so the playlist can't be fetched.
        // Only the FAILED state is checked here, not the reason.
        val gone = record(rec, server.url("/hls/gone/index.m3u8"), 3)
        assertEquals(RecordingState.FAILED, gone.status)
    }

    @Test
    fun deletingARecording_removesItsFolderAndEntry() {
        // This is a finite stream of 2 segments rather than a live window.
        server.hlsStreams["vod"] = IptvPanelStub.HlsStream(live = false, totalSegments = 2)
        val rec = recorder()
        val finished = record(rec, server.url("/hls/vod/index.m3u8"), 2)
        // The problem text becomes the failure message if the state is not DONE.
        assertEquals(finished.problem, RecordingState.DONE, finished.status)
        rec.deleteRecording(finished.id)
        // The entry goes at once, while the folder is removed later, so the next line polls for
        // it.
        assertTrue(rec.recordingsFlow.value.isEmpty())
        runBlocking { withTimeout(5_000L) { while (File(finished.dir).exists()) kotlinx.coroutines.delay(20) } }
    }

    @Test
    fun deletingARecordingWhileItRecords_keepsItDeleted() {
        // Deleted while a segment is being fetched: the progress update after it brings back neither the entry nor its folder.
        val gate = java.util.concurrent.CountDownLatch(1)
        // The gate holds back segment responses until it is counted down.
        server.hlsStreams["live"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3).apply { segmentGate = gate }
        val rec = recorder()
        val url = server.url("/hls/live/index.m3u8")
        val now = System.currentTimeMillis()
        val done = CompletableDeferred<LiveTvRecording>()
        val recording = rec.startRecording(channel(url), url, "Evening news", null, null, now, 0L, now + 60_000L, onFinished = { done.complete(it) })
        // Waits until the first segment has been asked for, which leaves that fetch held by the
        // gate.
        runBlocking { withTimeout(10_000L) { while ("/hls/live/s0.ts" !in server.requests) delay(20) } }

        // The recording is deleted while its fetch is blocked, and the gate is released only after
        // the folder is gone.
        rec.deleteRecording(recording.id)
        runBlocking { withTimeout(5_000L) { while (File(recording.dir).exists()) delay(20) } }
        gate.countDown()
        // The recording still finishes and calls onFinished after the gate opens.
        runBlocking { withTimeout(20_000L) { done.await() } }
        assertTrue(rec.recordingsFlow.value.toString(), rec.recordingsFlow.value.none { it.id == recording.id })
        assertTrue(!File(recording.dir).exists())
    }

    @Test
    fun recordingWithoutFreeSpace_isRefusedAsFailed() {
        // The recordings folder can't be made (a file holds its name), so its usable space is 0,
        // under the recorder's 500 MB threshold: the recording is refused, listed as failed.
        val app = RuntimeEnvironment.getApplication()
        // A file takes the folder's name, so the folder can't be created.
        File(app.filesDir, "recordings").writeText("")
        val rec = recorder()
        // No "news" stream is registered here, so the check is on the refusal reason and not on
        // any fetch.
        val refused = record(rec, server.url("/hls/news/index.m3u8"), 3)
        assertEquals(RecordingState.FAILED, refused.status)
        assertEquals("Not enough storage space to record", refused.problem)
        // The refused recording stays listed, with its failure.
        assertEquals(listOf(refused.id), rec.recordingsFlow.value.map { it.id })
    }
}
