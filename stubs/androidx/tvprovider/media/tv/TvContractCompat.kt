// Stand-in for androidx.tvprovider.media.tv.TvContractCompat (androidx.tvprovider is not served
// from Maven Central): the Watch Next members the app calls, over the platform's
// android.media.tv.TvContract.
package androidx.tvprovider.media.tv

import android.media.tv.TvContract
import android.net.Uri

/**
 * buildWatchNextProgramUri and CONTENT_URI read the platform TvContract at run time, and the
 * platform has Watch Next only from API 26, whereas the library builds these URIs itself.
 */
object TvContractCompat {
    @JvmStatic
    fun buildWatchNextProgramUri(watchNextProgramId: Long): Uri =
        TvContract.buildWatchNextProgramUri(watchNextProgramId)

    object WatchNextPrograms {
        @JvmField
        val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
        const val _ID = TvContract.WatchNextPrograms._ID
        const val COLUMN_TYPE = TvContract.WatchNextPrograms.COLUMN_TYPE
        const val COLUMN_WATCH_NEXT_TYPE = TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE
        const val COLUMN_TITLE = TvContract.WatchNextPrograms.COLUMN_TITLE
        const val COLUMN_EPISODE_TITLE = TvContract.WatchNextPrograms.COLUMN_EPISODE_TITLE
        const val COLUMN_SEASON_DISPLAY_NUMBER = TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER
        const val COLUMN_EPISODE_DISPLAY_NUMBER = TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER
        const val COLUMN_POSTER_ART_URI = TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI
        const val COLUMN_LAST_PLAYBACK_POSITION_MILLIS = TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS
        const val COLUMN_DURATION_MILLIS = TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS
        const val COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS = TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS
        const val COLUMN_INTERNAL_PROVIDER_ID = TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID
        const val COLUMN_INTENT_URI = TvContract.WatchNextPrograms.COLUMN_INTENT_URI
        const val TYPE_MOVIE = TvContract.WatchNextPrograms.TYPE_MOVIE
        const val TYPE_TV_EPISODE = TvContract.WatchNextPrograms.TYPE_TV_EPISODE
        const val WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
    }
}
