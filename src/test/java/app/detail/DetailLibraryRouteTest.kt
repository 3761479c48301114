/*
 * Adds a title to the library from its detail page and checks that the choice is stored and not
 * just shown. After adding, the test pops back to home, reopens the title and expects the remove
 * button again. It then opens the library route and expects the title listed there.
 */
package app.detail

import app.home3.addTopMovies
import app.home3.installOnClassicHome
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.addon.AddonServerStub

/**
 * The detail page's library button runs the first-commit ToggleLibraryEntryLambda (its message through SyncHelpersKt's
 * withAppLocale): the title stays in the library and the library route lists it.
 */
@RunWith(RobolectricTestRunner::class)
class DetailLibraryRouteTest {
    /**
     * The stub is built and installed in the property initializer, before any test runs.
     * addTopMovies returns the addon whose meta map then receives the "Abyss" entry that the
     * detail page opens.
     */
    private val server = AddonServerStub().also { s ->
        addTopMovies(s).metas["tt1"] = AddonServerStub.Item("tt1", "movie", "Abyss")
        installOnClassicHome(s)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aTitleAddedOnItsDetailPage_staysAddedWhenOpenedAgain_andTheLibraryListsIt() {
        val nav = launchAtHome().navController!!
        awaitMain("home") { "Abyss" in texts() }
        click("Abyss")
        // The detail page must show the add button first; its label changing on the next step is
        // the only sign that the toggle ran.
        awaitMain("detail") { "Add to library" in texts() }
        click("Add to library")
        awaitMain("added") { "Remove from library" in texts() }
        nav.popBackStack()
        // Waiting for the remove label to vanish ensures the detail page is gone before it is
        // reopened, so the next check reads a freshly opened page.
        awaitMain("home again") { "Abyss" in texts() && "Remove from library" !in texts() }
        click("Abyss")
        awaitMain("detail again") { "Remove from library" in texts() }
        // Navigates by the literal route name, without going through any on-screen control.
        nav.navigate("library")
        awaitMain("library") { nav.currentDestination?.route == "library" && "Abyss" in texts() }
    }
}
