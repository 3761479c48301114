package com.sysalin.tv.core.sync.androidtv

/**
 * The job that refreshes the app's launcher channels. So far only its entry point is used: the
 * application component implements [ServiceEntryPoint].
 */
class TvChannelRefreshJobService {

    /** Entry point the job reaches the application component through. No member is called. */
    interface ServiceEntryPoint
}
