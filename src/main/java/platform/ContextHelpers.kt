package platform

import android.content.Context

/** Context helpers (PrivaViaActivities kind 12). */
object ContextHelpers {
    /** The application context of [context]. */
    @JvmStatic
    fun valueFor(context: Context): Context = context.applicationContext
}
