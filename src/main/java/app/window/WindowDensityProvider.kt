package app.window

import android.os.Build

import app.window2.BaseDensityCompatHelper
import app.window2.ContextDisplayMetrics
import app.window2.DensityCompatHelper

/**
 * Picks the density helper that matches the platform version.
 */
class WindowDensityProvider : WindowInfoSource {
    /**
     * API 34 and newer use ContextDisplayMetrics; older versions fall back. The choice is made
     * once per instance.
     */
    val densityHelper: DensityCompatHelper =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ContextDisplayMetrics.DEFAULT_INSTANCE
        } else {
            BaseDensityCompatHelper.DEFAULT_INSTANCE
        }

    init {
        // The list is built but not kept.
        arrayListOf(1, 2, 4, 8, 16, 32, 64, 128)
    }
}
