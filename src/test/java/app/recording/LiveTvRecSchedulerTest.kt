/*
 * Tests LiveTvRecScheduler from the app's graph against the stub panel's HLS stream "news". A due
 * schedule must hand off to the scheduler's recorder and leave the list. A schedule whose time
 * passed must be posted as missed. A series rule must turn matching guide programmes into
 * schedules exactly once. Each test calls load() before it saves anything, and the local waitFor
 * polls the flows until a result appears.
 */
package app.recording

import app.livetv.LiveTvRepository
import app.livetv2.EpgProgram
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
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
class LiveTvRecSchedulerTest {
    private lateinit var server: IptvPanelStub
    /**
     * These are getters, so each access calls provider.get() again. Each test therefore takes the
     * scheduler once into a local value.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val scheduler get() = component.provider25.get() as LiveTvRecScheduler
    private val repository: LiveTvRepository get() = component.liveTvRepositoryProvider.get()

    @Before
    fun setUp() {
        server = IptvPanelStub()
        // This is a live stream with a 2 s target duration and a 3-segment window, under the name
        // the channel's URL points to.
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The key "src|news|News" is the same key the series test uses for the guide map.
     */
    private fun channel(headers: Map<String, String> = emptyMap()) =
        ChannelSnapshot("src|news|News", "src", "News", null, server.url("/hls/news/index.m3u8"), headers, null)

    /**
     * Polls every 50 ms until get() returns a non-null value and returns that value. After 20 s,
     * withTimeout throws.
     */
    private suspend fun <T> waitFor(what: String, get: () -> T?): T = withTimeout(20_000L) {
        var value = get()
        while (value == null) {
            delay(50)
            value = get()
        }
        value
    } ?: error(what)

    @Test
    fun dueSchedule_startsARecordingOfItsChannel_withItsHeaders_andLeavesTheList() = runBlocking {
        val s = scheduler
        s.load()
        val now = System.currentTimeMillis()
        s.save(RecordingSchedule("s1", channel(mapOf("User-Agent" to "TvBox/1")), "Evening news", null, null, now + 30_000L, now + 3_000L, false, null, 0, 0L))

        // The recording is found by its title, and by then the schedule has left the list.
        val rec = waitFor("recording started") { s.recorder.recordingsFlow.value.firstOrNull { it.title == "Evening news" } }
        assertEquals("src|news|News", rec.channelKey)
        assertTrue(s.schedules.value.none { it.id == "s1" })
        // Waits until the same recording, matched by id, is no longer recording.
        val done = waitFor("recording finished") {
            s.recorder.recordingsFlow.value.firstOrNull { it.id == rec.id && !it.isRecording }
        }
        assertEquals(RecordingState.DONE, done.status)
        // The channel's headers (kept in its snapshot) go with every request of the stream.
        assertEquals(setOf("TvBox/1"), server.agents.toSet())
    }

    @Test
    fun aScheduleWhoseProgrammeEndedWhileTheBoxWasOff_isPostedAsMissed() = runBlocking {
        val s = scheduler
        s.load()
        val now = System.currentTimeMillis()
        // Both the start and the end are in the past, and the programme ended 1 s ago.
        s.save(RecordingSchedule("s2", channel(), "Old news", null, null, now - 60_000L, now - 1_000L, false, null, 0, 0L))
        // Only the start of the notice text is checked.
        waitFor("missed notice") { Notices.notices.value?.text?.takeIf { it.startsWith("\"Old news\" was missed") } }
        assertTrue(s.schedules.value.isEmpty())
        assertTrue(s.recorder.recordingsFlow.value.isEmpty())
    }

    @Test
    fun seriesRule_schedulesEachNewGuideProgrammeWithItsTitle_once() = runBlocking {
        val s = scheduler
        s.load()
        val now = System.currentTimeMillis()
        s.saveRule(SeriesRule("r1", channel(), "Quiz Night", 2))
        assertEquals(listOf("r1"), s.series.value.map { it.id })

        val later = now + 3_600_000L
        val guide = mapOf(
            "src|news|News" to listOf(
                EpgProgram(now - 7_200_000L, now - 3_600_000L, "Quiz Night"), // over already
                EpgProgram(later, later + 1_800_000L, "Quiz Night", episode = "S02E05"),
                EpgProgram(later + 1_800_000L, later + 3_600_000L, "Weather"),
            ),
            "other" to listOf(EpgProgram(later, later + 1_800_000L, "Quiz Night")),
        )
        repository.programs.value = guide
        val made = waitFor("schedule made") { s.schedules.value.takeIf { it.isNotEmpty() } }
        // Only one schedule is made. The past episode is over, "Weather" has another title, and
        // "other" is a different channel key.
        assertEquals(listOf(later), made.map { it.startMs })
        assertEquals("r1", made.single().seriesId)
        // The episode label is copied from the guide programme.
        assertEquals("S02E05", made.single().episode)

        // The same programme in the next guide update is not scheduled twice.
        repository.programs.value = guide + ("x" to emptyList())
        // A fixed pause gives the scheduler time to react, so a duplicate it made would be
        // counted.
        delay(300)
        assertEquals(1, s.schedules.value.size)

        // Cancelling the rule removes it and its schedules.
        s.cancelAction("r1")
        assertTrue(s.series.value.isEmpty())
        assertTrue(s.schedules.value.isEmpty())
    }
}
