/*
 * Drives the Trakt integrations route against local Trakt and addon servers, with a user signed in
 * before each test. One test picks Trakt as the library source. The other turns comments off and
 * then on, checking a title's detail page against the Trakt server's request log and its shown
 * comment. Stored values are read from the ListSettingsEntity that provider117 hands out.
 */
package app.settings

import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.navigation.textsOf
import app.navigation.toggleIs
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import app.trakt.signInTrakt
import app.trakt.startTrakt
import app.ui.TraktViewModel
import com.sysalin.tv.MainActivity
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub
import stubserver.trakt.TraktServerStub

/** The integrations route's Library source row and Trakt comments switch (which a title's detail page follows), signed in to Trakt. */
@RunWith(RobolectricTestRunner::class)
class IntegrationSettingsRouteTest {
    private val trakt = TraktServerStub()
    private val addons = AddonServerStub()
    /**
     * These are getters, so each use reads the running application's component instead of a value
     * captured when the test class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val settings get() = (app.b() as ServiceComponent).provider117.get() as ListSettingsEntity
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        startTrakt(trakt)
        signInTrakt(trakt, "alice")
        // Trakt is started and signed in first, so the route opens on the connected screen; its
        // comments title is awaited with a long timeout as the sign of that.
        activity = launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        awaitMain("connected", timeoutMs = 20_000, stepMs = 20) { app.getString(R.string.trakt_comments_title) in texts() }
    }

    @After
    fun tearDown() {
        trakt.stop()
        addons.stop()
    }

    /**
     * Blocks on the DataStore's first snapshot and reads one key; a key that was never written
     * gives null.
     */
    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { settings.dataStore.data.first()[key] }

    /**
     * Finds the row by its testTag among the inspectable modifiers. first() throws when no node
     * carries that tag, so call this only after the row is composed.
     */
    private fun libraryRow() = UiNodes.allNodes().first { n ->
        n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "testTag" && it.args[0] == "tracking_source_library" }
    }

    @Test
    fun theLibrarySourcePickIsStoredAndShown() {
        awaitMain("the device library") { app.getString(R.string.trakt_library_source_sysalin) in textsOf(libraryRow()) }
        click(app.getString(R.string.tracking_sources_library))
        // The dialog lists the device library beside the row's value.
        awaitMain("the dialog") { texts().count { it == app.getString(R.string.trakt_library_source_sysalin) } == 2 }
        // Picking Trakt must close the dialog, so the device library label then leaves the whole
        // screen, not only the row.
        click(app.getString(R.string.trakt_name))
        awaitMain("the Trakt library", timeoutMs = 20_000, stepMs = 20) {
            app.getString(R.string.trakt_name) in textsOf(libraryRow()) && app.getString(R.string.trakt_library_source_sysalin) !in texts()
        }
        awaitMain("stored") { runBlocking { settings.getLibrarySourceMode(1) } == LibrarySourceMode.TRAKT }
    }

    /** The switch shows the stored choice; its click stores the other, which it then shows, and its message shows in the Trakt sheet. */
    private fun flipComments(visible: Boolean, message: Int) {
        // A new screen starts from the stored choice, so one click flips it.
        val state = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[TraktViewModel::class.java].uiState
        val title = app.getString(R.string.trakt_comments_title)
        // Before the click, the state must hold the opposite of the target and the switch must
        // show it too, so this one click is what stores the target.
        awaitMain("the stored choice") { state.value.commentsVisible != visible && toggleIs(title, !visible) }
        click(title)
        awaitMain("stored") { stored(settings.commentsVisibleKey) == visible && toggleIs(title, visible) }
        click(app.getString(R.string.trakt_name))
        awaitMain("the message") { app.getString(message) in texts() }
    }

    @Test
    fun theCommentsSwitchStoresTheChoice_andATitlesPageFollowsIt() {
        // Sets up one movie, tt5 named Film, on an installed addon, with one Trakt comment on it;
        // the detail route is built against that addon's base URL.
        addons.addAddon("first", name = "First").metas["tt5"] = AddonServerStub.Item("tt5", "movie", "Film")
        runBlocking { ((app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first")) }
        trakt.addComment("movies/tt5", "fan", "great film")
        val detail = AppRoutes.detail("tt5", "movie", addons.baseUrl("first"))
        flipComments(false, R.string.trakt_comments_now_hidden)
        activity.navController!!.navigate(detail)
        awaitMain("the title", timeoutMs = 20_000, stepMs = 20) { "Film" in texts() }
        // Back on a new integrations screen: the title asked for no comments, and one click shows them again.
        activity.navController!!.navigate("trakt")
        awaitMain("connected", timeoutMs = 20_000, stepMs = 20) { app.getString(R.string.trakt_comments_title) in texts() }
        // While comments were hidden, no request to a comments path reached Trakt; the full
        // request list is the failure message.
        assertTrue(trakt.requests.toString(), trakt.requests.none { "/comments/" in it })
        flipComments(true, R.string.trakt_comments_now_shown)
        activity.navController!!.navigate(detail)
        // Once comments are shown again, the same detail page must render the comment's two parts
        // joined by a colon and a space.
        awaitMain("the comments", timeoutMs = 20_000, stepMs = 20) { "fan: great film" in texts() }
    }
}
