package app.window2

import android.content.ContextWrapper

/** Density helper for platforms before API 34: reads the context's display metrics. */
open class BaseDensityCompatHelper : DensityCompatHelper {
    override fun getDensity2(context: ContextWrapper): Float =
        context.resources.displayMetrics.density

    companion object {
        val DEFAULT_INSTANCE = BaseDensityCompatHelper()
    }
}
