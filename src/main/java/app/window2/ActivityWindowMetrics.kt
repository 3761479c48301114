/*
 * Reads the current window bounds from WindowManager.currentWindowMetrics, either straight for an
 * activity or, for a context, paired with the density from that context's resources into a
 * WindowMetrics. The class keeps no fields, so calls need no order and the two companion instances
 * behave alike.
 */
package app.window2

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.WindowManager
import app.window.WindowMetrics

internal class ActivityWindowMetrics : WindowBoundsSource, WindowMetricsSource {
    override fun currentBounds(activity: Activity): Rect {
        val metrics = activity.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
        return metrics.bounds
    }

    override fun createDisplayInfo(
        context: ContextWrapper,
        densityCompatHelper: DensityCompatHelper
    ): WindowMetrics {
        val display = context.getSystemService(WindowManager::class.java)!!
        // Density comes from the context's resources, so the passed densityCompatHelper is never
        // consulted.
        val density = context.resources.displayMetrics.density
        val bounds = display.currentWindowMetrics.bounds
        return WindowMetrics(bounds, density)
    }

    companion object {
        val ACTIVITY_INSTANCE = ActivityWindowMetrics()
        val CONTEXT_INSTANCE = ActivityWindowMetrics()
    }
}
