package app.navigation

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import java.time.Duration
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The about route and the pages it opens (supporters, licences), from MainActivity's start; and the
 * view models of the ScreenComponent slots 4, 28 and 29 built from the graph's classes.
 */
@RunWith(RobolectricTestRunner::class)
class InfoRoutesTest {
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
            Thread.sleep(10)
        }
    }

    private fun ownTexts(node: LayoutNode): List<String> =
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

    private fun textsOf(node: LayoutNode): List<String> = node.walk().flatMap { ownTexts(it) }.toList()

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    private fun click(label: String) {
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    private fun started(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("nav host") { activity.navController?.currentBackStackEntry != null }
        return activity
    }

    @Test
    fun aboutOpensTheSupportersAndLicencePages() {
        val activity = started()
        val nav = activity.navController!!
        nav.navigate("about")
        awaitMain("about screen") { activity.getString(R.string.about_title) in texts() }

        click("Supporters and contributors")
        awaitMain("supporters route") { nav.currentDestination?.route == "supporters_contributors" }
        awaitMain("supporters screen") { "Supporters and contributors" in texts() }
        click("Back")
        awaitMain("about again") { nav.currentDestination?.route == "about" }

        click("Licences and attributions")
        awaitMain("licences route") { nav.currentDestination?.route == "licenses_attributions" }
        awaitMain("licences screen") { activity.getString(R.string.licenses_attributions_tmdb_title) in texts() }
    }

    @Test
    fun theOnDemandServerAndSupportersViewModelsComeFromTheGraph() {
        val activity = started()
        val component = component()
        val provider = ViewModelProvider(activity)
        val onDemand = provider[app.ondemand.ContentViewModel::class.java]
        assertSame(component.provider24.get(), onDemand.database)
        assertSame(component.provider23.get(), onDemand.importer)
        val server = provider[app.account.ServerConnectionViewModel::class.java]
        assertSame(component.provider69.get(), server.authManager)
        val supporters = provider[app.ui.SupportersViewModel::class.java]
        assertSame(component.provider72.get(), supporters.membershipOverviewRepository)
    }
}
