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

    /** Schedules the install job to run once the device is idle. */
    fun scheduleIdleInstall(context: Context) {
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
        val job = JobInfo.Builder(INSTALL_JOB_ID, ComponentName(context, UpdateJobService::class.java))
            .setRequiresDeviceIdle(true)
            .build()
        scheduler.schedule(job)
    }
}
