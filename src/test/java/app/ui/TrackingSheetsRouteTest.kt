package app.ui

import android.content.Context
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ixrivo.IxrivoServerStub
import stubserver.trakt.TraktServerStub
import stubserver.privavia.PrivaViaServerStub
import android.view.KeyEvent
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.input.key.KeyInputElement
import com.sysalin.tv.data.local.AddonLocalStore
import app.trakt.startTrakt
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.local.ListSettingsEntity
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/** The first-commit tracking account rows (TrackingAccountsContent) on the integrations route open the first-commit sign-in sheets (TrackingConnectionKt), PrivaVia's its key entry. */
@RunWith(RobolectricTestRunner::class)
class TrackingSheetsRouteTest {
    private val server = IxrivoServerStub()
    private val trakt = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server.start()
        server.clients.add("tv-app")
        server.pinIntervalSec = 1
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(IxrivoApi.KEY_BASE_URL, server.baseUrl).putString(IxrivoApi.KEY_CLIENT_ID, "tv-app").commit()
    }

    @After
    fun tearDown() {
        server.stop()
        // Only the Trakt test starts its stand-in.
        runCatching { trakt.stop() }
    }

    /** Clicks the last clickable node showing [label]: the sheet's button. */
    private fun clickLast(label: String) {
        UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) && textsOf(n).size == 1 }
            .last().modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun theIxrivoRowOpensThePinSignIn_andTheApprovedPinConnects() {
        val settings = (app.b() as ServiceComponent).provider117.get() as ListSettingsEntity
        runBlocking { settings.dataStore.edit { it[settings.animeIdSourceKey] = ixrivo.AnimeIdSource.KITSU.name } }
        launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        val ixrivo = app.getString(R.string.ixrivo_name)
        awaitMain("the Ixrivo row", timeoutMs = 20_000) { ixrivo in texts() }
        assertTrue(app.getString(R.string.tracking_accounts_title) in texts())
        click(ixrivo)
        val connect = app.getString(R.string.debrid_connect_provider)
        awaitMain("the sheet") { connect in texts() }
        clickLast(connect)

        awaitMain("the PIN", timeoutMs = 20_000) { server.pins.values.any { it.pin in texts() } }
        val pin = server.pins.values.single()
        server.approve(pin.pin, IxrivoServerStub.Account(42, "mika"))

        // The sheet turns to the connected account with its own Sync now (beside the sources section's).
        awaitMain("connected", timeoutMs = 20_000) { "mika" in texts() && texts().count { it == app.getString(R.string.ixrivo_sync_now) } == 2 }
        // Connected, the list shows the first commit's Ixrivo features section (SettingsItemContent).
        assertTrue(app.getString(R.string.tracking_ixrivo_features_title) in texts())
        // It shows the anime id source the settings store keeps.
        awaitMain("the stored source") { app.getString(R.string.tracking_ixrivo_anime_id_kitsu) in texts() }
        // The tokens the approved PIN gave are stored.
        val auth = (app.b() as ServiceComponent).provider108.get() as ixrivo.IxrivoAuthRepository
        assertEquals("mika", auth.state.value.username)
        assertEquals(true, auth.tokens() != null)
    }

    @Test
    fun theTraktRowOpensTheDeviceCodeSignIn_andTheApprovedCodeConnects() {
        startTrakt(trakt)
        trakt.pollIntervalSec = 1
        launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        val traktName = app.getString(R.string.trakt_name)
        awaitMain("the Trakt row", timeoutMs = 20_000) { traktName in texts() }
        click(traktName)
        val connect = app.getString(R.string.debrid_connect_provider)
        awaitMain("the sheet") { connect in texts() }
        clickLast(connect)

        // The sheet shows the code the view model's device sign-in got from Trakt.
        awaitMain("the code", timeoutMs = 20_000) { trakt.devices.values.any { it.userCode in texts() } }
        trakt.approve(trakt.devices.values.single().userCode, "alice")
        awaitMain("connected", timeoutMs = 20_000, stepMs = 50) { app.getString(R.string.trakt_disconnect) in texts() }
        // The token Trakt handed out is the one stored.
        val store = (app.b() as ServiceComponent).provider105.get() as PerformanceSettings
        assertEquals("alice", trakt.tokens[runBlocking { store.current().accessToken }])
    }

    /** Types [text] into the open key entry's field. */
    private fun type(text: String) = text.forEach { c ->
        val field = UiNodes.allNodes().first { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }
        val code = when (c) { '-' -> KeyEvent.KEYCODE_MINUS; '\b' -> KeyEvent.KEYCODE_DEL; else -> KeyEvent.keyCodeFromString("KEYCODE_" + c.uppercaseChar()) }
        field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
            .onEvent!!.invoke(androidx.compose.ui.input.key.KeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The PrivaVia row's key entry opened on the integrations route, with the device code [privaVia] gave shown. */
    private fun openPrivaViaSheetWithItsCode(privaVia: PrivaViaServerStub): com.sysalin.tv.MainActivity {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", privaVia.baseUrl).commit()
        val activity = launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        val name = app.getString(R.string.privavia_name)
        awaitMain("the PrivaVia row", timeoutMs = 20_000) { name in texts() }
        click(name)
        awaitMain("the key entry") { "Cancel" in texts() }
        clickLast(app.getString(R.string.debrid_connect_provider))
        awaitMain("the code", timeoutMs = 20_000) { privaVia.deviceCodes.values.any { it in texts() } }
        return activity
    }

    @Test
    fun thePrivaViaRowOffersADeviceCodeAndSignsInWithAKeyPrivaViaKnows_aRefusedKeySavesNothing() {
        val privaVia = PrivaViaServerStub().start() as PrivaViaServerStub
        val store = (app.b() as ServiceComponent).provider34.get() as AddonLocalStore
        // Its device sign-in shows the code PrivaVia gave.
        openPrivaViaSheetWithItsCode(privaVia)
        type("wrong-key")
        clickLast("OK")
        // PrivaVia refuses the key: the entry stays open and nothing is saved.
        awaitMain("refused") { "Cancel" in texts() }
        assertEquals(null, store.apiKey)
        val key = privaVia.issueTokens(7L).first
        type("\b".repeat(9) + key)
        clickLast("OK")
        awaitMain("connected", timeoutMs = 20_000) { "user7" in texts() && "Cancel" !in texts() }
        assertTrue(app.getString(R.string.ixrivo_status_connected) in texts())
        assertEquals(key, store.apiKey)
        privaVia.stop()
    }

    @Test
    fun thePrivaViaRowsApprovedDeviceCodeConnectsTheAccountAndClosesTheSheet() {
        val privaVia = PrivaViaServerStub().start() as PrivaViaServerStub
        privaVia.pollInterval = 1
        openPrivaViaSheetWithItsCode(privaVia)
        privaVia.approve(privaVia.deviceCodes.values.single(), 9L)
        // The approved code's account shows on the row, connected, and the sheet is closed.
        awaitMain("connected", timeoutMs = 20_000, stepMs = 50) { "user9" in texts() && "Cancel" !in texts() }
        assertTrue(app.getString(R.string.ixrivo_status_connected) in texts())
        privaVia.stop()
    }

    @Test
    fun aPrivaViaCodeLeftWithTheRouteIsDropped_theEntryOffersConnectAgain() {
        val privaVia = PrivaViaServerStub().start() as PrivaViaServerStub
        val activity = openPrivaViaSheetWithItsCode(privaVia)
        val code = privaVia.deviceCodes.values.single()
        clickLast(app.getString(R.string.action_close))
        awaitMain("the sheet closed") { "Cancel" !in texts() }
        // Leaving the route ends the code's poll; coming back, the entry offers Connect instead of the unpolled code.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("back from the route") { activity.navController?.currentDestination?.route != "trakt" }
        activity.navController!!.navigate("trakt")
        val name = app.getString(R.string.privavia_name)
        awaitMain("the PrivaVia row", timeoutMs = 20_000) { name in texts() }
        click(name)
        awaitMain("Connect offered") { "Cancel" in texts() && app.getString(R.string.debrid_connect_provider) in texts() }
        assertTrue(code !in texts())
        privaVia.stop()
    }
}
