/*
 * Runs the folder detail route against a local TMDB stub and checks that each TMDB source of a
 * folder becomes a labelled row of its titles. setUp fills the stub with movies, a show, a
 * collection, a list and a person, then points the app's TMDB base URL at the stub before anything
 * launches. The first test cuts rows out of the flat list of on-screen texts by slicing between
 * row labels. The second switches the TMDB language to German and checks both the title fallback
 * and the entry in MetaRepository's collection cache.
 */
package app.collections

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import app.tmdb.MetaRepository
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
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
import stubserver.tmdb.TmdbServerStub
import stubserver.tmdb.TmdbServerStub.Title

/** A folder's TMDB sources (collection, list, network, person credits) load their titles on the folder detail route. */
@RunWith(RobolectricTestRunner::class)
class TmdbFolderSourcesTest {
    /**
     * One stub per test instance, started in setUp and stopped in tearDown, so each test gets a
     * fresh server and request log.
     */
    private val tmdb = TmdbServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Before
    fun setUp() {
        tmdb.start()
        // Person 70 is credited as director of movie 1 only, so a director source with id 70
        // should list just that film.
        tmdb.movies[1] = Title(1, "Alien", date = "1979-05-25", crew = listOf(TmdbServerStub.Person(70, "Ridley", job = "Director", department = "Directing")))
        tmdb.movies[2] = Title(2, "Aliens", date = "1986-07-18")
        tmdb.movies[3] = Title(3, "Heat", date = "1995-12-15", cast = listOf(TmdbServerStub.Person(71, "Al", character = "Vincent")))
        tmdb.shows[10] = Title(10, "Lost", networks = listOf(20))
        tmdb.collections[30] = Triple("Alien Collection", null, null)
        // The parts are given as 2 then 1, against release order, so the expected row Alien (1979)
        // then Aliens (1986) shows the titles are sorted by date.
        tmdb.collectionParts[30] = listOf(2, 1)
        tmdb.lists[40] = "Mixed"
        // The list mixes a show and a movie, so one list source yields both kinds of item.
        tmdb.listItems[40] = listOf("tv" to 10, "movie" to 3)
        tmdb.people[70] = "Ridley" to null
        // commit() writes synchronously, so the stub URL is in place before launchAt starts the
        // activity.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
    }

    @After
    fun tearDown() = tmdb.stop()

    /**
     * Fixes this file's wait at a 20 s timeout with a 20 ms poll step.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun eachTmdbSourceIsARowOfItsTitles_andAnUnknownOneShowsWhy() {
        val folder = CollectionFolder(
            "f1", "Sci-fi", sources = listOf(
                TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Alien films", 30),
                TmdbCollectionSource(TmdbCollectionSourceType.LIST, "My list", 40),
                TmdbCollectionSource(TmdbCollectionSourceType.NETWORK, "On the network", 20, TmdbCollectionMediaType.TV),
                TmdbCollectionSource(TmdbCollectionSourceType.DIRECTOR, "By Ridley", 70),
                TmdbCollectionSource(TmdbCollectionSourceType.LIST, "Gone", 41),
            ),
        )
        runBlocking { ((app.b() as ServiceComponent).provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(folder)))) }
        var opened: List<String>? = null
        val activity = launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        // Waits until every row has settled: titles from the list, the collection and the network,
        // the 404 text for list 41, which the stub lacks, and no loading placeholder left.
        awaitMain("tmdb rows") { texts().let { "Lost" in it && "Heat" in it && "Aliens" in it && "TMDB answered 404" in it && "Loading…" !in it } }

        val shown = texts()
        // A row label is the source title, " - ", then its media type: movies by default and
        // series for the TV network source.
        assertTrue("Alien films - Movies" in shown && "On the network - Series" in shown)
        // A collection's films in release order; the director's films from his crew credits.
        val collectionRow = shown.dropWhile { it != "Alien films - Movies" }.drop(1).takeWhile { it != "My list - Movies" }
        assertEquals(listOf("Alien", "Aliens"), collectionRow)
        val directorRow = shown.dropWhile { it != "By Ridley - Movies" }.drop(1).takeWhile { it != "Gone - Movies" }
        assertEquals(listOf("Alien"), directorRow)
        // The network row must hold only titles from network 20, so the list's movie Heat must not
        // show up in it.
        assertFalse(shown.dropWhile { it != "On the network - Series" }.drop(1).takeWhile { it != "By Ridley - Movies" }.contains("Heat"))

        // A title opens its detail with its TMDB id.
        click("Lost")
        awaitMain("detail") { activity.navController!!.currentDestination?.route?.startsWith("detail/") == true }
        // The detail route's itemId argument carries the TMDB id with a "tmdb:" prefix, here for
        // show 10.
        opened = listOf(activity.navController!!.currentBackStackEntry!!.arguments!!.getString("itemId")!!)
        assertEquals(listOf("tmdb:10"), opened)
    }

    /**
     * A collection source loads through the first-commit `TmdbMetadataLambda` (variant 0): kept in
     * `MetaRepository.collectionCache`, and a part whose German title is in CJK script shows its English title.
     */
    @Test
    fun aCollectionSourceIsCachedAndTakesEnglishTitlesWhereTheLocalizedOnesAreUnusable() {
        // Gives movie 2 a German name written in Japanese script; the row must show the English
        // title instead.
        tmdb.movies[2] = Title(2, "Aliens", date = "1986-07-18", localizedNames = mapOf("de" to "エイリアン2"))
        val component = app.b() as ServiceComponent
        runBlocking {
            val settings = component.provider109.get() as TmdbSettingsDataStore
            (component.provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[settings.languageKey] = "de" }
            val source = TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Alien films", 30)
            (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Picks", listOf(CollectionFolder("f1", "Sci-fi", sources = listOf(source))))))
        }
        launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("collection row") { "Aliens" in texts() }

        // The two titles right after the collection label are the English ones, in release order.
        assertEquals(listOf("Alien", "Aliens"), texts().dropWhile { it != "Alien films - Movies" }.drop(1).take(2))
        assertFalse("エイリアン2" in texts())
        // Pins the stub's count of collection/30 requests in this run to exactly two.
        assertEquals(listOf("collection/30", "collection/30"), tmdb.requests.filter { it == "collection/30" })
        // The cache key joins the collection id, the language and the word "collection", here
        // "30:de:collection".
        assertTrue((component.provider102.get() as MetaRepository).collectionCache.containsKey("30:de:collection"))
    }
}
