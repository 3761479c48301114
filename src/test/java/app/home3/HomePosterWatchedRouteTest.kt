/*
 * Marks a film watched and then unwatched from the poster dialog on the classic home. It checks
 * the dialog's labels, the stored watched state and the check mark on the poster. The dialog opens
 * with a long press on the poster's clickable element, and after each click the test polls until
 * the dialog is gone and the repository agrees.
 */
package app.home3

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.flow.WatchProgressRepository
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The home poster dialog (the first commit's DialogButtonsContent) and its watched action, WatchToggleAction: it marks a film watched, and unwatched again. */
@RunWith(RobolectricTestRunner::class)
class HomePosterWatchedRouteTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Long-presses the clickable node with the fewest texts whose texts start with label, so it
     * still matches once the name carries a check mark; fails on the !! when no such node exists.
     */
    private fun longPress(label: String) {
        // A watched poster shows its name with a check mark.
        UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n).any { it.startsWith(label) } }
            .minByOrNull { textsOf(it).size }!!.modifier.elements.filterIsInstance<ClickableElement>().first().performLongClick()
    }

    @Test
    fun markWatchedFromThePosterDialog_thenUnwatched() {
        launchAtHome()
        awaitMain("catalog row") { "Abyss" in texts() }
        // Taken from the component the app uses, so it reads the state the dialog writes.
        val progress = ((app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as WatchProgressRepository)
        val markWatched = "Mark as watched"
        val markUnwatched = "Mark as unwatched"

        longPress("Abyss")
        awaitMain("dialog") { markWatched in texts() }
        click(markWatched)
        // Both must hold: the dialog has closed and the watched state for tt1 reads true.
        awaitMain("watched") { markWatched !in texts() && runBlocking { progress.observeWatched("tt1", null).first() } }

        // Once watched, the poster text is the name followed by a check mark.
        awaitMain("check mark") { "Abyss \u2713" in texts() }
        longPress("Abyss")
        // The same dialog now offers the opposite action, which shows it read the watched state.
        awaitMain("dialog shows watched") { markUnwatched in texts() }
        click(markUnwatched)
        awaitMain("unwatched") { markUnwatched !in texts() && !runBlocking { progress.observeWatched("tt1", null).first() } }
        assertFalse(runBlocking { progress.observeWatched("tt1", null).first() })
    }
}
