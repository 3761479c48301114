package app.collections

import android.content.Context
import android.os.Looper
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_A
import android.view.KeyEvent.KEYCODE_I
import android.view.KeyEvent.KEYCODE_L
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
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
import org.robolectric.Shadows.shadowOf
import stubserver.tmdb.TmdbServerStub

/** The folder form's TMDB name search (LoadCollectionsSuspend): collections and companies by name, a pick becomes the folder's source. */
@RunWith(RobolectricTestRunner::class)
class TmdbNameSearchTest {
    private val tmdb = TmdbServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    @Before
    fun setUp() {
        tmdb.start()
        tmdb.collections[30] = Triple("Alien Collection", "/alien.jpg", null)
        tmdb.collections[31] = Triple("Heat Collection", null, null)
        tmdb.companies[40] = "Alien Pictures" to null
        tmdb.companies[41] = "Other Studio" to null
        setTmdbUrl(tmdb.baseUrl)
        runBlocking { store.saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Sci-fi"))))) }
    }

    @After
    fun tearDown() = tmdb.stop()

    private fun setTmdbUrl(url: String) {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, url).commit()
    }

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    private fun fields(value: String) = UiNodes.allNodes().filter { n ->
        n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" && it.args[0] == value }
    }.toList()

    /** Types "ali" into the folder form's TMDB name field: at first the blank text field before the Trakt one. */
    private fun typeAli() {
        listOf(KEYCODE_A, KEYCODE_L, KEYCODE_I).forEachIndexed { i, code ->
            val field = if (i == 0) fields("").let { it[it.size - 2] } else fields("ali".take(i)).single()
            field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
                .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(ACTION_DOWN, code)))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openFolderForm(): String {
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Sci-fi" in texts() }
        click("Edit Sci-fi")
        val save = activity.getString(R.string.collections_editor_save_source)
        awaitMain("folder form") { save in texts() }
        typeAli()
        return save
    }

    @Test
    fun aCollectionFoundByNameBecomesTheFolderSource_andACompanyOneOfTheFormsMediaType() {
        val save = openFolderForm()
        click(app.getString(R.string.collections_editor_tmdb_collection))
        awaitMain("collection results") { "Alien Collection" in texts() }
        // Only the names holding the query are listed.
        assertTrue("Heat Collection" !in texts())
        assertEquals(listOf("search/collection"), tmdb.requests.filter { it.startsWith("search/") })

        click("Alien Collection")
        // The collection's poster (its metadata) is looked up, then the source added and the name field cleared.
        awaitMain("collection added") { "collection/30" in tmdb.requests && fields("ali").isEmpty() }
        typeAli()
        click(app.getString(R.string.collections_editor_tmdb_mode_production))
        awaitMain("company results") { "Alien Pictures" in texts() }
        assertTrue("Other Studio" !in texts())
        click("Alien Pictures")
        awaitMain("company added") { "company/40" in tmdb.requests && fields("ali").isEmpty() }
        click(save)
        awaitMain("folder closed") { save !in texts() }
        click("Done")

        // The store may still be empty when first read: wait for the saved collection rather than read it once.
        val sources = { runBlocking { store.collections.first() }.singleOrNull()?.folders?.singleOrNull()?.sources.orEmpty() }
        awaitMain("saved") { sources().size == 2 }
        // The first-commit ClickAction kind 4 passes the editor's title ("Picks") in the fifth place; a collection source reads no sort.
        assertEquals(TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Alien Collection", 30, TmdbCollectionMediaType.MOVIE, "Picks"), sources()[0])
        // The first-commit CollectionSourceLambda: one source of the form's media type (movies), with its sort and filters.
        assertEquals(
            TmdbCollectionSource(TmdbCollectionSourceType.COMPANY, "Alien Pictures", 40, TmdbCollectionMediaType.MOVIE, "popularity.desc", TmdbCollectionFilters()),
            sources()[1],
        )
    }

    @Test
    fun aSearchTheServerCannotAnswerShowsWhy_andListsNothing() {
        // Nothing listens on port 1.
        setTmdbUrl("http://127.0.0.1:1/3")
        openFolderForm()
        click(app.getString(R.string.collections_editor_tmdb_collection))
        awaitMain("error shown") { texts().any { it.startsWith("Failed to connect") } }
        assertTrue("Loading…" !in texts())
        assertTrue("Alien Collection" !in texts())
    }
}
