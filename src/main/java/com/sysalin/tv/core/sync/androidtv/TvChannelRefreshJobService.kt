package com.sysalin.tv.core.sync.androidtv

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import app.livetv.LiveTvRepository
import app.sidebar.ServiceComponent
import app.ui3.LiveRowViewModel
import app.livetv2.LiveRowConfig
import com.sysalin.tv.SysalinApplication
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 * The job that refreshes the app's launcher channels: it writes the logos of the live row's
 * channels into the launcher image cache (cacheDir/launcher_img/<sha1 of the logo URL>.png) that
 * LauncherImageProvider serves to the launcher.
 */
class TvChannelRefreshJobService : JobService() {

    /** Entry point the job reaches the application component through. No member is called. */
    interface ServiceEntryPoint

    private var scope: CoroutineScope? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val component = (application as SysalinApplication).b() as ServiceComponent
        val jobScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = jobScope
        jobScope.launch {
            val ok = runCatching { refreshImages(applicationContext, component.liveTvRepositoryProvider.get()) }.isSuccess
            // A failed run is retried with the scheduler's back-off.
            jobFinished(params, !ok)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        scope?.cancel()
        return true
    }

    companion object {
        const val AUTHORITY = "com.sysalin.livetv.launcherimages"

        const val JOB_ID = 7401

        /**
         * Schedules the refresh (the app's start does this) every six hours on any network; the
         * schedule is kept when it is already there.
         */
        fun schedule(context: Context) {
            val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
            if (scheduler.allPendingJobs.any { it.id == JOB_ID }) return
            scheduler.schedule(
                JobInfo.Builder(JOB_ID, ComponentName(context, TvChannelRefreshJobService::class.java))
                    .setPeriodic(6 * 60 * 60 * 1000L)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build(),
            )
        }

        fun imageDir(context: Context): File = File(context.cacheDir, "launcher_img")

        /** Cache file name of a logo: the SHA-1 of its URL in lower-case hex, as the provider accepts. */
        fun imageName(logoUrl: String): String =
            MessageDigest.getInstance("SHA-1").digest(logoUrl.toByteArray()).joinToString("") { "%02x".format(it) } + ".png"

        /** The content URI the launcher loads a logo from. */
        fun imageUri(logoUrl: String): Uri = Uri.parse("content://$AUTHORITY/" + imageName(logoUrl))

        /**
         * Writes the logo of every channel in the live row into the image cache and removes cached
         * images no channel uses any more. Returns the URIs of the row's logos, in row order.
         */
        suspend fun refreshImages(context: Context, repository: LiveTvRepository): List<Uri> {
            val config = LiveRowConfig.from(repository.store.settings.value).copy(hidePlaceholders = false)
            val entries = LiveRowViewModel.entriesFor(
                repository.channels.value,
                repository.userState.userState.first(),
                repository.programs.value,
                config,
                System.currentTimeMillis(),
            )
            val dir = imageDir(context).apply { mkdirs() }
            val uris = ArrayList<Uri>()
            val kept = HashSet<String>()
            for (entry in entries) {
                val logo = entry.channel.logo?.takeIf { it.startsWith("http") } ?: continue
                val name = imageName(logo)
                val file = File(dir, name)
                if (!file.exists()) {
                    val bytes = runCatching {
                        repository.httpClient.newCall(Request.Builder().url(logo).build()).execute().use { response ->
                            if (response.isSuccessful) response.body.bytes() else null
                        }
                    }.getOrNull() ?: continue
                    val tmp = File(dir, "$name.tmp")
                    tmp.writeBytes(bytes)
                    tmp.renameTo(file)
                }
                kept.add(name)
                uris.add(imageUri(logo))
            }
            dir.listFiles()?.filter { it.name !in kept }?.forEach { it.delete() }
            return uris
        }
    }
}
