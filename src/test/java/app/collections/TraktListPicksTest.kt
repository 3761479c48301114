/*
 * Opens the Trakt list picker in the folder form and checks that trending and popular lists are
 * offered and that a pick is saved as the folder's source. setUp starts a Trakt stub with two
 * public lists that differ in likes and saves a collection with one empty folder. openPicks walks
 * from the editor into the folder form and onto the Trakt list chip, returning the save label. The
 * second test swaps in a client id the stub does not know and expects the load error instead of
 * picks.
 */
package app.collections

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import app.trakt.startTrakt
import app.trakt.traktSettings
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** The folder form's Trakt list picks: Trakt's trending and popular lists; a picked list becomes the folder's source. */
@RunWith(RobolectricTestRunner::class)
class TraktListPicksTest {
    private val trakt = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    /**
     * Resolved from the application's component on each access and read only after "Done" has
     * written the collection.
     */
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    @Before
    fun setUp() {
        startTrakt(trakt, secret = null)
        // The two lists have 5 and 50 likes, so sorting by likes puts the second one first.
        trakt.addPublicList("bob", "best", 77, "Best films", likes = 5)
        trakt.addPublicList("carol", "classics", 78, "Classics", likes = 50)
        runBlocking { store.saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Sci-fi"))))) }
    }

    @After
    fun tearDown() = trakt.stop()

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * Launches the editor, opens the folder form, then chooses the Trakt list chip; the returned
     * save label is reused for clicks and waits.
     */
    private fun openPicks(): String {
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Sci-fi" in texts() }
        click("Edit Sci-fi")
        val save = activity.getString(R.string.collections_editor_save_source)
        awaitMain("folder form") { save in texts() }
        click(app.getString(R.string.collections_editor_trakt_list))
        return save
    }

    @Test
    fun trendingAndPopularListsAreOffered_andAPickedListIsSavedAsTheFolderSource() {
        val save = openPicks()
        val trending = app.getString(R.string.collections_editor_trakt_trending)
        val popular = app.getString(R.string.collections_editor_trakt_popular)
        // Waits for the popular heading, which comes after the trending section, so both sections
        // are on screen.
        awaitMain("picks") { popular in texts() }
        val shown = texts()
        // Trending in Trakt's order, popular by likes.
        assertEquals(listOf("Best films", "bob", "Classics", "carol"), shown.dropWhile { it != trending }.drop(1).takeWhile { it != popular })
        // Popular lists run by likes, 50 before 5, so Classics comes first.
        assertEquals(listOf("Classics", "carol", "Best films", "bob"), shown.dropWhile { it != popular }.drop(1).take(4))

        click("Classics")
        // Saving closes the folder form, and "Done" then writes the collection to the store.
        click(save)
        awaitMain("folder closed") { save !in texts() }
        click("Done")
        // A lambda, so each poll reads the store again instead of keeping a first, possibly empty,
        // result.
        val sources = { runBlocking { store.collections.first() }.singleOrNull()?.folders?.singleOrNull()?.sources.orEmpty() }
        awaitMain("saved") { sources().isNotEmpty() }
        // The saved source carries the picked list's id, slug and owner, with movie media type and
        // a rank-ascending sort.
        assertEquals(
            listOf(TraktCollectionSource(traktListId = 78, slug = "classics", username = "carol", title = "Classics", mediaType = "movie", sortBy = "rank", sortHow = "asc")),
            sources(),
        )
    }

    @Test
    fun listsTraktRefusesShowWhy_andNoPicks() {
        // An app client id Trakt doesn't know is answered 403.
        traktSettings(trakt, "unknown-client", null)
        openPicks()
        awaitMain("error") { app.getString(R.string.collections_editor_error_load_trakt_lists) in texts() }
        // A refused load leaves neither picks nor a loading placeholder behind.
        assertTrue("Classics" !in texts() && "Loading…" !in texts())
    }
}
