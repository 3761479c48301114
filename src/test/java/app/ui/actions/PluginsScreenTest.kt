package app.ui.actions

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.PluginDataStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PluginRepoServer

/** The plugins route's screen shows the repositories and the outcome of the view model's changes. */
@RunWith(RobolectricTestRunner::class)
class PluginsScreenTest {
    private val server = PluginRepoServer().start() as PluginRepoServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
            Thread.sleep(10)
        }
    }

    private fun ownTexts(node: LayoutNode): List<String> =
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    @Test
    fun anAddedRepositoryAppearsOnTheScreen_andItsMessageClearsAfterThreeSeconds() {
        server.publish("main", "Main scrapers", listOf(PluginRepoServer.Scraper("alpha", "Alpha")))
        val viewModel = PluginViewModel(component.provider90.get() as PluginManager, component.provider89.get() as PluginDataStore)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PluginsScreen(viewModel = viewModel, onBackPress = {}) }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onAction(AddRepository(server.manifestUrl("main")))
        awaitMain("repository card") { texts().any { "Main scrapers" in it } }
        awaitMain("message shown") { texts().any { "Repository added" in it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        awaitMain("message cleared") { viewModel.uiState.value.successMessage == null }
        assertNull(viewModel.uiState.value.errorMessage)
    }
}
