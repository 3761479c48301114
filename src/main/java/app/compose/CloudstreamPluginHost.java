/*
 * A w1.p_2 node whose O and O0 both call w2.q_2.r with itself, TraversalKey.KEY and a new
 * TraversalCallback: O passes 0 and O0 passes 1.
 */
package app.compose;

import com.sysalin.tv.core.plugin.cloudstream.CloudstreamPluginHelper;

import w2.f2_2;

public final class CloudstreamPluginHost extends w1.p_2 implements f2_2 {
    public CloudstreamPluginHelper cloudstreamPlugin;

    @Override
    public final void O(e3.b0 properties) {
        w2.q_2.r(this, TraversalKey.KEY, new TraversalCallback(0));
        // Throws NullPointerException if cloudstreamPlugin has not been assigned by the time O
        // runs.
        cloudstreamPlugin.getClass();
    }

    @Override
    public final void O0() {
        w2.q_2.r(this, TraversalKey.KEY, new TraversalCallback(1));
    }
}
