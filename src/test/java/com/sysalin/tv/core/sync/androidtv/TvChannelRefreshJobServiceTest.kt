/*
 * Checks the Android TV channel refresh end to end. A stub IPTV panel serves an M3U playlist and
 * one logo, and the live-TV repository loads that playlist and marks every channel a favourite.
 * The job that the application scheduled at start is then run by hand, as the system would run it.
 * The test polls the Robolectric shadow until the job reports finished, then checks the image
 * directory and reads the cached logo back through LauncherImageProvider.
 */
package com.sysalin.tv.core.sync.androidtv

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.Uri
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.livetv.home.LauncherImageProvider
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobService
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class TvChannelRefreshJobServiceTest {
    private val server = IptvPanelStub()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theScheduledRefresh_writesTheRowsLogos_whichTheProviderServes() = runBlocking {
        // Only one.png is registered; the playlist also names gone.png, which the stub does not
        // serve, so that request is answered with 404.
        server.files["/logos/one.png"] = "logo-one"
        // The stream URLs are never fetched here; only the tvg-logo attributes matter to this
        // test.
        server.files["/lists/a.m3u"] = """
            #EXTM3U
            #EXTINF:-1 tvg-logo="${server.url("/logos/one.png")}",One
            http://127.0.0.1:9/1.ts
            #EXTINF:-1 tvg-logo="${server.url("/logos/gone.png")}",Two
            http://127.0.0.1:9/2.ts
        """.trimIndent()
        val application = RuntimeEnvironment.getApplication()
        val repo = ((application as SysalinApplication).b() as ServiceComponent).liveTvRepositoryProvider.get()
        repo.store.update { listOf(PlaylistSource("a", "A", server.url("/lists/a.m3u"))) }
        // Fills repo.channels, which the next line reads to build the favourites list.
        repo.refreshChannels(true)
        // Every loaded channel key becomes a favourite, so both One and Two are favourites when
        // the job runs.
        repo.userState.update { it.copy(favorites = repo.channels.value.map { c -> c.key }) }
        val dir = TvChannelRefreshJobService.imageDir(application).apply { mkdirs() }
        // A leftover file in the image directory, named in the same 40-character-plus-.png form as
        // cached images; the refresh is expected to delete it.
        val stale = File(dir, "ffffffffffffffffffffffffffffffffffffffff.png").apply { writeText("old") }

        // The app's start schedules the refresh; here the scheduled job is run as the system would.
        val job = application.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.id == TvChannelRefreshJobService.JOB_ID }
        // Confirms the pending job targets this service class before the service is built and
        // started directly.
        assertEquals(TvChannelRefreshJobService::class.java.name, job.service.className)
        val service = Robolectric.buildService(TvChannelRefreshJobService::class.java).create().get()
        // A true return from onStartJob means the work goes on after it returns, so the test must
        // wait for jobFinished below.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        val shadow = Shadow.extract<ShadowJobService>(service)
        // Polls every 20 ms for up to 10 s; check throws with its message once the deadline
        // passes, so a stuck refresh fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadow.isJobFinished) { check(System.currentTimeMillis() < deadline) { "refresh not finished" }; Thread.sleep(20) }
        // The refresh finishes without asking for a reschedule, even though one logo answered 404.
        assertFalse(shadow.isRescheduleNeeded)

        // The missing logo (HTTP 404) is skipped, and images no channel uses are removed.
        val logo = server.url("/logos/one.png")
        // Exactly one file remains, the image that imageName derives from the one.png URL: no file
        // exists for the 404 logo, and the stale file is gone.
        assertEquals(listOf(TvChannelRefreshJobService.imageName(logo)), dir.list()!!.toList())
        assertFalse(stale.exists())
        val provider = Robolectric.buildContentProvider(LauncherImageProvider::class.java).create().get()
        // The provider takes the bare image name as the path, and the bytes it serves must equal
        // what the stub served.
        val served = provider.openFile(Uri.parse("content://com.sysalin.livetv.launcherimages/" + TvChannelRefreshJobService.imageName(logo)), "r")
        assertEquals("logo-one", FileInputStream(served.fileDescriptor).use { String(it.readBytes()) })
    }
}
