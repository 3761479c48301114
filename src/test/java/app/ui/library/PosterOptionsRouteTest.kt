/*
 * Runs the see-all grid under Robolectric against a stubbed addon server and checks the poster
 * options that a long press opens. Before each test, setUp seeds the stub with top movies and
 * installs it on the classic home; tearDown stops it afterwards. After each click, the test waits
 * until the opposite action becomes clickable, because an action whose change is still pending is
 * disabled. It confirms the results through the library and watch-progress repositories from the
 * application's component, and finally through the navigation back stack.
 */
package app.ui.library

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.home3.addTopMovies
import app.home3.installOnClassicHome
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The first-commit poster options (PosterOptionsContent) on the see-all grid: a long press adds to the library and marks watched. */
@RunWith(RobolectricTestRunner::class)
class PosterOptionsRouteTest {
    private lateinit var server: AddonServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    /**
     * This is a getter, so every access calls app.b() again instead of reusing a stored result.
     */
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The inner call resolves to the imported awaitMain, because this member has no timeoutMs or
     * stepMs parameters. It polls every 20 ms for up to 20 s.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /** Whether the innermost clickable showing [label] takes clicks now (an action whose change is pending does not). */
    private fun enabled(label: String) = UiNodes.allNodes()
        .filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
        .minByOrNull { textsOf(it).size }?.modifier?.elements?.filterIsInstance<ClickableElement>()?.first()?.enabled == true

    /** Long-presses the first poster of the grid (Abyss). */
    private fun longPressFirstPoster() {
        // Takes the first clickable in node order that has a long-click handler, relying on the
        // grid's first poster being that node.
        UiNodes.allNodes().flatMap { it.modifier.elements.filterIsInstance<ClickableElement>() }
            .first { it.onLongClick != null }.performLongClick()
    }

    @Test
    fun aLongPressedPosterIsAddedToTheLibrary_andMarkedWatched() {
        val nav = launchAtHome().navController!!
        nav.navigate(AppRoutes.seeAll("top", "cine", "movie", fromSearch = false))
        awaitMain("see-all grid") { "Top Movies" in texts() }
        val add = app.getString(R.string.home_poster_dialog_add_library)
        val remove = app.getString(R.string.home_poster_dialog_remove_library)

        longPressFirstPoster()
        // Waits for both the enabled add action and the title, so the click below never lands on a
        // disabled or missing action.
        awaitMain("options") { enabled(add) && "Abyss" in texts() }
        click(add)
        // The remove action becoming clickable signals that the add has finished, so the
        // repository checks below can run.
        awaitMain("added") { enabled(remove) }
        val library = component.libraryRepositoryProvider.get() as LibraryRepository
        assertTrue(runBlocking { library.isInLibrary("tt1", "movie").first() })
        // Checks that only the long-pressed title was added and not the next one.
        assertFalse(runBlocking { library.isInLibrary("tt2", "movie").first() })

        click(app.getString(R.string.home_poster_dialog_mark_watched))
        awaitMain("watched") { enabled(app.getString(R.string.home_poster_dialog_mark_unwatched)) }
        val progress = component.watchProgressRepositoryProvider.get() as WatchProgressRepository
        // Polled rather than asserted once, because the saved progress can lag behind the button's
        // switch to unwatched.
        awaitMain("progress saved") { runBlocking { progress.observeWatched("tt1", null).first() } }

        // Removing again takes it out of the library; Details opens the title's detail page.
        click(remove)
        awaitMain("removed") { enabled(add) }
        assertFalse(runBlocking { library.isInLibrary("tt1", "movie").first() })
        click(app.getString(R.string.home_poster_dialog_details))
        // Only the route prefix is checked; the item argument is verified on the next line.
        awaitMain("detail") { nav.currentDestination?.route?.startsWith("detail/") == true }
        assertEquals("tt1", nav.currentBackStackEntry!!.arguments!!.getString("itemId"))
    }

}
