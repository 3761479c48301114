// Stand-in for androidx.metrics:metrics-performance (PerformanceMetricsState), which no registry this build
// reaches serves: the UI states a view hierarchy reports (the home screen's "HomeScroll" and "HomeScreen"),
// one holder per hierarchy root, with only the members the app calls.
package androidx.metrics.performance

import android.view.View
import java.util.WeakHashMap

class PerformanceMetricsState internal constructor() {
    private val states = LinkedHashMap<String, String>()

    /** Sets [stateName] to [state]; the state is reported with the frames until it is removed. */
    fun putState(stateName: String, state: String) {
        synchronized(states) { states[stateName] = state }
    }

    fun removeState(stateName: String) {
        synchronized(states) { states.remove(stateName) }
    }

    /** The hierarchy's holder; [state] stays null until a frame tracker (JankStats, not in the build) sets one, as in the library. */
    class Holder internal constructor() {
        var state: PerformanceMetricsState? = null
    }

    companion object {
        private val holders = WeakHashMap<View, Holder>()

        /** The holder of [view]'s hierarchy (kept per root view). */
        @JvmStatic
        fun getHolderForHierarchy(view: View): Holder = synchronized(holders) {
            holders.getOrPut(view.rootView ?: view) { Holder() }
        }
    }
}
