package app.player

import okhttp3.OkHttpClient

/** The player's shared HTTP client, as the clients built from it reach it. */
object ExoFactoryHelper {
    fun client(): OkHttpClient = DataSourceFactories.sharedClient

    val clientLazy: Lazy<OkHttpClient> = lazy { DataSourceFactories.sharedClient }
}
