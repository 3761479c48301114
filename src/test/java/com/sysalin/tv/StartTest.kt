/*
 * Checks how the application starts: its injected stores, that its settings store is the graph
 * component's own instance, the class of the launcher intent's activity, and the app name
 * resource.
 */
package com.sysalin.tv

import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start as far as it is built: the Application, its graph, the launcher entry and resources. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationStartsThroughTheGraph() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        assertNotNull(app.appCoordinator)
        assertNotNull(app.settingsDataStore)
        assertNotNull(app.preferencesDataStore)
        val component = app.b() as ServiceComponent
        assertSame(app.settingsDataStore, component.settingsDataStoreProvider.get())

        // The launch intent comes from the package manager, so this check depends on MainActivity
        // keeping its launcher entry in the manifest.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals("com.sysalin.tv.MainActivity", launch?.component?.className)
        assertEquals("Sysalin TV", app.getString(R.string.app_name))
    }
}
