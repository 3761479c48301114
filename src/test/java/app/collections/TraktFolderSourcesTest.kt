/*
 * Checks on the folder detail route that Trakt list sources show their items in each source's own
 * sort and media filter, and that a user's private list loads only after sign-in. startTrakt wires
 * the app to a Trakt stub before the test runs. The test saves a folder of three sources, launches
 * once while signed out, then stores tokens and launches again. Rows are cut out of the flat list
 * of on-screen texts between the known labels.
 */
package app.collections

import app.navigation.awaitMain
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import app.trakt.startTrakt
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** A folder's Trakt lists load their titles on the folder detail route; the user's own private list with the sign-in's token. */
@RunWith(RobolectricTestRunner::class)
class TraktFolderSourcesTest {
    /**
     * The stub is stopped in tearDown, so each test starts from its own server state.
     */
    private val trakt = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        startTrakt(trakt, secret = null)
    }

    @After
    fun tearDown() = trakt.stop()

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * Every text that can end a row, including the Back button, so a row slice stops at the next
     * row or at the screen's closing controls.
     */
    private val labels = setOf("Public - Movies", "Films - Movies", "My picks", "My picks - Movies", "Back")

    /** The texts after the tab label [label] up to the next tab label. */
    private fun row(label: String, shown: List<String>) = shown.dropWhile { it != label }.drop(1).takeWhile { it !in labels && !it.startsWith("Trakt answered") }

    @Test
    fun listsShowTheirTitlesInTheSourcesOrder_andAPrivateListNeedsTheSignIn() {
        // List 77 holds two movies and a show, from 2001 to 2003, which lets the two sources built
        // on it differ by sort and by media filter.
        trakt.addListItem("lists/77", "movie", "First", 2001, "tt1")
        trakt.addListItem("lists/77", "show", "Second", 2002, "tt2")
        trakt.addListItem("lists/77", "movie", "Third", 2003, "tt3")
        trakt.addListItem("users/alice/lists/picks", "movie", "Mine", 2010, "tt9")
        // Marks the user's picks list private, so the stub refuses it unless a valid token is
        // sent.
        trakt.privateLists += "users/alice/lists/picks"
        val folder = CollectionFolder(
            "f1", "Lists", sources = listOf(
                TraktCollectionSource(traktListId = 77, title = "Public", sortBy = "rank", sortHow = "desc"),
                TraktCollectionSource(traktListId = 77, title = "Films", mediaType = "movie", sortBy = "title", sortHow = "asc"),
                TraktCollectionSource(slug = "picks", title = "My picks"),
            ),
        )
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Trakt", listOf(folder)))) }

        // Signed out, the private list can't be read.
        launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        // Signed out, the private source shows a 401 while both sources of list 77 fill: three
        // items for the unfiltered one and two for the movie-only one.
        awaitMain("public rows") { "Trakt answered 401" in texts() && row("Films - Movies", texts()).size == 2 && row("Public - Movies", texts()).size == 3 }
        // With sortBy rank and sortHow desc, the unfiltered row comes out as Third, Second, First.
        assertEquals(listOf("Third", "Second", "First"), row("Public - Movies", texts()))
        // The movie filter drops the show, and sorting by title ascending puts First before Third.
        assertEquals(listOf("First", "Third"), row("Films - Movies", texts()))

        // Signed in as alice, "picks" is her list.
        trakt.tokens["token-a"] = "alice"
        // Storing the tokens through PerformanceSettings signs the app in, and the second launch
        // reads them.
        runBlocking { (component.provider105.get() as PerformanceSettings).saveTokens(TraktTokenResponseDto("token-a", refreshToken = "r")) }
        launchAt("folder_detail/c1/f1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("private list") { "Mine" in texts() }
        // The slug-only source now resolves to the signed-in user's list, and its row holds just
        // that list's one movie.
        assertEquals(listOf("Mine"), row("My picks - Movies", texts()))
    }
}
