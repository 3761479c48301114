/*
 * Runs the app from a start route under Robolectric against an AddonServerStub. Each test adds
 * addons and catalogs to the stub, installs them through AddonRepositoryImpl, and saves a
 * collection whose folder holds AddonCatalogCollectionSource entries. It then opens the collection
 * editor or folder detail route and reads the screen with texts(). Edits made in the folder form
 * are checked twice: in the stored sources, which are polled because a read racing the write can
 * come back empty, and in the rows the folder detail page loads. The last test calls
 * CatalogRowMapper.mapRow directly on a row it builds itself.
 */
package app.collections

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.clickIcon
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate
import android.os.Looper
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/** The folder detail route from the app's start: each addon catalog source of the folder is a row loaded from its addon. */
@RunWith(RobolectricTestRunner::class)
class FolderDetailRowsTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with a stub that has no
     * addons. tearDown stops it.
     */
    private val server = AddonServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    /**
     * A getter, so each use reads the graph of the application that is current for the running
     * test.
     */
    private val component get() = app.b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    /**
     * Every wait in this class uses a 20 second timeout and a 20 ms step.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun folderShowsOneRowPerCatalogSourceWithItsGenreAndPagesOnMore() {
        // The 130 items alternate genres by index: even numbers are Drama and odd numbers are
        // Comedy, so "Film 3" is a comedy. The catalog declares both genre and skip extras.
        server.addAddon("movies", name = "Movie Addon").catalogs += AddonServerStub.Catalog(
            "movie", "top", "Top", extras = listOf("genre", "skip"), genres = listOf("Drama", "Comedy"),
        ).also { c -> repeat(130) { i -> c.items += AddonServerStub.Item("tt$i", "movie", "Film $i", genres = listOf(if (i % 2 == 0) "Drama" else "Comedy")) } }
        val addons = component.provider131.get() as AddonRepositoryImpl
        // The install must succeed, because the folder's first two sources name the stub.movies
        // addon.
        assertTrue(runBlocking { addons.installAddon(server.manifestUrl("movies")) } is NetworkResult.Success)
        // The three sources are the full catalog, the same catalog filtered by selectedExtraIds
        // "genre=Comedy", and one that names stub.gone, which is never installed.
        val folder = CollectionFolder(
            "f1", "Films", sources = listOf(
                AddonCatalogCollectionSource("stub.movies", "top", "movie", title = "All films"),
                AddonCatalogCollectionSource("stub.movies", "top", "movie", title = "Comedies", selectedExtraIds = "genre=Comedy"),
                AddonCatalogCollectionSource("stub.gone", "top", "movie", title = "Removed addon"),
            ),
        )
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(folder)))) }

        val activity = launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        // Seeing both an even and an odd film, with no "Loading…" left, means both loadable rows
        // have finished.
        awaitMain("rows") { texts().let { "Film 0" in it && "Film 1" in it && "Loading…" !in it } }

        val shown = texts()
        // Each row is titled with its tab's label and type, the missing addon's tab too.
        assertTrue("All films - Movies" in shown && "Comedies - Movies" in shown && "Removed addon - Movies" in shown && activity.getString(R.string.collections_editor_addon_missing, "stub.gone") in shown)
        // Each row composes a window of 40 cards; the comedy row asked its addon for the genre, so it holds odd-numbered films only.
        assertEquals(80, shown.count { it.startsWith("Film ") })
        // Takes the texts after the Comedies header up to the first text that is not a film, which
        // is that row's cards.
        val comedies = shown.drop(shown.indexOf("Comedies - Movies") + 1).takeWhile { it.startsWith("Film ") }
        // All 40 numbers are odd, for example Film 1, Film 3 and Film 5, which matches the stub's
        // Comedy items.
        assertTrue(comedies.size == 40 && comedies.all { it.removePrefix("Film ").toInt() % 2 == 1 })

        // The unfiltered row has a second page; "More" appends it, and the last page has no "More".
        click("More")
        awaitMain("second page") { "More" !in texts() }
    }

    /** The folder form's "Catalogs" lists the installed addons' catalogs; a picked one is saved as the folder's source and loads as its row. */
    @Test
    fun aCatalogPickedInTheFolderFormIsSavedAndTheFolderShowsItsTitles() {
        // A single catalog with one item and no extras.
        server.addAddon("movies", name = "Movie Addon").catalogs += AddonServerStub.Catalog("movie", "top", "Top").also { it.items += AddonServerStub.Item("tt1", "movie", "Film 1") }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("movies")) }
        val store = component.provider201.get() as CollectionStore
        runBlocking { store.saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Films"))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Films" in texts() }
        click("Edit Films")
        // "0 sources" shows that the form opened on the empty folder.
        awaitMain("folder form") { "0 sources" in texts() }
        // Catalog names only appear after the Catalogs button is pressed.
        assertFalse("Top" in texts())

        click(activity.getString(R.string.collections_editor_catalogs))
        awaitMain("catalogs listed") { "Top" in texts() && "Movie Addon" in texts() }
        click("Top")
        // The count rising to 1 and the addon name disappearing mean the pick was added and the
        // list closed.
        awaitMain("source added") { "1 sources" in texts() && "Movie Addon" !in texts() }
        assertTrue("Top" in texts())
        // Saving the source returns to the editor, and Done then leaves the editor.
        click(activity.getString(R.string.collections_editor_save_source))
        awaitMain("folder saved in the form") { "Edit Films" in texts() }
        click("Done")
        // A fresh read of the store racing its write can come back empty, so the stored source is awaited.
        awaitMain("stored") { runBlocking { store.collections.first() }.singleOrNull()?.folders?.single()?.sources == listOf(AddonCatalogCollectionSource("stub.movies", "top", "movie", "Top")) }

        // The test waits to leave the editor before navigating, so the detail page is not opened
        // on top of the editor.
        awaitMain("editor left") { activity.navController!!.currentDestination?.route?.startsWith("collection_editor") == false }
        activity.navController!!.navigate("folder_detail/c1/f1")
        // The row header is the source title "Top" followed by " - Movies".
        awaitMain("the catalog's titles") { "Film 1" in texts() && "Top - Movies" in texts() }
    }

    /**
     * The folder form's source rows: a source whose catalog or addon is gone says which, Move up on the first row
     * changes nothing, Remove takes a source out and Move down swaps two; the saved folder's rows follow that order.
     */
    @Test
    fun theFolderFormsSourceRowsMoveAndRemoveSourcesAndTheSavedFolderFollows() {
        val movies = server.addAddon("movies", name = "Movie Addon")
        // Two catalogs, "top" and "new", each holding one film: Film 1 and Film 2.
        for ((id, film) in listOf("top" to "Film 1", "new" to "Film 2")) movies.catalogs += AddonServerStub.Catalog("movie", id, id).also { it.items += AddonServerStub.Item("tt$id", "movie", film) }
        server.addAddon("series").catalogs += AddonServerStub.Catalog("series", "old", "old")
        val addons = component.provider131.get() as AddonRepositoryImpl
        runBlocking {
            addons.installAddon(server.manifestUrl("movies"))
            addons.installAddon(server.manifestUrl("series"))
            // Installing and then removing the series addon leaves a source that names an addon no
            // longer installed.
            addons.removeAddon(server.manifestUrl("series"))
        }
        val store = component.provider201.get() as CollectionStore
        val (top, new) = listOf("top", "new").map { AddonCatalogCollectionSource("stub.movies", it, "movie", "$it films") }
        // In stored order: a catalog id that movies does not have, the removed addon's catalog,
        // top, and new.
        val sources = listOf(AddonCatalogCollectionSource("stub.movies", "gone", "movie"), AddonCatalogCollectionSource("stub.series", "old", "series"), top, new)
        runBlocking { store.saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Films", sources = sources))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Films" in texts() }
        click("Edit Films")
        // Only the two resolvable movies sources show the "movie - Movie Addon" line, so two of
        // them means the rows have loaded.
        awaitMain("source rows") { texts().count { it == "movie - Movie Addon" } == 2 }
        // A lambda, so each call re-reads the screen. It keeps only the four row labels, in screen
        // order.
        val rows = { texts().filter { it in setOf("gone", "old", "Top", "New") } }
        assertEquals(listOf("gone", "old", "Top", "New"), rows())
        // The folder's source count appears exactly once.
        assertEquals(1, texts().count { it == "4 sources" })
        assertTrue(activity.getString(R.string.collections_editor_catalog_missing) in texts() && activity.getString(R.string.collections_editor_addon_missing, "stub.series") in texts())

        clickIcon("gone", activity.getString(R.string.cd_move_up))
        // Nothing is expected to change, so one idle pass is enough before comparing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("gone", "old", "Top", "New"), rows())
        // Remove on the first row, twice; then Top moves below New.
        repeat(2) { n -> click(activity.getString(R.string.collection_editor_remove_cd)); awaitMain("removed") { rows().size == 3 - n } }
        clickIcon("Top", activity.getString(R.string.cd_move_down))
        // From [Top, New], moving Top down gives [New, Top].
        awaitMain("moved") { rows() == listOf("New", "Top") }
        click(activity.getString(R.string.collections_editor_save_source))
        awaitMain("folder saved in the form") { "Edit Films" in texts() }
        click("Done")
        // The stored sources follow the form's final order: new, then top.
        awaitMain("stored") { runBlocking { store.collections.first() }.singleOrNull()?.folders?.singleOrNull()?.sources == listOf(new, top) }

        awaitMain("editor left") { activity.navController!!.currentDestination?.route?.startsWith("collection_editor") == false }
        activity.navController!!.navigate("folder_detail/c1/f1")
        awaitMain("rows") { "Film 1" in texts() && "Film 2" in texts() }
        // Each header is its source's title with " - Movies", and its film follows it. The filter
        // keeps headers and films in screen order, so the expected order is new first.
        assertEquals(listOf("new films - Movies", "Film 2", "top films - Movies", "Film 1"), texts().filter { it.endsWith("films - Movies") || it.startsWith("Film ") })
    }

    /** A catalog source's genre filter lists its catalog's genres; the picked one is stored in the source and its row holds that genre's titles only. */
    @Test
    fun aGenrePickedForACatalogSourceIsStoredAndItsRowShowsThatGenreOnly() {
        // Two items, Film 1 tagged Drama and Film 2 tagged Comedy.
        server.addAddon("movies", name = "Movie Addon").catalogs += AddonServerStub.Catalog("movie", "top", "Top", extras = listOf("genre"), genres = listOf("Drama", "Comedy"))
            .also { it.items += listOf(AddonServerStub.Item("tt1", "movie", "Film 1", listOf("Drama")), AddonServerStub.Item("tt2", "movie", "Film 2", listOf("Comedy"))) }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("movies")) }
        val store = component.provider201.get() as CollectionStore
        val folder = CollectionFolder("f1", "Films", sources = listOf(AddonCatalogCollectionSource("stub.movies", "top", "movie", "Top")))
        runBlocking { store.saveAll(listOf(Collection("c1", "Picks", listOf(folder)))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Films" in texts() }
        click("Edit Films")
        val chooseGenre = activity.getString(R.string.collections_editor_choose_genre)
        awaitMain("the source's genre filter") { chooseGenre in texts() }
        // Genre names stay hidden until the picker is opened.
        assertFalse("Drama" in texts())

        click(chooseGenre)
        // The check mark on the default entry shows that no genre is chosen yet.
        awaitMain("genres listed, none picked yet") { texts().containsAll(listOf("✓ " + activity.getString(R.string.discover_genre_default), "Drama", "Comedy")) }
        click("Drama")
        // The picker closes, and Drama stays visible as the chosen value.
        awaitMain("picker closed") { "Comedy" !in texts() && "Drama" in texts() }
        click(activity.getString(R.string.collections_editor_save_source))
        awaitMain("folder saved in the form") { "Edit Films" in texts() }
        click("Done")
        // A fresh read of the store racing its write can come back empty (the README's DataStore note), so the stored source is awaited.
        val stored = { runBlocking { store.collections.first() }.singleOrNull()?.folders?.single()?.sources?.single() as? AddonCatalogCollectionSource }
        // The stored value is the bare genre name "Drama".
        awaitMain("the genre stored in the source") { stored()?.selectedExtraIds == "Drama" }

        awaitMain("editor left") { activity.navController!!.currentDestination?.route?.startsWith("collection_editor") == false }
        activity.navController!!.navigate("folder_detail/c1/f1")
        awaitMain("the genre's titles") { "Film 1" in texts() && "Top - Movies" in texts() }
        // Film 2 is the Comedy item, so the filtered row leaves it out.
        assertFalse("Film 2" in texts())
    }

    /** With "Addon name on rows" and "Type suffix on rows" switched off, a folder's row is headed by its catalog alone. */
    @Test
    fun rowsSwitchedOffInTheLayoutSettingsAreHeadedByTheirCatalogsAlone() {
        server.addAddon("movies", name = "Movie Addon").catalogs += AddonServerStub.Catalog("movie", "top", "Top").also { it.items += AddonServerStub.Item("tt1", "movie", "Film 1") }
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(server.manifestUrl("movies")) }
        val folder = CollectionFolder("f1", "Films", sources = listOf(AddonCatalogCollectionSource("stub.movies", "top", "movie", title = "All films")))
        // The layout preferences are written through their DataStore before launch, so the first
        // rows already read both switches off.
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        runBlocking {
            (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(folder))))
            layout.dataStore.edit { it[layout.catalogAddonNameEnabledKey] = false; it[layout.catalogTypeSuffixEnabledKey] = false }
        }
        launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("row headed by its catalog") { "Film 1" in texts() && "All films" in texts() }
        // On failure, the message lists the screen's texts.
        assertFalse(texts().toString(), "All films - Movies" in texts())
    }

    @Test
    fun hiddenUnreleasedItemsAndRepeatedItemsLeaveTheRow() {
        // All dates are taken relative to today, so the result does not depend on when the test
        // runs.
        val today = LocalDate.now()
        fun preview(id: String, released: String?, year: String? = null) =
            MetaPreview(id = id, type = ContentType.MOVIE, name = id, released = released, releaseInfo = year)
        val row = CatalogRow(
            "a", "A", "http://127.0.0.1:1", "top", "Top", ContentType.MOVIE, isLoading = true,
            items = listOf(
                preview("out", today.minusDays(1).toString() + "T00:00:00.000Z"),
                preview("today", today.toString()),
                preview("soon", today.plusDays(3).toString()),
                preview("nextYear", null, (today.year + 1).toString()),
                preview("undated", null),
                preview("out", null),
            ),
        )
        // With the first flag set, "soon" (three days ahead) and "nextYear" (only a next-year
        // year) leave. Yesterday's timestamp, today, the undated item and the repeated "out" all
        // stay.
        assertEquals(listOf("out", "today", "undated", "out"), CatalogRowMapper.mapRow(row, true, false).items.map { it.id })
        // With only the second flag set, every unreleased item stays and only the second "out",
        // whose id repeats, leaves.
        assertEquals(listOf("out", "today", "soon", "nextYear", "undated"), CatalogRowMapper.mapRow(row, false, true).items.map { it.id })
        // Even with both flags off, the mapped row is not loading.
        assertFalse(CatalogRowMapper.mapRow(row, false, false).isLoading)
    }
}
