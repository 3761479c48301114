/*
 * Drives the settings screen through the launchAt, click and texts helpers, with a
 * PellefenServerStub serving as the Pellefen service. Every check ends in DebridKeyStore, read
 * from the component. One test follows device sign-in from the provider row to a stored key and
 * the Connected label. The other stores a sort preset picked in a dialog.
 */
package app.ui

import android.content.Context
import android.os.Looper
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.debrid.PellefenServerStub

/**
 * The settings route opens the first-commit debrid settings (DebridSettingsContent, slot 39): the
 * device sign-in dialog shows the service's user code, and once it is approved the key is stored
 * and the service reads Connected.
 */
@RunWith(RobolectricTestRunner::class)
class DebridSettingsRouteTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PellefenServerStub("app-client").start() as PellefenServerStub

    @After
    fun stop() = server.stop()

    @Test
    fun deviceSignInFromTheSettingsStoresTheKey() {
        // Written before launchAt, so the sign-in started by the Pellefen click finds the server's
        // address and client id.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString("pellefen", server.baseUrl).putString("pellefen_client_id", "app-client").commit()
        launchAt("settings")
        awaitMain("debrid entry") { "Debrid services" in texts() }
        click("Debrid services")
        // Runs the navigation posted by the click before the provider list is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain("providers") { "Pellefen" in texts() }
        click("Pellefen")
        // Waits until the server has issued a code and the latest one is on screen. The longer
        // timeout covers the round trip to the server.
        awaitMain("user code", timeoutMs = 15_000) { server.userCodes().isNotEmpty() && server.userCodes().last() in texts() }
        // Some text on screen begins with the server's base URL, the address the user is shown
        // alongside the code.
        assertTrue(texts().toString(), texts().any { it.startsWith(server.baseUrl) })
        // Approving with a key lets the app's polling receive it.
        server.approve(server.userCodes().last(), "pf-key-9")
        val store = (app as SysalinApplication).b().let { it as ServiceComponent }.provider191.get() as DebridKeyStore
        // Reads the store itself, so the test checks persistence and not only what is shown.
        awaitMain("key stored", timeoutMs = 20_000) { runBlocking { store.debridSettings.first() }.apiKeyFor("pellefen") == "pf-key-9" }
        awaitMain("connected") { "Connected" in texts() }
        // Exactly one code was issued, so opening the dialog and polling did not start a second
        // sign-in.
        assertEquals(server.userCodes().size, 1)
    }

    @Test
    fun sortPickerStoresThePreset() {
        launchAt("settings")
        awaitMain("debrid entry") { "Debrid services" in texts() }
        click("Debrid services")
        awaitMain("sort row") { "Sort streams by" in texts() }
        click("Sort streams by")
        awaitMain("sort picker") { "Largest first" in texts() }
        click("Largest first")
        val store = (app as SysalinApplication).b().let { it as ServiceComponent }.provider191.get() as DebridKeyStore
        awaitMain("sort stored") {
            // The chosen preset is stored as its criteria inside the stream preferences.
            runBlocking { store.debridSettings.first() }.streamPreferences.sortCriteria == DebridSortPreset.LARGEST.criteria
        }
    }
}
