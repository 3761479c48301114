/*
 * Wraps each data source made by the upstream factory in a new BufferedDataSource.
 */
package app.player

import androidx.media3.datasource.DataSource

internal class WrappedDataSourceFactory(
    private val upstream: DataSource.Factory
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return BufferedDataSource(
            upstream.createDataSource()
        )
    }
}
