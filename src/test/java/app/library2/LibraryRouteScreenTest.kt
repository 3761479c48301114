package app.library2

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.flow.LibraryRepository
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library route's screen over the view model MainActivity's factory builds (slot 11). */
@RunWith(RobolectricTestRunner::class)
class LibraryRouteScreenTest {
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun addedTitlesShow_aGenreAndATypeTabFilterThem_andATitleOpensItsDetail() {
        val repository = component.libraryRepositoryProvider.get() as LibraryRepository
        runBlocking {
            repository.toggleLibrary(LibraryEntryInput("tt1", "movie", "Brazil", releaseInfo = "1985", genres = listOf("Comedy")), emptySet())
            repository.toggleLibrary(LibraryEntryInput("tt2", "series", "Andor", releaseInfo = "2022", genres = listOf("Drama")), emptySet())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LibraryViewModel::class.java]
        var opened: Pair<String, String>? = null
        activity.setContent { LibraryRouteScreen(viewModel = viewModel, onOpenDetail = { id, type -> opened = id to type }) }
        awaitMain("both titles") { "Brazil" in texts() && "Andor" in texts() }
        assertTrue("Library: LOCAL" in texts())

        // A genre filters the titles; choosing it again clears it.
        click("Drama")
        awaitMain("dramas only") { "Brazil" !in texts() && "[Drama]" in texts() }
        click("[Drama]")
        awaitMain("all again") { "Brazil" in texts() && "Andor" in texts() }

        click("Movie (1)")
        awaitMain("movies only") { "Andor" !in texts() }
        assertEquals(listOf("tt1"), viewModel.uiState.value.visibleItems.map { it.id })

        click("Brazil")
        assertEquals("tt1" to "movie", opened)
    }
}
