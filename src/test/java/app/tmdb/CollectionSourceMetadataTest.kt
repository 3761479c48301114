/*
 * Resolves titles and cover images for several source kinds through TmdbCollectionSourceResolver.
 * A local server stub serves them, and its base URL is written into the endpoint preferences
 * before each test. The stub holds collections with localized names, companies, networks, lists
 * and people. The tests check how poster and backdrop paths become cover URLs, that a blank name
 * leaves the title null, that the TMDB language setting picks the localized name, and that unknown
 * ids raise IllegalStateException with the matching string resource.
 */
package app.tmdb

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class CollectionSourceMetadataTest {
    private val server = TmdbServerStub()
    /**
     * Getters, so each use reads the application and its component again.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        server.start()
        // Each triple holds a name, a poster path and a backdrop path.
        server.collections[86311] = Triple("The Avengers Collection", "/avengers-poster.jpg", "/avengers-backdrop.jpg")
        // A localized name keyed by id and language code.
        server.collectionNames[86311 to "de"] = "Avengers Filmreihe"
        // No poster, so the backdrop must become the cover.
        server.collections[10] = Triple("Backdrop Only", null, "/only-backdrop.jpg")
        server.companies[420] = "Marvel Studios" to "/marvel.png"
        server.networks[49] = "HBO" to null
        // A whitespace-only name with a logo, to show that whitespace alone counts as no title.
        server.networks[50] = "  " to "/blank.png"
        server.lists[8136] = "Best of 2023"
        server.people[287] = "Brad Pitt" to "/brad.jpg"
        // commit writes synchronously, so a resolver taken from the graph afterwards can read the
        // stub's URL.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun resolver() = component.provider110.get() as TmdbCollectionSourceResolver

    /**
     * Passes only if the block throws IllegalStateException with exactly this message. fail throws
     * an AssertionError, which the catch does not take, so a block that returns normally fails the
     * test.
     */
    private suspend fun expectMessage(message: String, block: suspend () -> Unit) {
        try {
            block()
            fail("expected: $message")
        } catch (e: IllegalStateException) {
            assertEquals(message, e.message)
        }
    }

    @Test
    fun sourcesResolveToATitleAndCover() = runBlocking {
        val resolver = resolver()
        // Posters are built with the w500 size, while a backdrop used as a cover is built with
        // w1280.
        assertEquals(
            TmdbSourceImportMetadata("The Avengers Collection", "https://image.tmdb.org/t/p/w500/avengers-poster.jpg"),
            resolver.resolveCollectionMetadata(86311)
        )
        // Without a poster the backdrop is the cover.
        assertEquals("https://image.tmdb.org/t/p/w1280/only-backdrop.jpg", resolver.resolveCollectionMetadata(10).coverImageUrl)
        assertEquals(TmdbSourceImportMetadata("Marvel Studios", "https://image.tmdb.org/t/p/w500/marvel.png"), resolver.resolveCompanyMetadata(420))
        // A network with no logo keeps its name and has no cover.
        assertEquals(TmdbSourceImportMetadata("HBO", null), resolver.resolveNetworkMetadata(49))
        // A blank name leaves the title unset.
        assertEquals(TmdbSourceImportMetadata(null, "https://image.tmdb.org/t/p/w500/blank.png"), resolver.resolveNetworkMetadata(50))
        assertEquals(TmdbSourceImportMetadata("Best of 2023", null), resolver.resolveListMetadata(8136))
        assertEquals(TmdbSourceImportMetadata("Brad Pitt", "https://image.tmdb.org/t/p/w500/brad.jpg"), resolver.resolvePersonMetadata(287))
    }

    @Test
    fun titlesFollowTheTmdbLanguageSetting() = runBlocking {
        val store = component.provider109.get() as TmdbSettingsDataStore
        store.dataStore.edit { it[store.languageKey] = "de-DE" }
        // With de-DE stored, the resolver returns the localized name the stub keeps under de.
        assertEquals("Avengers Filmreihe", resolver().resolveCollectionMetadata(86311).title)
        // requests records the paths the stub served, and the collection path is among them.
        assertEquals(true, server.requests.contains("collection/86311"))
    }

    @Test
    fun unknownSourcesFailWithTheirOwnMessage() = runBlocking {
        val resolver = resolver()
        // Id 1 was never added for any kind, so each resolver call fails with its own not-found
        // string.
        expectMessage(app.getString(R.string.tmdb_error_collection_not_found)) { resolver.resolveCollectionMetadata(1) }
        expectMessage(app.getString(R.string.tmdb_error_company_not_found)) { resolver.resolveCompanyMetadata(1) }
        expectMessage(app.getString(R.string.tmdb_error_network_not_found)) { resolver.resolveNetworkMetadata(1) }
        expectMessage(app.getString(R.string.tmdb_error_list_not_found)) { resolver.resolveListMetadata(1) }
        expectMessage(app.getString(R.string.tmdb_error_person_not_found)) { resolver.resolvePersonMetadata(1) }
    }
}
