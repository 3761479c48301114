/*
 * Drives the home screen under Robolectric with the home layout set to MODERN. It checks that a
 * title with saved progress shows as a continue-watching card that resumes on OK, that catalog and
 * collection cards open their destinations, and that see-all opens the catalog. setUp serves one
 * addon from a stub server and installs it through installOnClassicHome. It then switches the
 * layout to MODERN and stores a half-watched progress entry for Brazil, so each test starts from
 * an already populated home. Tests find cards by scanning composition nodes for a clickable
 * element whose texts contain a title, and press OK through the focus owner as a remote would.
 */
package app.home3

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import androidx.datastore.preferences.core.edit
import app.flow.WatchProgressRepository
import app.navigation.awaitMain
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.WatchProgress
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

/** The modern layout runs the first-commit home section (ContinueWatchingContent) over the home view model's rows. */
@RunWith(RobolectricTestRunner::class)
class HomeModernRouteTest {
    private lateinit var server: AddonServerStub
    /**
     * A getter rather than a stored field, so it is evaluated again on every access against the
     * application Robolectric created for the running test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        // runBlocking makes both writes finish before any test launches the activity, so home sees
        // MODERN and the progress entry on its first load.
        runBlocking {
            // This write must come after installOnClassicHome, which sets the same key to CLASSIC;
            // in the other order the classic layout would win.
            layout.dataStore.edit { it[layout.homeLayoutKey] = "MODERN" }
            (component.watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt2", "movie", "Brazil", videoId = "tt2", position = 50L, duration = 100L, lastWatched = 1_000L),
                null, false,
            )
        }
    }

    @After
    fun tearDown() = server.stop()

    /** Focuses [node] and presses OK on it. */
    private fun ok(node: LayoutNode) {
        // setFocus must succeed, otherwise the key events would go to whatever holds focus and the
        // test would fail later at a less telling point.
        assertTrue(FocusOwner.setFocus(node))
        // A DPAD_CENTER down at time 1000 and its up at 1050 together form one complete short
        // press of the centre key.
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_000L, ACTION_DOWN, KEYCODE_DPAD_CENTER, 0)))
        FocusOwner.dispatchKeyEvent(KeyEvent(android.view.KeyEvent(1_000L, 1_050L, ACTION_UP, KEYCODE_DPAD_CENTER, 0)))
    }

    /**
     * Returns every node on screen that carries a ClickableElement and whose texts include title
     * exactly; a card may carry further texts besides the title.
     */
    private fun clickables(title: String) =
        UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && title in textsOf(n) }.toList()

    @Test
    fun aTitleWithProgress_showsInTheContinueWatchingRow_andOkResumesIt() {
        val activity = launchAtHome()
        // Both conditions are polled together, so the OK below runs only once the
        // continue-watching card itself is on screen, not just the row's header.
        awaitMain("continue-watching card") { "Continue watching" in texts() && clickables("Brazil").any { textsOf(it).size > 1 } }
        // The first-commit card carries more than the title; the catalog row's poster shows the title alone.
        ok(clickables("Brazil").filter { textsOf(it).size > 1 }.minBy { textsOf(it).size })
        // A route starting with stream shows that OK resumed playback instead of opening a detail
        // page.
        awaitMain("resumed title") { activity.navController?.currentDestination?.route?.startsWith("stream") == true }
        // videoId tt2 matches the progress entry stored in setUp, so the resume used the saved
        // entry.
        assertEquals("tt2", activity.navController!!.currentBackStackEntry!!.arguments?.getString("videoId"))
    }

    @Test
    fun theAddonsCatalogRow_showsItsTitles_andOkOpensTheDetail() {
        val activity = launchAtHome()
        // A Brazil node whose texts are exactly the title is the catalog poster, so this waits for
        // the catalog row itself and not only the continue-watching card.
        awaitMain("catalog row") { "Abyss" in texts() && clickables("Brazil").any { textsOf(it) == listOf("Brazil") } }
        // The fewest texts again picks the innermost Abyss card over its containers.
        ok(clickables("Abyss").minBy { textsOf(it).size })
        awaitMain("detail") { activity.navController?.currentDestination?.route?.startsWith("detail") == true }
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        // tt1 is the id addTopMovies gives Abyss in the stub catalog.
        assertEquals("tt1", args.getString("itemId"))
        // The addon base URL argument starts with the stub server's URL for cine, so the detail
        // page is opened against the addon that supplied the row.
        assertTrue(args.getString("addonBaseUrl").orEmpty().startsWith(server.baseUrl("cine")))
    }

    @Test
    fun aCatalogRowsSeeAll_opensTheCatalog() {
        val activity = launchAtHome()
        awaitMain("catalog row") { "Abyss" in texts() }
        // single() also asserts that exactly one See all control is shown, the one for the sole
        // catalog row.
        ok(clickables("See all").single())
        awaitMain("see all") { activity.navController?.currentDestination?.route?.startsWith("catalog_see_all/") == true }
        // top is the catalog id addTopMovies gives Top Movies.
        assertEquals("top", activity.navController!!.currentBackStackEntry!!.arguments!!.getString("catalogId"))
    }

    @Test
    fun aStoredCollection_showsAfterTheCatalog_andOkOnItsFolderOpensTheFolder() {
        // The collection is saved before launch so home reads it on its first load; it holds one
        // folder, f1, titled Films.
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Films"))))) }
        val activity = launchAtHome()
        awaitMain("catalog and collection") { texts().let { "Abyss" in it && "Picks" in it && "Films" in it } }
        // Picks must come after Abyss in the on-screen text order, which shows the collection
        // section follows the catalog row.
        assertTrue(texts().let { it.indexOf("Picks") > it.indexOf("Abyss") })
        ok(clickables("Films").single())
        awaitMain("folder") { activity.navController?.currentDestination?.route?.startsWith("folder_detail/") == true }
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        // Both ids are compared as one pair, so a failure shows them together.
        assertEquals("c1" to "f1", args.getString("collectionId") to args.getString("folderId"))
    }
}
