package app.player

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the Authorization header on requests that don't carry one yet; an
 * existing value is left untouched.
 */
class AuthHeaderInterceptor(private val authorization: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // A request that already carries an Authorization header is sent unchanged.
        val request = if (original.header("Authorization") == null) {
            original.newBuilder()
                .header("Authorization", authorization)
                .build()
        } else {
            original
        }
        return chain.proceed(request)
    }
}
