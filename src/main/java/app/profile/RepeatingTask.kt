/*
 * Runs two passes. Each pass sends an object chosen by kind to `b1.a(coroutineContext).k`. It then
 * calls the checker once and discards the outcome.
 */
package app.profile

import app.util.TorrentFileMapper
import b2.z_2
import com.sysalin.tv.core.plugin.cloudstream.CloudstreamPluginHelper
import g1.b1
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class RepeatingTask(
    val kind: Int,
    val checker: z_2,
) {
    // Waits for two frames, then calls the checker and ignores any failure.
    suspend operator fun invoke(scope: CoroutineScope) {
        val total = 2
        var index = 0
        while (index < total) {
            // For kind 0 to 6 the argument is 22 plus kind, so kind 3 gives 25. Other kinds always
            // use TorrentFileMapper(20).
            if (kind in 0..6) {
                b1.a(coroutineContext).k(CloudstreamPluginHelper(22 + kind))
            } else {
                b1.a(coroutineContext).k(TorrentFileMapper(20))
            }
            index++
        }
        // runCatching catches every Throwable, including cancellation exceptions thrown by
        // checker.a().
        runCatching { checker.a() }
    }
}
