/*
 * Exercises HomeViewModel's poster actions directly, without a screen. It covers adding and
 * removing a title from the library, the list picker shown for a tracking-service source, and the
 * watched toggles for a movie and a series. Each view model is built from the injected
 * repositories the app uses, so a write made through one view model can be read back by a fresh
 * one or by the repository itself. The view model works asynchronously, so every check polls a
 * condition while running the main looper, for up to five seconds.
 */
package app.home3

import android.os.Looper
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home poster dialog's library and watched actions write through to the library and the watch progress. */
@RunWith(RobolectricTestRunner::class)
class HomePosterActionsTest {
    /**
     * Getters are evaluated on each access, so they resolve against whichever application
     * Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun library() = component().libraryRepositoryProvider.get() as LibraryRepository
    private fun progress() = component().watchProgressRepositoryProvider.get() as WatchProgressRepository
    private fun watchedSeries() = component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder

    /**
     * Builds a view model by hand from the component's providers; two calls give two independent
     * view models over the same repositories.
     */
    private fun viewModel() = HomeViewModel(
        app, component().provider131.get() as AddonRepositoryImpl, component().provider205.get() as CatalogFlowSource,
        component().provider197.get() as LayoutPreferenceDataStore, progress(), watchedSeries(),
        component().listFlowSourceProvider.get() as MetaRepository,
    )

    /**
     * Checks condition first, then idles the main looper so posted work can run, fails with the
     * label once 5000 ms have passed, and sleeps 10 ms to give background work time.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "not reached: $what" }
            Thread.sleep(10)
        }
    }

    /**
     * A movie with a poster and a series without one; the UI state maps key them as type:id, for
     * example movie:tt42.
     */
    private val movie = MetaPreview(id = "tt42", type = ContentType.MOVIE, name = "Answer", poster = "http://127.0.0.1/p.jpg")
    private val show = MetaPreview(id = "tt77", type = ContentType.SERIES, name = "Seventy")

    @Test
    fun libraryToggle_addsToTheLocalLibrary_andANewHomeScreenReadsItBack() {
        val vm = viewModel()
        // LOCAL mode writes straight to the local library; the addon URL passed here is not
        // checked by this test.
        vm.togglePosterLibrary(movie, "http://127.0.0.1/addon", LibrarySourceMode.LOCAL)
        // isInLibrary is a flow, and first() takes its current value on each poll.
        await("in library") { runBlocking { library().isInLibrary("tt42", "movie").first() } }

        // Another home screen (a new view model) reads the state from the library.
        val other = viewModel()
        // loadPosterActionState is what fills libraryStatus under movie:tt42 here, and the value
        // comes from the shared library rather than from vm.
        other.loadPosterActionState(movie)
        await("state read") { other.uiState.value.libraryStatus["movie:tt42"] == true }

        // Toggling again removes it.
        other.togglePosterLibrary(movie, "", LibrarySourceMode.LOCAL)
        await("removed") { !runBlocking { library().isInLibrary("tt42", "movie").first() } }
    }

    @Test
    fun listPicker_loadsTheLibrarysLists_andSavesThePickedOnes() {
        val vm = viewModel()
        // With a tracking service's library the picker opens with the library's own lists.
        vm.togglePosterLibrary(movie, "", LibrarySourceMode.TRAKT)
        // The map holds one entry, local set to false: the picker's lists come from the library,
        // and the title is in none of them yet.
        await("picker") { vm.uiState.value.showListPicker && vm.uiState.value.listPickerMembership == mapOf("local" to false) }
        // Membership is toggled first and then saved; saving writes the picked lists to the
        // library and closes the picker.
        vm.toggleListPickerMembership("local")
        vm.saveListPicker()
        // The picker closing marks the save as finished, so the checks below read its result.
        await("saved") { !vm.uiState.value.showListPicker }
        assertTrue(runBlocking { library().isInLibrary("tt42", "movie").first() })
        // The view model also updates its own libraryStatus after saving, without a new
        // loadPosterActionState call.
        assertEquals(true, vm.uiState.value.libraryStatus["movie:tt42"])
    }

    @Test
    fun watchedToggle_writesWatchedThroughProgressForAMovie_andTheWatchedSetForASeries() {
        val vm = viewModel()
        // For a movie the watched mark goes through watch progress and is read back with
        // observeWatched.
        vm.toggleMovieWatched(movie)
        await("movie watched") { runBlocking { progress().observeWatched("tt42", null).first() } }
        // Toggling the same movie a second time clears the mark again.
        vm.toggleMovieWatched(movie)
        await("movie unwatched") { !runBlocking { progress().observeWatched("tt42", null).first() } }

        // A series goes to the watched-series holder instead, and the view model mirrors it in
        // watchedItems under series:tt77.
        vm.toggleSeriesWatched(show)
        await("series watched") { watchedSeries().isWatchedSeries("tt77") }
        assertEquals(true, vm.uiState.value.watchedItems["series:tt77"])
        vm.toggleSeriesWatched(show)
        await("series unwatched") { !watchedSeries().isWatchedSeries("tt77") }
        assertFalse(watchedSeries().isWatchedSeries("tt77"))
        assertEquals(false, vm.uiState.value.watchedItems["series:tt77"])
    }

    @Test
    fun listPickerToggle_keepsOneListOfAGroup_andIgnoresListsThatDoNotTakeTheType() {
        val vm = viewModel()
        // listPickerTarget is set directly so the membership toggles have a content type to check
        // lists against; show is a series.
        vm.listPickerTarget = show
        // Builds a personal list tab whose key doubles as its name, with an optional selection
        // group and optional content types; a and b have null types and accept the series.
        fun tab(key: String, group: String?, types: List<String>? = null) =
            LibraryListTab(key, key, LibraryListTab.Type.PERSONAL, "trakt", selectionGroup = group, supportedContentTypes = types)
        // Lists a and b share group g, and m takes movies only.
        vm.uiState.update { it.copy(libraryLists = listOf(tab("a", "g"), tab("b", "g"), tab("m", null, listOf("movie")))) }
        // Turning on b after a turns a off, because a group keeps one list: a ends false and b
        // true.
        vm.toggleListPickerMembership("a")
        vm.toggleListPickerMembership("b")
        assertEquals(false, vm.uiState.value.listPickerMembership["a"])
        assertEquals(true, vm.uiState.value.listPickerMembership["b"])
        // A movie-only list and an unknown key leave the membership as it was.
        vm.toggleListPickerMembership("m")
        vm.toggleListPickerMembership("zzz")
        // A refused toggle adds no key at all, not even one set to false.
        assertFalse(vm.uiState.value.listPickerMembership.containsKey("m"))
        assertFalse(vm.uiState.value.listPickerMembership.containsKey("zzz"))
    }
}
