/*
 * Launches the settings route and waits for the sync line for the primary profile. It then writes
 * another active profile id into ChannelOrderStore's DataStore and waits for the line to change,
 * without relaunching.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings route shows the sync status (SyncStatusViewModel, slot 19): the account sync applies to the primary profile only. */
@RunWith(RobolectricTestRunner::class)
class SyncStatusRouteTest {
    @Test
    fun settingsShowSyncOnForThePrimaryProfileAndOffForAnother() {
        launchAt("settings")
        awaitMain("sync on") { "Cloud sync: on for this profile" in texts() }
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val store = component.provider65.get() as ChannelOrderStore
        // Writing 2 to activeProfileKey makes another profile active, and the screen picks it up
        // from the store with no further input.
        runBlocking { store.dataStore.edit { it[store.activeProfileKey] = 2 } }
        awaitMain("sync off") { "Cloud sync: primary profile only" in texts() }
    }
}
