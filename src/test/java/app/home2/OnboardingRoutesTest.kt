package app.home2

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A fresh install opens at the experience mode screen; its cards and the layout screen's Continue lead to home. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRoutesTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val experience get() = component.provider198.get() as ExperienceModeDataStore
    private val layout get() = component.provider197.get() as LayoutPreferenceDataStore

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

    /** Clicks the innermost clickable node showing [label]. */
    private fun click(label: String) {
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    private fun startAtExperienceModeScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("experience mode screen") {
            activity.navController?.currentDestination?.route == "experience_mode_selection" &&
                app.getString(R.string.experience_mode_choose_title) in texts()
        }
        return activity
    }

    @Test
    fun advanced_opensLayoutSelection_andContinueStoresThePickedLayoutAndLandsOnHome() {
        val nav = startAtExperienceModeScreen().navController!!
        click(app.getString(R.string.experience_mode_advanced))
        awaitMain("layout selection") {
            nav.currentDestination?.route == "layout_selection" && app.getString(R.string.layout_selection_welcome) in texts()
        }
        assertEquals(ExperienceMode.ADVANCED, runBlocking { experience.modeFlow.first() })

        // A card only changes the screen's pick; Continue stores it and goes home.
        click(HomeLayout.GRID.name)
        click(app.getString(R.string.layout_selection_continue))
        awaitMain("home") { nav.currentDestination?.route == "home" }
        awaitMain("stored layout") { runBlocking { layout.homeLayout.first() } == HomeLayout.GRID }
    }

    @Test
    fun essential_goesStraightHome_withTheModernLayout() {
        val nav = startAtExperienceModeScreen().navController!!
        click(app.getString(R.string.experience_mode_essential))
        awaitMain("home") { nav.currentDestination?.route == "home" }
        assertEquals(ExperienceMode.ESSENTIAL, runBlocking { experience.modeFlow.first() })
        assertEquals(HomeLayout.MODERN, runBlocking { layout.homeLayout.first() })
    }
}
