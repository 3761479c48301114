package app.player

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The stream a subtitle download is routed for: its address and headers (LambdaDispatcher3 kind 2). */
class RoutingDataSourceFactory(val streamUrl: String, val streamHeaders: Map<String, String>)

/** A GET of [base] carrying the stream's address as `url`, the stream's headers and the route's [extras] as query values. */
fun buildProxyRequest(base: HttpUrl, stream: HttpUrl?, headers: Map<String, String>, extras: Map<String, String>): Request {
    val url = base.newBuilder().apply {
        if (stream != null) addQueryParameter("url", stream.toString())
        extras.forEach { (k, v) -> addQueryParameter(k, v) }
    }.build()
    return Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
}

private val proxyClient by lazy { OkHttpClient() }

fun executeRequest(request: Request): Response = proxyClient.newCall(request).execute()
