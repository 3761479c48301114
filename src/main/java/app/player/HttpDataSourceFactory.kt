/*
 * Wraps each data source made by the OkHttp factory in LoggingDataSource, so all media3 reads pass
 * through it.
 */
package app.player

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource

class HttpDataSourceFactory(val upstream: OkHttpDataSource.Factory) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return LoggingDataSource(upstream.createDataSource())
    }
}
