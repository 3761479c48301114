/*
 * Retries an OkHttp request once when it throws SSLException; an exception from the retry
 * propagates to the caller.
 */
package app.player

import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response

class SslRetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: SSLException) {
            chain.proceed(request)
        }
    }
}
