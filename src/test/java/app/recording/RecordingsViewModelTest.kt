/*
 * Tests the recordings screen's view model against a stub IPTV panel that serves an HLS stream.
 * Each test records a short clip through the recorder, then checks playback hand-off, schedule
 * cancellation, deletion, catalogue matching or the selection callbacks. viewModel() has to run
 * before record(), because record() is handed the recorder that the view model holds. Asynchronous
 * effects are awaited with until(), which polls instead of sleeping for a fixed time.
 */
package app.recording

import androidx.compose.runtime.mutableStateOf
import app.livetv.CatalogDescriptorSource
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.PlaylistSource
import app.ondemand.OnDemandImporter
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class RecordingsViewModelTest {
    /**
     * Each test instance gets its own stub server, and tearDown stops it after every test.
     */
    private val server = IptvPanelStub()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    private fun viewModel(): RecordingsViewModel {
        val recorder = component.provider22.get() as LiveTvRecorder
        // Joins every child coroutine of the recorder scope's Job, so no earlier recording is
        // still writing when the view model is built; if the scope has no Job, nothing is awaited.
        runBlocking { recorder.scope.coroutineContext[Job]?.children?.forEach { it.join() } }
        // The concrete LiveRecordingArtViewModel is built directly from graph providers and
        // returned as a RecordingsViewModel.
        return LiveRecordingArtViewModel(
            recorder,
            component.provider25.get() as LiveTvRecScheduler,
            component.provider27.get() as CatalogDescriptorSource,
            component.metaRepositoryProvider.get() as app.tmdb.TmdbIdService,
            component.provider102.get() as app.tmdb.MetaRepository,
        )
    }

    /**
     * Records a channel that points at the stub's news stream from now until two seconds later,
     * then suspends until onFinished delivers the finished recording; waiting more than 20 s
     * throws a timeout.
     */
    private fun record(rec: LiveTvRecorder, title: String): LiveTvRecording = runBlocking {
        val url = server.url("/hls/news/index.m3u8")
        val channel = LiveChannel("src|news|News", "src", "Src", "News", null, null, "http://127.0.0.1:9/logo.png", "G", "G", 1, url, emptyMap(), null, null)
        val done = CompletableDeferred<LiveTvRecording>()
        val now = System.currentTimeMillis()
        rec.startRecording(channel, url, title, null, null, now, 0L, now + 2_000L, onFinished = { done.complete(it) })
        withTimeout(20_000L) { done.await() }
    }

    /**
     * Polls check every 20 ms for up to 10 s; a timeout, or any exception that check throws,
     * surfaces as an AssertionError naming what was awaited.
     */
    private suspend fun until(what: String, check: () -> Boolean) {
        try {
            withTimeout(10_000) { while (!check()) delay(20) }
        } catch (e: Exception) {
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    @Test
    fun recordingsScreen_listsPlaysFromTheResumePoint_cancelsSchedules_andDeletes() = runBlocking {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val vm = viewModel()
        val recording = record(vm.recorder, "Evening news")
        // The view model's list holds exactly the one new recording.
        assertEquals(listOf(recording.id), vm.recordingState.value.map { it.id })

        // Played through the on-device server, from the saved position unless asked from the start.
        vm.prefs.edit().putString(recording.id, "12000,60000").commit()
        val played = ArrayList<List<Any?>>()
        val onPlay: (String, String, String?, Long, String) -> Unit = { url, title, logo, at, key -> played += listOf(url, title, logo, at, key) }
        vm.playRecording(recording, LiveTvSettings(), false, onPlay)
        // The second call passes true and hides channel logos, so the check below expects no logo
        // and position 0 from it.
        vm.playRecording(recording, LiveTvSettings(showChannelLogos = false), true, onPlay)
        // The URL points at a local server on any port, with the recording id as its path.
        assertTrue(played[0][0] as String, Regex("http://127\\.0\\.0\\.1:\\d+/${recording.id}/index\\.m3u8").matches(played[0][0] as String))
        assertEquals(listOf("Evening news", "http://127.0.0.1:9/logo.png", 12_000L, "rec:${recording.id}"), played[0].drop(1))
        assertEquals(listOf(null, 0L), listOf(played[1][2], played[1][3]))

        // A scheduled recording is cancelled from the screen.
        val scheduler = vm.scheduler
        scheduler.load()
        val snapshot = ChannelSnapshot("src|news|News", "src", "News", null, server.url("/hls/news/index.m3u8"), emptyMap(), null)
        // Starting an hour ahead keeps the schedule pending rather than running while the test
        // cancels it.
        val start = System.currentTimeMillis() + 3_600_000L
        scheduler.save(RecordingSchedule("later", snapshot, "Late show", null, null, start, start + 60_000L, false, null, 0, 0L))
        assertTrue(vm.schedulerState.value.any { it.id == "later" })
        vm.cancelScheduled(vm.schedulerState.value.first { it.id == "later" })
        // Cancellation reaches schedulerState asynchronously, so it is polled.
        until("schedule cancelled") { vm.schedulerState.value.none { it.id == "later" } }

        // The recording's delete action removes its folder, its entry and its resume position.
        val selection = mutableStateOf<Any?>(recording)
        // Called with the value 1, the callback clears the selection, and the entry is already
        // gone when invoke returns, while the folder's removal is polled for.
        EpisodeSelectCallback(vm, recording, selection, 1).invoke()
        assertNull(selection.value)
        assertTrue(vm.recordingState.value.none { it.id == recording.id })
        until("folder deleted") { !File(recording.dir).exists() }
        assertNull(vm.prefs.getString(recording.id, null))
    }

    @Test
    fun aRecordingIsMatchedToTheOnDemandCatalogueByItsTitle() = runBlocking {
        server.accounts["user"] = "pass"
        // The movie's name carries a language prefix, a year and a quality tag, yet the recording
        // titled Dune matches it; its tmdb field becomes the descriptor id.
        server.movies += IptvPanelStub.Movie(7, "EN - Dune (2021) 4K", "Sci-Fi", tmdb = "438631", year = 2021)
        server.series += IptvPanelStub.Series(9, "The Office", "Comedy")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
        }
        (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val vm = viewModel()
        val source = component.provider27.get() as CatalogDescriptorSource

        val film = source.resolveDescriptor(record(vm.recorder, "Dune").id)!!
        assertEquals("movie", film.type)
        assertEquals("tmdb:438631", film.item.id)
        assertEquals("series", source.resolveDescriptor(record(vm.recorder, "The Office").id)!!.type)
        assertNull(source.resolveDescriptor(record(vm.recorder, "Nothing like it").id))
        assertNull(source.resolveDescriptor("no-such-recording"))
    }

    @Test
    fun selectionCallback_clearsTheSelectionAndHandsOnTheRecordingsPlaybackUrl() = runBlocking {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val vm = viewModel()
        val recording = record(vm.recorder, "Late news")
        val selection = mutableStateOf<Any?>(recording)
        // Saved positions are keyed by recording id, and 42000 is expected back as the start
        // point.
        val positions = mutableStateOf<Any?>(mapOf(recording.id to 42_000L))
        val results = ArrayList<List<Any?>>()
        val onResult: (Any?, Any?, Any?, Any?, Any?) -> Unit = { url, title, at, id, fromList -> results += listOf(url, title, at, id, fromList) }

        SelectionCallback(onResult, vm, recording, selection, positions, 0).invoke()
        assertNull(selection.value)
        assertTrue(results[0][0] as String, Regex("http://127\\.0\\.0\\.1:\\d+/${recording.id}/index\\.m3u8").matches(results[0][0] as String))
        assertEquals(listOf("Late news", 42_000L, recording.id, true), results[0].drop(1))
        // Every other branch sends false, and no saved position gives null.
        positions.value = emptyMap<String, Long>()
        SelectionCallback(onResult, vm, recording, selection, positions, 1).invoke()
        assertEquals(listOf(null, recording.id, false), results[1].drop(2))
    }

    @Test
    fun seriesSelectTask_clearsTheSelectionAndKeepsTheLastCountOfTheRule() = runBlocking {
        val vm = viewModel()
        val channel = ChannelSnapshot("src|news|News", "src", "News", null, "http://127.0.0.1:9/news.m3u8", emptyMap(), null)
        vm.repository.saveRule(SeriesRule("r9", channel, "Quiz Night", 0))
        val selection = mutableStateOf<Any?>("r9")

        // The rule is picked by id r9 and given a count of 3; the count is applied asynchronously,
        // so it is polled below.
        SeriesSelectTask(vm, LibraryViewModel("r9"), 3, selection).invoke()
        assertNull(selection.value)
        until("keep last 3") { vm.repository.seriesState.value.single { it.id == "r9" }.keepLast == 3 }
    }
}
