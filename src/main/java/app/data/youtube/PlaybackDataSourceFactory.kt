package app.data.youtube

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource

/**
 * The data sources the trailer player reads resolved YouTube stream URLs through (app.ui4.MediaSourceLoader
 * merges a video and an audio stream built from one factory): plain HTTP(S), following redirects even
 * between http and https, as the stream hosts redirect.
 */
class PlaybackDataSourceFactory : DataSource.Factory {
    private val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

    override fun createDataSource(): DataSource = http.createDataSource()
}
