package app.playback

import kotlinx.coroutines.Job

/** Whether the Zidoo player's status monitor runs (pick: the monitor job set here is active). */
object RateSearcher {
    @JvmField var zidooMonitor: Job? = null

    @JvmStatic fun isZidooMonitorRunning(): Boolean = zidooMonitor?.isActive == true
}
