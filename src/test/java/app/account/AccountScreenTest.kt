package app.account

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.texts
import app.navigation.textsOf
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** The account route's screen: the sign-in instruction while signed out; for a signed-in account the sync stats, and sign-out only after its confirmation. */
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

    @Test
    fun signedInAccountShowsItsSyncStats_andSignsOutOnlyAfterConfirming() {
        val userId = server.addUser("viewer@example.org", "secret-1")
        server.addWatched(userId, 1, buildJsonObject { put("content_id", "tt1"); put("content_type", "movie") })
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        val viewModel = AccountViewModel(
            component.provider69.get() as AuthManager,
            component.provider70.get() as CloudSyncClient,
            component.provider64.get() as ProfileManager,
            component.provider67.get() as ServerSettings,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AuthScreen(viewModel = viewModel) }
        val instruction = activity.getString(com.sysalin.livetv.R.string.auth_email_instruction)
        awaitMain("signed-out form") { viewModel.uiState.value.authState is AuthState.SignedOut && instruction in texts() }
        assertTrue(texts().none { "SignedOut" in it })
        viewModel.signIn("viewer@example.org", "secret-1")
        awaitMain("stats") { viewModel.uiState.value.syncOverview != null && "Total" in texts() && "Watched" in texts() }

        // Sign out asks first; Cancel keeps the account.
        click(buttons("Sign out").first())
        awaitMain("confirmation") { "Cancel" in texts() }
        click(buttons("Cancel").single())
        awaitMain("confirmation closed") { "Cancel" !in texts() }
        assertTrue(viewModel.uiState.value.authState is AuthState.FullAccount)

        // Confirming signs out and the screen leaves the stats.
        click(buttons("Sign out").first())
        awaitMain("confirmation again") { "Cancel" in texts() }
        click(buttons("Sign out").last())
        awaitMain("signed out") { viewModel.uiState.value.authState is AuthState.SignedOut && "Total" !in texts() && instruction in texts() }
        assertFalse("Cancel" in texts())
    }
}
