/*
 * Runs one of two routines, chosen by job id, in its own coroutine scope. The scope is stored by
 * job id so onStopJob can cancel it. The check routine stops early when both auto-download and
 * auto-install are off. Otherwise it records the check time and downloads only a release that is
 * newer than the current version and was not already handed to the installer. With auto-install
 * on, it then schedules the install job. The install job takes the pending download and saves its
 * version as lastAutoInstallVersion before installing. Both routines compare against that version
 * to skip it later.
 */
package com.sysalin.tv.updater

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.util.Log
import hc.EntryPointLocator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import q0.CoroutineRunner
import q7.UpdateScheduler
import q8.AppComponent
import yb.UpdateInstaller
import yb.VersionChecker

/**
 * Runs the background update check and download, and the install of a
 * downloaded update while the device is idle.
 */
class UpdateJobService : JobService() {

    interface UpdateEntryPoint

    /**
     * Maps each running job id to its scope so a stop request can find and cancel it.
     */
    private val scopes = HashMap<Int, CoroutineScope>()

    override fun onStartJob(params: JobParameters): Boolean {
        val entryPoint = EntryPointLocator.resolve(applicationContext, UpdateEntryPoint::class.java)
        val jobScope = CoroutineScope(SupervisorJob())
        scopes[params.jobId] = jobScope
        jobScope.launch {
            try {
                when (params.jobId) {
                    UpdateScheduler.CHECK_JOB_ID -> checkAndDownloadUpdate(this@UpdateJobService, entryPoint)
                    UpdateScheduler.INSTALL_JOB_ID -> installWhenIdle(this@UpdateJobService, entryPoint)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("UpdateJobs", "Update job ${params.jobId} failed", e)
            }
            // This runs after success or any ordinary exception. Passing false asks for no
            // reschedule.
            jobFinished(params, false)
        }
        // Returning true tells the system the work continues asynchronously until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        scopes.remove(params.jobId)?.cancel()
        // Interrupted work is rescheduled.
        return true
    }

    private companion object {

        suspend fun checkAndDownloadUpdate(service: UpdateJobService, entryPoint: UpdateEntryPoint) {
            val component = entryPoint as AppComponent
            val prefs = component.updatePreferencesProvider.get()
            val autoInstall = prefs.autoInstallEnabled.first()
            // With download off but install on, the check still proceeds, because installing needs
            // a downloaded APK.
            if (!prefs.autoDownloadEnabled.first() && !autoInstall) return
            val downloader = component.updateDownloaderProvider.get()
            downloader.pruneStaleDownloads()
            val channel = prefs.currentChannel()
            // getOrThrow turns a failed fetch into an exception, which onStartJob logs.
            val release = component.updateCheckerProvider.get().fetchLatest(channel).getOrThrow()
            val now = System.currentTimeMillis()
            // The check time is saved before the version comparison, so it is recorded even when
            // no newer release exists.
            CoroutineRunner.runWith(prefs.ioContext) { prefs.saveLastCheckTime(now) }
            if (!VersionChecker.isNewer(release.version, update.AppVersion.CURRENT)) return
            val version = release.version
            // A version that was already handed to the installer is not fetched again.
            if (version == prefs.lastAutoInstallVersion.first()) return
            downloader.download(release) { }.getOrThrow()
            Log.d("UpdateJobs", "Downloaded ${release.version} in the background")
            if (autoInstall) {
                UpdateScheduler.scheduleIdleInstall(service.applicationContext)
            }
        }

        suspend fun installWhenIdle(service: UpdateJobService, entryPoint: UpdateEntryPoint) {
            val component = entryPoint as AppComponent
            val prefs = component.updatePreferencesProvider.get()
            val context = service.applicationContext
            // Unattended installs need API 31+ and an installer allowed to update without a prompt.
            if (Build.VERSION.SDK_INT < 31 || !UpdateInstaller.canInstallWithoutPrompt(context)) return
            if (!prefs.autoInstallEnabled.first()) return
            // Returns early when no download is pending.
            val (version, apk) = component.updateDownloaderProvider.get().pendingDownload() ?: return
            if (version == prefs.lastAutoInstallVersion.first()) return
            Log.d("UpdateJobs", "Installing $version while the device is idle")
            // The version is saved before the install starts, so later runs skip it even if this
            // install fails.
            CoroutineRunner.runWith(prefs.ioContext) { prefs.saveLastAutoInstallVersion(version) }
            UpdateInstaller.install(service.applicationContext, apk, true, true)
        }
    }
}
