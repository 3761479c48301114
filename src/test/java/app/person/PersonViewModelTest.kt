/*
 * Builds PersonViewModel straight from the service component's repositories, with a
 * SavedStateHandle carrying the navigation arguments, against a stub TMDB server. setUp gives the
 * stub one person with an English biography, one film where they are cast, and a film and a show
 * where they are only crew. It then stores the stub's URL in the endpoint preferences. awaitResult
 * pumps the main looper until the UI state is no longer PrivaViaActivities, so every test reads a
 * final PersonSuccess or PersonError.
 */
package app.person

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import app.flow.LibraryRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.sidebar.ServiceComponent
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import app.ui.library.DetailRepository
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class PersonViewModelTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private val server = TmdbServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        server.start()
        // Person 287: a name and a profile path, which later shows up appended to the w500 image
        // base.
        server.people[287] = "Brad Pitt" to "/brad.jpg"
        server.biographies[287 to "en"] = "An actor."
        // Film 550 lists 287 as cast. Film 551 and show 1399 list them only as producer crew,
        // which lets a cast-first choice be told apart from a crew-first one.
        server.movies[550] = TmdbServerStub.Title(550, "Fight Club", date = "1999-10-15",
            cast = listOf(TmdbServerStub.Person(287, "Brad Pitt", character = "Tyler Durden")))
        server.movies[551] = TmdbServerStub.Title(551, "The Lost City of Z", date = "2016-10-15",
            crew = listOf(TmdbServerStub.Person(287, "Brad Pitt", job = "Producer", department = "Production")))
        server.shows[1399] = TmdbServerStub.Title(1399, "Some Show", date = "2011-04-17",
            crew = listOf(TmdbServerStub.Person(287, "Brad Pitt", job = "Executive Producer", department = "Production")))
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * args become the SavedStateHandle that personId, personName and preferCrew are read from.
     * DetailRepository is assembled here from component providers rather than taken whole.
     */
    private fun viewModel(args: Map<String, Any?>) = PersonViewModel(
        app,
        component.provider102.get() as MetaRepository,
        component.provider109.get() as TmdbSettingsDataStore,
        component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
        component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
        component.provider197.get() as LayoutPreferenceDataStore,
        DetailRepository(
            app,
            component.libraryRepositoryProvider.get() as LibraryRepository,
            component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            component.listFlowSourceProvider.get() as ListFlowSource,
            component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
            component.metaRepositoryProvider.get() as TmdbIdService,
        ),
        SavedStateHandle(args),
    )

    private fun awaitResult(vm: PersonViewModel): PersonResult {
        // A five-second budget. Each pass idles the main looper first, so work posted there runs
        // before the state is read.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.uiStateFlow.value
            if (state != PrivaViaActivities) return state
            // Throws IllegalStateException with this message once the deadline has passed without
            // a final state.
            check(System.currentTimeMillis() < deadline) { "person page not loaded" }
            Thread.sleep(10)
        }
    }

    /**
     * Writes TmdbSettingsDataStore's language key through the preference store's tmdb_settings
     * store; edit suspends, hence runBlocking.
     */
    private fun setLanguage(language: String) = runBlocking {
        val tmdb = component.provider109.get() as TmdbSettingsDataStore
        (component.provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[tmdb.languageKey] = language }
    }

    @Test
    fun personPageShowsTheTmdbPersonAndCredits() {
        // The name arrives percent-encoded; the personName assertion below expects it decoded.
        val vm = viewModel(mapOf("personId" to "287", "personName" to "Brad%20Pitt"))
        // The cast throws if the page ended in PersonError instead.
        val detail = (awaitResult(vm) as PersonSuccess).personDetail
        assertEquals("Brad Pitt", detail.name)
        assertEquals("An actor.", detail.biography)
        assertEquals("https://image.tmdb.org/t/p/w500/brad.jpg", detail.profilePhoto)
        assertEquals("Acting", detail.knownFor)
        // Movies: the cast credits; shows: no cast, so the crew credits.
        assertEquals(listOf("tmdb:550" to "Fight Club"), detail.movieCredits.map { it.id to it.name })
        // Only the year of the 1999-10-15 date is kept.
        assertEquals("1999", detail.movieCredits.single().releaseInfo)
        assertEquals(listOf("tmdb:1399" to "Some Show"), detail.tvCredits.map { it.id to it.name })
        assertEquals("Brad Pitt", vm.personName)
        // The layout's poster corner radius reaches the page.
        assertEquals(12, vm.selectedIndexFlow.value)
    }

    @Test
    fun crewIsPreferredWhenAsked_andABlankBiographyFallsBackToEnglish() {
        setLanguage("de")
        server.biographies[287 to "de"] = ""
        // preferCrew turns the movie credits from the cast credit 550 to the crew credit 551; the
        // show stays 1399 either way.
        val vm = viewModel(mapOf("personId" to "287", "personName" to "Brad Pitt", "preferCrew" to true))
        val detail = (awaitResult(vm) as PersonSuccess).personDetail
        assertEquals(listOf("tmdb:551"), detail.movieCredits.map { it.id })
        assertEquals(listOf("tmdb:1399"), detail.tvCredits.map { it.id })
        assertEquals("An actor.", detail.biography)
    }

    @Test
    fun unknownOrMissingPersonShowsTheLoadError() {
        val vm = viewModel(mapOf("personId" to "999", "personName" to "Nobody"))
        assertEquals(PersonError("Could not load details for Nobody"), awaitResult(vm))
        // A missing id reads as 0, which TMDB does not know either.
        val noId = viewModel(mapOf("personName" to "x%zz"))
        assertEquals(PersonError("Could not load details for x%zz"), awaitResult(noId))
    }
}
