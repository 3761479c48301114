/*
 * Runs the periodic update check that SysalinApplication schedules at start, by building
 * UpdateJobService and calling onStartJob with the scheduled job's id and extras. A local
 * ReleasesServer serves the release feed. Each test clears the shared update preferences and
 * points the releases URL at that server before starting the job. The test then polls the
 * Robolectric shadow until the job calls jobFinished, and checks the outcome through the update
 * downloader or the crash reporter.
 */
package com.sysalin.tv.updater

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import app.crash.CrashReporter
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobService
import q7.UpdateScheduler
import stubserver.ReleasesServer

/** The background update check that the app's start schedules, run as the system would run it. */
@RunWith(RobolectricTestRunner::class)
class UpdateJobServiceTest {
    private val server = ReleasesServer().start() as ReleasesServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent

    @After
    fun stop() = server.stop()

    @Test
    fun theStartSchedulesTheDailyCheck_whichDownloadsNothingWhileAutomaticUpdatesAreOff() {
        // Exactly one pending job with the check id must exist, because single fails otherwise.
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.id == UpdateScheduler.CHECK_JOB_ID }
        assertEquals(UpdateJobService::class.java.name, job.service.className)
        // The job repeats, and it may run on any network.
        assertTrue(job.isPeriodic)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)

        // Publishes a release with one 10-byte arm64 APK before the check runs.
        server.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to ByteArray(10)))
        // The update store is one per process: another test's values are cleared first.
        runBlocking { component.updatePreferencesProvider.get().run { dataStore.edit { it.clear() }; setReleasesUrl(server.releasesUrl) } }
        val service = Robolectric.buildService(UpdateJobService::class.java).create().get()
        // A true return means the check continues after onStartJob returns.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        val shadow = Shadow.extract<ShadowJobService>(service)
        // Waits up to 10 s, polling every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadow.isJobFinished) { check(System.currentTimeMillis() < deadline) { "check not finished" }; Thread.sleep(20) }
        // Automatic download and install are off by default, so the newer release is not fetched.
        assertNull(component.updateDownloaderProvider.get().pendingDownload())
    }

    @Test
    fun aCheckWhoseFeedFailsStillFinishesTheJob() {
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.id == UpdateScheduler.CHECK_JOB_ID }
        // Automatic download is on and the feed answers 404, so the fetch fails.
        runBlocking {
            component.updatePreferencesProvider.get().run {
                // After the same clear, auto-download is turned on through its raw key, so the
                // check goes on to fetch the feed.
                dataStore.edit { it.clear(); it[booleanPreferencesKey("auto_download_enabled")] = true }
                // The server does not serve this path, so the feed request fails.
                setReleasesUrl(server.baseUrl + "/missing")
            }
        }
        val service = Robolectric.buildService(UpdateJobService::class.java).create().get()
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        val shadow = Shadow.extract<ShadowJobService>(service)
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadow.isJobFinished) { check(System.currentTimeMillis() < deadline) { "check not finished" }; Thread.sleep(20) }
        // The failure is no crash of the app.
        assertNull(CrashReporter.savedReport(app))
    }
}
