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
import org.junit.After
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
 * shows the account (its e-mail and stats), and sign-out asks first. On the official server it shows a
 * QR sign-in code with the link to enter it at.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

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

    @Test
    fun onTheOfficialServerTheRouteStartsAQrSignInAndShowsItsCodeAndLink() {
        val activity = launchAt("account")
        val viewModel = { ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[AccountViewModel::class.java] }
        val scan = activity.getString(com.sysalin.livetv.R.string.auth_qr_scan_instruction)
        awaitMain("qr code") { viewModel().uiState.value.qrLoginUserCode.let { it != null && it in texts() } && scan in texts() }
        // The link without its scheme, and the code's time left as minutes:seconds.
        assertTrue(texts().toString(), "Or open api.backend.example/link on your phone or computer" in texts())
        assertTrue(texts().toString(), texts().any { Regex("Code expires in (10:00|09:[0-5][0-9])").matches(it) })
        assertTrue("Get a new code" in texts())
        assertTrue("Waiting for approval…" in texts())
        // The code is drawn as a QR code, not the "unavailable" placeholder.
        assertFalse(activity.getString(com.sysalin.livetv.R.string.auth_qr_unavailable) in texts())
        assertFalse("Email" in texts())
        // Get a new code replaces the one shown.
        val first = viewModel().uiState.value.qrLoginUserCode!!
        click(buttons("Get a new code").first())
        awaitMain("new code") { viewModel().uiState.value.qrLoginUserCode.let { it != null && it != first && it in texts() } }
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
