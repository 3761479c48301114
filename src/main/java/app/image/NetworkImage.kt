package app.image

/** The compiled-form network image: [url] drawn by coil over [modifier]; alignment, scale, alpha and the flags are kept unused. */
@Suppress("UNUSED_PARAMETER")
fun NetworkImage(url: String?, contentDescription: String?, modifier: w1.q_2, alignment: Any?, contentScale: Any?, alpha: Float,
                 composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
    androidx.compose.runtime.internal.invokeComposable({ coil.compose.AsyncImage(url, contentDescription, modifier) }, composer, changed)
}
