/*
 * Writes the discover location straight into the layout DataStore, then starts MainActivity and
 * waits until its root state holds that value.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The discover location stored under the first-commit key is what the app's root state reads at start. */
@RunWith(RobolectricTestRunner::class)
class DiscoverPreferenceKeysTest {
    @Test
    fun theStoredDiscoverLocationReachesTheRootStateAtStart() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        // The value is stored as the enum's name and written before the activity is built, so the
        // first read at start already finds it.
        runBlocking { layout.dataStore.edit { it[DiscoverPreferenceKeys.discoverLocationKey] = DiscoverLocation.IN_SIDEBAR.name } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The root state does not hold the value as soon as setup returns, so awaitMain polls the
        // condition with a 20 s limit.
        awaitMain("discover location in the sidebar", timeoutMs = 20_000) {
            activity.rootState.discoverLocation.value == DiscoverLocation.IN_SIDEBAR
        }
    }
}
