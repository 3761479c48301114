package app.account

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * The account route's first-commit sign-in screen (AuthScreenKt) against the stub backend: on a custom
 * server it shows the e-mail form; a wrong password comes back as the form's error, the right one
 * shows the account (its e-mail and stats), and sign-out asks first. On the official server it shows the
 * backend's QR sign-in code with the link to enter it at, which a phone signed in to the account approves.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    /** The official server's address points at the stand-in for the run. */
    @Before
    fun pointTheOfficialServerAtTheStandIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, 0).edit()
            .putString(ServerSettings.KEY_OFFICIAL_BASE_URL, server.baseUrl).commit()
    }

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /** The innermost clickable nodes showing [label], in composition order. */
    private fun buttons(label: String): List<LayoutNode> {
        val all = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }.toList()
        val least = all.minOfOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        return all.filter { textsOf(it).size == least }
    }

    private fun click(node: LayoutNode) = node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()

    /** Sends [code] to the [index]th text field of the screen (0 e-mail, 1 password). */
    private fun key(index: Int, code: Int) {
        val field = UiNodes.allNodes().filter { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }
            .toList()[index]
        field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
            .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(index: Int, text: String) = text.forEach { c ->
        key(index, when (c) {
            in 'a'..'z' -> android.view.KeyEvent.KEYCODE_A + (c - 'a')
            in '0'..'9' -> android.view.KeyEvent.KEYCODE_0 + (c - '0')
            '@' -> android.view.KeyEvent.KEYCODE_AT
            '.' -> android.view.KeyEvent.KEYCODE_PERIOD
            else -> android.view.KeyEvent.KEYCODE_MINUS
        })
    }

    @Test
    fun emailSignInShowsTheErrorThenTheAccount_andSignsOutOnlyAfterConfirming() {
        server.addUser("viewer@example.org", "secret-1")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        val activity = launchAt("account")
        val viewModel = { ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[AccountViewModel::class.java] }
        val instruction = activity.getString(com.sysalin.livetv.R.string.auth_email_instruction)
        awaitMain("e-mail form") { instruction in texts() && "Email" in texts() && "Password" in texts() }
        assertTrue(texts().none { "SignedOut" in it })

        // A wrong password: the backend's refusal comes back as the form's error.
        type(0, "viewer@example.org")
        type(1, "wrong-1")
        awaitMain("typed") { "Email" !in texts() && "Password" !in texts() }
        click(buttons("Sign in").single())
        awaitMain("error") { viewModel().uiState.value.error.let { it != null && it in texts() } }
        assertFalse(viewModel().uiState.value.authState is AuthState.FullAccount)

        // The right password: the account's e-mail, the synced-data note and its stats.
        repeat("wrong-1".length) { key(1, android.view.KeyEvent.KEYCODE_DEL) }
        type(1, "secret-1")
        click(buttons("Sign in").single())
        val synced = activity.getString(com.sysalin.livetv.R.string.auth_qr_synced_data)
        awaitMain("account") {
            viewModel().uiState.value.connectedStats != null && "viewer@example.org" in texts() && synced in texts() && "In progress" in texts()
        }
        assertFalse(instruction in texts())

        // Sign out asks first; Cancel keeps the account.
        click(buttons("Sign out").first())
        awaitMain("confirmation") { "Cancel" in texts() }
        click(buttons("Cancel").single())
        awaitMain("confirmation closed") { "Cancel" !in texts() }
        assertTrue(viewModel().uiState.value.authState is AuthState.FullAccount)

        // Confirming signs out and the screen shows the e-mail form again.
        click(buttons("Sign out").first())
        awaitMain("confirmation again") { "Cancel" in texts() }
        click(buttons("Sign out").last())
        awaitMain("signed out") { viewModel().uiState.value.authState is AuthState.SignedOut && instruction in texts() && "In progress" !in texts() }
    }

    /** What a phone signed in to the account does with the code the TV shows: approve_tv_login. */
    private fun approveFromAPhone(email: String, password: String, userCode: String) {
        fun post(path: String, body: String, token: String?): java.net.HttpURLConnection =
            (java.net.URL(server.baseUrl + path).openConnection() as java.net.HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                token?.let { setRequestProperty("Authorization", "Bearer $it") }
                outputStream.use { it.write(body.toByteArray()) }
            }
        val session = post("/auth/v1/token?grant_type=password", """{"email":"$email","password":"$password"}""", null)
        val token = Regex("\"access_token\":\"([^\"]+)\"").find(session.inputStream.readBytes().decodeToString())!!.groupValues[1]
        assertEquals(204, post("/rest/v1/rpc/approve_tv_login", """{"p_user_code":"$userCode"}""", token).responseCode)
    }

    @Test
    fun theOfficialServersQrCodeComesFromTheBackend_expires_andIsApprovedFromAPhone() {
        val userId = server.addUser("viewer@example.org", "secret-1")
        server.setProfiles(userId, kotlinx.serialization.json.buildJsonArray {
            add(kotlinx.serialization.json.buildJsonObject { put("profile_index", 2); put("name", "Kids") })
        })
        server.tvLoginLifetimeMillis = 1_000
        val activity = launchAt("account")
        val viewModel = { ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[AccountViewModel::class.java] }
        val scan = activity.getString(com.sysalin.livetv.R.string.auth_qr_scan_instruction)
        awaitMain("qr code") { viewModel().uiState.value.qrLoginUserCode.let { it != null && it in texts() } && scan in texts() }
        // The link the backend gives, without its scheme, drawn as a QR code (not the "unavailable" placeholder).
        assertTrue(texts().toString(), "Or open ${server.baseUrl.removePrefix("http://")}/link on your phone or computer" in texts())
        assertTrue("Waiting for approval…" in texts())
        assertFalse(activity.getString(com.sysalin.livetv.R.string.auth_qr_unavailable) in texts())
        assertFalse("Email" in texts())

        // The code expires unapproved; Get a new code gets another from the backend.
        awaitMain("expired") { "The sign-in code expired" in texts() }
        server.tvLoginLifetimeMillis = 600_000
        val first = viewModel().uiState.value.qrLoginUserCode!!
        click(buttons("Get a new code").first())
        awaitMain("new code") { viewModel().uiState.value.qrLoginUserCode.let { it != null && it != first && it in texts() } }
        assertTrue(texts().toString(), texts().any { Regex("Code expires in (10:00|09:[0-5][0-9])").matches(it) })

        // A phone approves it: the TV holds the account's session and the account's profiles arrive, so the start asks
        // who is watching; once one is chosen, the account route shows the account connected.
        approveFromAPhone("viewer@example.org", "secret-1", viewModel().uiState.value.qrLoginUserCode!!)
        awaitMain("account's profiles") { "Who is watching?" in texts() && "Kids" in texts() }
        app.navigation.click("Profile 1")
        awaitMain("profile chosen") { "Who is watching?" !in texts() && activity.navController?.currentDestination != null }
        activity.navController!!.navigate("account")
        awaitMain("connected") { "Your account is connected" in texts() && "viewer@example.org" in texts() }
    }

    @Test
    fun theQrSignInsTermsLinkOpensTheTermsPage() {
        val activity = launchAt("account")
        val link = activity.getString(com.sysalin.livetv.R.string.auth_qr_terms_link)
        awaitMain("terms link") { link in texts() }
        click(buttons(link).single())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, started.action)
        assertEquals("https://app.example/terms", started.dataString)
    }
}
