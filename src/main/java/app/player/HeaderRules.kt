package app.player

import okhttp3.HttpUrl
import okhttp3.Request

/** Header names a redirect hop drops (HeaderMergeInterceptor): [crossHostHeaders] off [url]'s host, [sameSchemeHeaders] on its scheme. */
class PrimaryHeaderRules(val url: HttpUrl, val crossHostHeaders: Set<String>, val sameSchemeHeaders: Set<String>)

/** The second tag of the same kind as [PrimaryHeaderRules]. */
class SecondaryHeaderRules(val url: HttpUrl, val crossHostHeaders: Set<String>, val sameSchemeHeaders: Set<String>)

internal fun HttpUrl.isSameHost(other: HttpUrl): Boolean = host == other.host

internal fun HttpUrl.isSameScheme(other: HttpUrl): Boolean = scheme == other.scheme

/** This request without the named headers (the same request when there are none). */
internal fun Request.withHeaders(dropped: Set<String>): Request =
    if (dropped.isEmpty()) this else newBuilder().apply { dropped.forEach { removeHeader(it) } }.build()
