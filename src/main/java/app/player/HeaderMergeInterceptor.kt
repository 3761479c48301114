/*
 * Rebuilds each request with header names gathered from two optional tags before passing it on.
 * Per tag present, crossHostHeaders are added when isSameHost says the URL differs from the tag's
 * url, and sameSchemeHeaders when isSameScheme matches.
 */
package app.player

import okhttp3.Interceptor
import okhttp3.Response

internal object HeaderMergeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // LinkedHashSet drops duplicates and keeps primary-tag names ahead of secondary ones.
        val mergedHeaders = LinkedHashSet<String>()

        request.tag(PrimaryHeaderRules::class.java)?.let { rules ->
            val requestUrl = rules.url
            if (!url.isSameHost(requestUrl)) mergedHeaders += rules.crossHostHeaders
            if (url.isSameScheme(requestUrl)) mergedHeaders += rules.sameSchemeHeaders
        }

        request.tag(SecondaryHeaderRules::class.java)?.let { rules ->
            val requestUrl = rules.url
            if (!url.isSameHost(requestUrl)) mergedHeaders += rules.crossHostHeaders
            if (url.isSameScheme(requestUrl)) mergedHeaders += rules.sameSchemeHeaders
        }

        return chain.proceed(request.withHeaders(mergedHeaders))
    }
}
