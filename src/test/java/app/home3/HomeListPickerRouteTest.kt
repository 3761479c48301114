/*
 * Puts "Abyss" (tt1) in the local library, launches the home and calls the home view model's
 * togglePosterLibrary with the TRAKT source mode, which opens a list picker. The picker shows the
 * app's own list with a check mark. Clicking that list unchecks it, and saving closes the picker
 * and clears showListPicker. The test finally reads isInLibrary to confirm that tt1 has left the
 * library.
 */
package app.home3

import androidx.lifecycle.ViewModelProvider
import app.flow.LibraryRepository
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

/** The home list picker (ListPickerSheet): the first-commit ListPickerDialogContent (kind 0) shows the library's lists, toggles one and saves. */
@RunWith(RobolectricTestRunner::class)
class HomeListPickerRouteTest {
    private lateinit var server: AddonServerStub

    @Before
    fun setUp() {
        server = AddonServerStub()
        addTopMovies(server)
        installOnClassicHome(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePickerShowsTheLibrarysList_takesTheFilmOff_andSaves() {
        val library = ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent)
            .libraryRepositoryProvider.get() as LibraryRepository
        // tt1 goes into the library first so the picker has a checked list to take it off.
        runBlocking { library.toggleLibrary(LibraryEntryInput(itemId = "tt1", itemType = "movie", title = "Abyss"), emptySet()) }
        val activity = launchAtHome()
        awaitMain("catalog row") { "Abyss" in texts() }
        // ViewModelProvider over the current back-stack entry returns the instance the home screen
        // already holds, so state changes show up on screen.
        val home = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[HomeViewModel::class.java]
        // With a tracking service's library the poster's library button opens the picker.
        home.togglePosterLibrary(MetaPreview(id = "tt1", type = ContentType.MOVIE, name = "Abyss"), "", LibrarySourceMode.TRAKT)
        val local = activity.getString(R.string.trakt_library_source_sysalin)
        val save = activity.getString(R.string.action_save)
        // The library's answer checks the app's own list.
        awaitMain("the picker") { "\u2713 $local" in texts() && save in texts() }

        click("\u2713 $local")
        // Once unchecked, the label loses its check-mark prefix and appears as the plain list
        // name.
        awaitMain("the app's list unchecked") { local in texts() }
        click(save)
        // Requires both the state flag to be off and the save button to be gone from the tree.
        awaitMain("saved") { !home.uiState.value.showListPicker && save !in texts() }
        // first() takes the flow's current value, which must be false once the save has gone
        // through.
        assertFalse(runBlocking { library.isInLibrary("tt1", "movie").first() })
    }
}
