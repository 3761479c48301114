package app.window2

import android.content.ContextWrapper
import app.window.WindowMetrics

/** Builds the [WindowMetrics] (bounds and density) of a context's window. */
interface WindowMetricsSource {
    fun createDisplayInfo(context: ContextWrapper, densityCompatHelper: DensityCompatHelper): WindowMetrics
}
