package app.background

import android.content.Context
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import q7.UpdateScheduler

/**
 * The app's background work service, asked for once at start (BaseApplication) for what building
 * it does: it schedules the background jobs, the update check and download (UpdateJobService) and
 * the launcher channels' image refresh (TvChannelRefreshJobService).
 */
class BackgroundService(context: Context) {
    init {
        UpdateScheduler.scheduleCheck(context)
        TvChannelRefreshJobService.schedule(context)
    }
}
