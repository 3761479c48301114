// Stand-in for androidx.tvprovider.media.tv.WatchNextProgram (androidx.tvprovider is not served
// from Maven Central): the builder setters the app calls and toContentValues(), with the columns
// of android.media.tv.TvContract.WatchNextPrograms.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms

/**
 * Unlike the library's WatchNextProgram, which also offers getters such as getTitle(), this stub
 * exposes its values only through toContentValues().
 */
class WatchNextProgram private constructor(private val values: ContentValues) {

    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder {
        private val values = ContentValues()

        fun setType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_TYPE, type) }
        fun setWatchNextType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type) }
        fun setTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_TITLE, title) }
        fun setEpisodeTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_EPISODE_TITLE, title) }
        fun setSeasonNumber(number: Int) = apply { values.put(WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, number.toString()) }
        fun setEpisodeNumber(number: Int) = apply { values.put(WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, number.toString()) }
        fun setPosterArtUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }
        fun setLastPlaybackPositionMillis(millis: Int) = apply { values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis) }
        fun setDurationMillis(millis: Int) = apply { values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, millis) }
        fun setLastEngagementTimeUtcMillis(millis: Long) = apply { values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, millis) }
        fun setInternalProviderId(id: String?) = apply { values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id) }
        fun setIntentUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri?.toString()) }

        fun build(): WatchNextProgram = WatchNextProgram(ContentValues(values))
    }
}
