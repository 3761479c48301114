/*
 * Callback that forwards all eight arguments to host.updateScrollState, then stores the third
 * argument as the host's pending focus key and replaces the hero job for that key.
 */
package app.home3

import app.home.CatalogRowState
import kotlin.jvm.functions.Function8

internal class ContinueWatchingLambda(private val host: HomeViewModel) : Function8<Int, Int, String?, Map<String?, CatalogRowState>, Map<String?, CatalogRowState>, Map<*, *>, Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int, p3: String?, p4: Map<String?, CatalogRowState>, p5: Map<String?, CatalogRowState>, p6: Map<*, *>, p7: Int, p8: Int) {
        host.updateScrollState(p1, p2, p3, p4, p5, p6, p7, p8)
        host.pendingFocusKey = p3
        with(HomeHelpers) { host.replaceHeroJob(p3) }
    }
}
