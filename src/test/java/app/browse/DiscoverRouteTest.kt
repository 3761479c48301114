/*
 * Installs a stub addon with one genre-filtered catalog and launches the app at the discover
 * route. It reads the shown posters from the asyncImage inspectable modifiers on the layout nodes.
 * The test picks a genre, goes back to all genres, and checks the screen and the stub's request
 * log after each step. Finally it clicks a poster's card and checks that the detail route receives
 * that title's id.
 */
package app.browse

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/**
 * The discover route shows the first-commit discover screen: the installed addon's catalog with its
 * titles, its genres in the genre filter (a pick narrows the titles, All genres brings them back), and a title opens its detail page.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverRouteTest {
    private lateinit var server: AddonServerStub
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        // The catalog declares the genre and skip extras and the genres Drama and Comedy, and each
        // of its two titles has one of them.
        server.addAddon("cine", id = "cine", name = "Cine").catalogs +=
            AddonServerStub.Catalog("movie", "top", "Top Movies", extras = listOf("genre", "skip"), genres = listOf("Drama", "Comedy")).also {
                it.items += AddonServerStub.Item("tt1", "movie", "Abyss", genres = listOf("Drama"))
                it.items += AddonServerStub.Item("tt2", "movie", "Brazil", genres = listOf("Comedy"))
            }
        // The install runs before every test, but its result is not checked here.
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("cine")) }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun discoverRoute_genrePickNarrowsTheTitles_andATitleOpensItsDetail() {
        val activity = launchAt("discover")
        // The poster list is in display order, so this also checks that the catalog order is kept.
        awaitMain("catalog titles") { "Top Movies" in texts() && posters() == listOf("Abyss", "Brazil") }
        assertTrue(texts().toString(), "All genres" in texts())

        // "All genres" is the filter's current label, and clicking it opens the genre menu.
        click("All genres")
        awaitMain("genre menu") { "Comedy" in texts() && "Drama" in texts() }
        click("Comedy")
        awaitMain("comedies only") { posters() == listOf("Brazil") }
        assertTrue(server.requests.toString(), server.requests.any { "genre=Comedy" in it })
        // After the pick the filter's label reads "Comedy", so clicking it opens the menu again.
        click("Comedy")
        awaitMain("genre menu again") { "All genres" in texts() }
        click("All genres")
        // The all-genres choice must not leak its internal "__default__" value into the screen or
        // into the requests on the next line.
        awaitMain("all titles again") { posters() == listOf("Abyss", "Brazil") && "__default__" !in texts().toString() }
        assertTrue(server.requests.toString(), server.requests.none { "__default__" in it })

        clickPoster("Brazil")
        awaitMain("detail route") { activity.navController?.currentDestination?.route?.startsWith("detail") == true }
        // Brazil is tt2 in the stub catalog.
        assertEquals("tt2", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("itemId"))
    }

    /** The titles of the posters shown, in order. */
    private fun posters(): List<String> = UiNodes.allNodes().flatMap { posterNames(it) }.toList()

    /**
     * Takes the second argument of each asyncImage modifier as the poster's title.
     */
    private fun posterNames(node: LayoutNode): List<String> = node.modifier.elements.filterIsInstance<InspectableModifier>()
        .filter { it.name == "asyncImage" }.map { it.args[1].toString() }

    /** Clicks the card showing the poster of [name]. */
    private fun clickPoster(name: String) {
        // Every clickable ancestor of the poster qualifies, so the one with the smallest subtree
        // is taken, which is the card itself rather than an outer container.
        val card = UiNodes.allNodes().filter { n ->
            n.modifier.elements.any { it is ClickableElement } && n.walk().any { name in posterNames(it) }
        }.minByOrNull { it.walk().count() } ?: error("no poster $name in ${posters()}")
        card.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }
}
