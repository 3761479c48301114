package app.player

import okhttp3.HttpUrl
import okhttp3.Request

/** Header names a redirect hop drops (HeaderMergeInterceptor): [crossHostHeaders] off [url]'s host, [sameSchemeHeaders] on its scheme. */
class PrimaryHeaderRules(val url: HttpUrl, val crossHostHeaders: Set<String>, val sameSchemeHeaders: Set<String>) {
    /** Every header name the tag lists (a permissive retry drops them all). */
    val headers: Set<String> get() = crossHostHeaders + sameSchemeHeaders
}

/** The second tag of the same kind as [PrimaryHeaderRules]. */
class SecondaryHeaderRules(val url: HttpUrl, val crossHostHeaders: Set<String>, val sameSchemeHeaders: Set<String>) {
    val headers: Set<String> get() = crossHostHeaders + sameSchemeHeaders
}

/** SubtitleFetcher's names for the two tags. */
typealias StreamHeadersTag = PrimaryHeaderRules
typealias SubtitleHeadersTag = SecondaryHeaderRules

internal fun HttpUrl.isSameHost(other: HttpUrl): Boolean = host == other.host

internal fun HttpUrl.isSameScheme(other: HttpUrl): Boolean = scheme == other.scheme

/** This request without the named headers (the same request when there are none). */
internal fun Request.withHeaders(dropped: Set<String>): Request =
    if (dropped.isEmpty()) this else newBuilder().apply { dropped.forEach { removeHeader(it) } }.build()
