package q7

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.sysalin.tv.updater.UpdateJobService

/** The update jobs of UpdateJobService: the background check and the install while idle. */
object UpdateScheduler {
    const val CHECK_JOB_ID = 7301
    const val INSTALL_JOB_ID = 7302

    /**
     * Schedules the background check and download (the app's start does this) to run once a day on
     * any network; the job itself goes ahead only with automatic download or install on. The
     * schedule is kept when it is already there.
     */
    fun scheduleCheck(context: Context) {
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
        if (scheduler.allPendingJobs.any { it.id == CHECK_JOB_ID }) return
        val job = JobInfo.Builder(CHECK_JOB_ID, ComponentName(context, UpdateJobService::class.java))
            .setPeriodic(24 * 60 * 60 * 1000L)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
        scheduler.schedule(job)
    }

    /** Schedules the install job to run once the device is idle. */
    fun scheduleIdleInstall(context: Context) {
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
        val job = JobInfo.Builder(INSTALL_JOB_ID, ComponentName(context, UpdateJobService::class.java))
            .setRequiresDeviceIdle(true)
            .build()
        scheduler.schedule(job)
    }
}
