/*
 * Checks that ProgramSyncAction kind 6 drops hand-made EPG overrides and rebuilds the guide. The
 * stub serves an M3U playlist whose header points at an XMLTV file holding one programme for
 * channel id c4. The playlist's second channel, "Nothing", gets that programme only through an
 * override mapped to c4. After the action runs, "Nothing" has no programmes while Channel 4 still
 * has Quiz.
 */
package app.ui3

import app.livetv.LiveTvStatus
import app.livetv2.EpgAssignment
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub

/** The guide reset (ProgramSyncAction kind 6) clears the hand-made guide matches and runs the guide update task. */
@RunWith(RobolectricTestRunner::class)
class LiveTvGuideResetTest {
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    @Test
    fun guideReset_dropsOverrides_andRebuildsTheGuide() = runBlocking {
        val now = System.currentTimeMillis()
        // Formats now plus h hours in XMLTV's time pattern, so Quiz runs from an hour before now
        // to an hour after.
        fun t(h: Int) = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).format(now + h * 3_600_000L)
        server.files["/lists/a.m3u"] = "#EXTM3U x-tvg-url=\"${server.url("/epg/a.xml")}\"\n" +
            "#EXTINF:-1,Channel 4\nhttp://127.0.0.1:9/4.ts\n#EXTINF:-1,Nothing\nhttp://127.0.0.1:9/n.ts\n"
        server.files["/epg/a.xml"] = "<?xml version=\"1.0\"?>\n<tv><channel id=\"c4\"><display-name>Channel 4</display-name></channel>\n" +
            "<programme start=\"${t(-1)}\" stop=\"${t(1)}\" channel=\"c4\"><title>Quiz</title></programme></tv>\n"
        val app = RuntimeEnvironment.getApplication()
        // Takes the repository from the application's ServiceComponent provider, then hands it to
        // the action's view model.
        val repo = ((app as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        repo.refreshChannels(true)
        // Keys come in playlist order: Channel 4 first, then Nothing.
        val (c4, nothing) = repo.channels.value.map { it.key }
        // Points the Nothing channel at guide id c4 of source pl_a.
        repo.userState.update { it.copy(epgOverrides = mapOf(nothing to EpgAssignment("pl_a", "c4"))) }
        repo.refreshGuide(true)
        // Proves the override is in effect before the reset.
        assertEquals(listOf("Quiz"), repo.programs.value[nothing]?.map { it.title })
        // Resets the status so loadedOnce is false, letting the wait below see only the update the
        // action starts.
        repo.status.value = LiveTvStatus()

        ProgramSyncAction(6, LibraryViewModel(app, repo)).run()
        // The guide update runs in the repository's scope; it ends by marking the status loaded.
        withTimeout(10_000) { while (!repo.status.value.loadedOnce) delay(20) }

        assertNull(repo.programs.value[nothing])
        assertEquals(listOf("Quiz"), repo.programs.value[c4]?.map { it.title })
        assertEquals(false, repo.status.value.loading)
    }
}
