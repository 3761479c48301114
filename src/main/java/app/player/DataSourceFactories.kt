package app.player

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Factory for creating DataSource factories and OkHttp clients for Media3.
 */
object DataSourceFactories {
    
    /**
     * Creates a DataSource factory with the given default headers.
     * Uses DefaultDataSource, which delegates HTTP requests to an OkHttpDataSource.
     * 
     * @param context App context
     * @param defaultHeaders Map of HTTP headers sent with every request
     * @return DefaultDataSource.Factory wrapping OkHttpDataSource for HTTP
     */
    fun createDataSourceFactory(context: Context, defaultHeaders: Map<String, String>): DefaultDataSource.Factory {
        // Passes false, so the shared client's read timeout is kept.
        return DefaultDataSource.Factory(
            context,
            createHttpSourceFactory(defaultHeaders, false)
        )
    }

    /**
     * Creates an OkHttpDataSource factory with custom headers.
     * 
     * @param defaultHeaders Map of HTTP headers (e.g., User-Agent, Authorization)
     * @param isSeekHeavy If true, raises the read timeout to 65 seconds
     * @return HttpDataSourceFactory configured with OkHttp client
     */
    fun createHttpSourceFactory(defaultHeaders: Map<String, String>, isSeekHeavy: Boolean): HttpDataSourceFactory {
        val client = buildClient(defaultHeaders, isSeekHeavy)
        val okHttpFactory = OkHttpDataSource.Factory(client)
        
        okHttpFactory.setDefaultRequestProperties(defaultHeaders)
        
        // Ensure modern User-Agent if not provided
        if (defaultHeaders.isEmpty() || !defaultHeaders.keys.any { it.equals("User-Agent", ignoreCase = true) }) {
            // Set only when no key matches User-Agent in any letter case, so a caller's value is
            // never replaced.
            okHttpFactory.setUserAgent("Mozilla/5.0 (Linux; Android 13; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
        }

        return HttpDataSourceFactory(okHttpFactory)
    }
    
    /** The platform's default trust manager, the only one ServiceProvider kind 4's TLS context holds. */
    val trustManager: javax.net.ssl.X509TrustManager by lazy {
        javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as java.security.KeyStore?) }.trustManagers.filterIsInstance<javax.net.ssl.X509TrustManager>().first()
    }
    /** The TLS context ServiceProvider kind 4 builds, made once. */
    val sslContext: Lazy<Any?> = lazy(app.coroutines.ServiceProvider(4))
    val hostnameVerifier: javax.net.ssl.HostnameVerifier get() = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier()

    val sharedClient: OkHttpClient by lazy {
        createSharedClient()
    }

    /**
     * The one client the player's data sources and the speed test share: its own dispatcher (64
     * calls in flight, 32 a host), 15 s connect, read and write timeouts, redirects followed and
     * connection failures retried.
     */
    private fun createSharedClient(): OkHttpClient = OkHttpClient.Builder()
        .dispatcher(okhttp3.Dispatcher().apply {
            maxRequests = 64
            maxRequestsPerHost = 32
        })
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .readTimeout(15000L, TimeUnit.MILLISECONDS)
        .writeTimeout(15000L, TimeUnit.MILLISECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .retryOnConnectionFailure(true)
        .build()
    
    /**
     * Builds an OkHttpClient from the shared client, adding an auth header interceptor
     * when an Authorization header is present.
     */
    fun buildClient(defaultHeaders: Map<String, String>, isSeekHeavy: Boolean): OkHttpClient {
        // newBuilder shares this client's connection pool and dispatcher, so each call gets new
        // settings without opening a separate pool.
        val builder = sharedClient.newBuilder()
            .apply {
                if (isSeekHeavy) {
                    readTimeout(65, TimeUnit.SECONDS)
                }
            }
            
        if (defaultHeaders.isNotEmpty()) {
            val authValue = defaultHeaders.entries.firstOrNull { 
                it.key.equals("Authorization", ignoreCase = true) 
            }?.value
            if (authValue != null) {
                // An application interceptor runs once per call, so redirect follow-ups to another
                // host go without the header. It is added only when a key matches Authorization in
                // any casing, and the first such entry wins.
                builder.addInterceptor(AuthHeaderInterceptor(authValue))
            }
        }
            
        // Tuning runs last, after the seek timeout and interceptor are set.
        return PlayerTuning.configureClient(builder).build()
    }

}
