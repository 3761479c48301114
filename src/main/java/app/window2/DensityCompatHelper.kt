package app.window2

import android.content.ContextWrapper

/** Reads the screen density factor of a context; one implementation per platform range. */
interface DensityCompatHelper {
    /** The density factor (1.0 at 160 dpi) for [context]. */
    fun getDensity2(context: ContextWrapper): Float
}
