/*
 * Exercises the library route as a user sees it, with entries seeded into the real library
 * repository before the screen opens. The tests filter titles through the Genre and Type
 * dropdowns, open a title's detail, and check that a picked type or list is saved per profile and
 * read back when the library opens again. One test starts a Trakt stub, signs in and switches the
 * library source to Trakt so the List dropdown has a personal list to pick.
 */
package app.library2

import androidx.lifecycle.ViewModelProvider
import app.flow.LibraryRepository
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.data.local.LibraryPreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library route: the first-commit LibraryScreen over the view model MainActivity's factory builds (slot 11). */
@RunWith(RobolectricTestRunner::class)
class LibraryRouteScreenTest {
    /**
     * The application's service component, from which the tests take the same repositories and
     * preferences the screen uses.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun addedTitlesShow_aGenreAndATypeFilterThem_andATitleOpensItsDetail() {
        val repository = component.libraryRepositoryProvider.get() as LibraryRepository
        // Two entries of different type and genre are enough to tell each filter apart: Brazil is
        // a comedy movie, Andor a drama series.
        runBlocking {
            repository.toggleLibrary(LibraryEntryInput("tt1", "movie", "Brazil", releaseInfo = "1985", genres = listOf("Comedy")), emptySet())
            repository.toggleLibrary(LibraryEntryInput("tt2", "series", "Andor", releaseInfo = "2022", genres = listOf("Drama")), emptySet())
        }
        val activity = launchAt("library")
        awaitMain("both titles") { "Brazil" in texts() && "Andor" in texts() }

        // A genre from its dropdown filters the titles; "All" clears it.
        click("Genre")
        // Menu entries are matched by prefix because an item's text begins with the genre name but
        // need not end there.
        awaitMain("the genre menu") { texts().any { it.startsWith("Drama") } }
        click(texts().first { it.startsWith("Drama") })
        awaitMain("dramas only") { "Brazil" !in texts() && "Andor" in texts() }
        click("Genre")
        awaitMain("the genre menu again") { texts().any { it.startsWith("Comedy") } }
        // "All" clears the genre filter, so both titles show again.
        click("All")
        awaitMain("all again") { "Brazil" in texts() && "Andor" in texts() }

        click("Type")
        awaitMain("the type menu") { texts().any { it.startsWith("Movie") } }
        click(texts().first { it.startsWith("Movie") })
        // Picking Movie hides the series Andor while the movie Brazil stays.
        awaitMain("movies only") { "Andor" !in texts() }
        assertTrue("Brazil" in texts())

        click("Brazil")
        // A title click navigates to a route starting with "detail", whose itemId argument carries
        // the entry's id.
        awaitMain("Brazil's detail") { activity.navController?.currentDestination?.route?.startsWith("detail") == true }
        assertEquals("tt1", activity.navController!!.currentBackStackEntry!!.arguments?.getString("itemId"))
    }

    /** The type dropdown runs the first-commit LibraryEditorActions kind 1: the tab filters and its key is saved for the profile. */
    @Test
    fun aTypePickedIsSavedForTheActiveProfile() {
        val repository = component.libraryRepositoryProvider.get() as LibraryRepository
        runBlocking { repository.toggleLibrary(LibraryEntryInput("tt3", "series", "Dark", releaseInfo = "2017"), emptySet()) }
        launchAt("library")
        awaitMain("the title") { "Dark" in texts() }
        click("Type")
        awaitMain("the type menu") { texts().any { it.startsWith("Series") } }
        click(texts().first { it.startsWith("Series") })
        val prefs = component.provider114.get() as LibraryPreferences
        val profile = component.profileManager().activeProfileId.value
        // The preference is saved asynchronously, so each poll reads the profile's stored type key
        // afresh until it becomes "series".
        awaitMain("the saved type key") { runBlocking { prefs.selectedTypeKey(profile).first() } == "series" }
    }

    /** A saved type (LibraryFetchLambda kind 1) filters the library when it opens, as the first-commit fold reads it back. */
    @Test
    fun theSavedTypeFiltersTheLibraryWhenItOpens() {
        val repository = component.libraryRepositoryProvider.get() as LibraryRepository
        val prefs = component.provider114.get() as LibraryPreferences
        runBlocking {
            repository.toggleLibrary(LibraryEntryInput("tt4", "movie", "Heat", releaseInfo = "1995"), emptySet())
            repository.toggleLibrary(LibraryEntryInput("tt5", "series", "Lost", releaseInfo = "2004"), emptySet())
            // The type key is written straight into the active profile's preferences before
            // launch, so the filter can only come from reading it back.
            prefs.dataStore(component.profileManager().activeProfileId.value).edit { it[LibraryPreferences.TYPE_KEY] = "series" }
        }
        launchAt("library")
        awaitMain("only the saved type's title") { "Lost" in texts() && "Heat" !in texts() }
    }

    /** With the Trakt source, a list picked from the List dropdown is saved for the profile (the key the view model reads back). */
    @Test
    fun aListPickedIsSavedForTheActiveProfile() {
        val trakt = stubserver.trakt.TraktServerStub()
        app.trakt.startTrakt(trakt)
        try {
            // The stub gives user carol one personal list, id 7, named Heists.
            trakt.addUserList("carol", 7, "Heists")
            app.trakt.signInTrakt(trakt, "carol")
            val settings = component.provider117.get() as com.sysalin.tv.data.local.ListSettingsEntity
            // Profile 1's list settings are switched to the Trakt source before the library opens,
            // so the List dropdown offers Trakt lists.
            runBlocking { settings.dataStoreFor(1).edit { it[settings.sourceModeKey] = com.sysalin.tv.domain.model.LibrarySourceMode.TRAKT.name } }
            launchAt("library")
            // With no list picked yet, the list button shows "Watchlist".
            awaitMain("the list button") { "Watchlist" in texts() }
            click("Watchlist")
            awaitMain("the list menu") { "Heists" in texts() }
            click("Heists")
            val prefs = component.provider114.get() as LibraryPreferences
            // The picked list is saved under the key "personal:7", built from the list's id 7.
            awaitMain("the saved list key") { runBlocking { prefs.selectedListKey(1).first() } == "personal:7" }

            // Opened again, the library selects the saved list, not the first one.
            val again = launchAt("library")
            awaitMain("the new library") { again.navController?.currentDestination?.route == "library" }
            val vm = ViewModelProvider(again.navController!!.currentBackStackEntry!!)[LibraryViewModel::class.java]
            awaitMain("the saved list selected") { vm.uiState.value.selectedListKey == "personal:7" }
        } finally {
            // Stopping the stub in finally frees it even when an assertion fails.
            trakt.stop()
        }
    }
}
