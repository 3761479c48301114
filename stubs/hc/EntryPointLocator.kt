// Stand-in for Hilt's EntryPoints.get under the shortened name the updater calls
// (hc.EntryPointLocator.resolve): the entry point is the application's dependency component.
package hc

import android.content.Context
import app.sidebar.BaseApplication

object EntryPointLocator {
    fun <T> resolve(context: Context, entryPoint: Class<T>): T =
        entryPoint.cast((context.applicationContext as BaseApplication).b())
}
