/*
 * Reads density and bounds from WindowManager.currentWindowMetrics: getDensity2 returns only the
 * density, while createDisplayInfo builds a WindowMetrics from both. For the latter it uses the
 * context's own WindowManager when the context is a UI context and the application context's
 * otherwise. No state is kept, so the two companion instances behave alike.
 */
package app.window2

import android.content.ContextWrapper
import android.view.WindowManager
import app.window.WindowMetrics

internal class ContextDisplayMetrics : DensityCompatHelper, WindowMetricsSource {
    override fun getDensity2(context: ContextWrapper): Float {
        val wm = context.getSystemService(WindowManager::class.java)!!
        val density = wm.currentWindowMetrics.density
        return density
    }

    override fun createDisplayInfo(
        context: ContextWrapper,
        densityCompatHelper: DensityCompatHelper
    ): WindowMetrics {
        val displayManager: WindowManager
        // The passed densityCompatHelper is unused here; bounds and density both come from one
        // WindowManager, and each !! throws if that service lookup returns null.
        if (context.isUiContext) {
            displayManager = context.getSystemService(WindowManager::class.java)!!
        } else {
            displayManager = context.applicationContext.getSystemService(WindowManager::class.java)!!
        }

        val bounds = displayManager.currentWindowMetrics.bounds
        val density = displayManager.currentWindowMetrics.density
        return WindowMetrics(bounds, density)
    }

    companion object {
        val DEFAULT_INSTANCE = ContextDisplayMetrics()
        val ALT_INSTANCE = ContextDisplayMetrics()
    }
}
