/*
 * Builds CollectionsViewModel the way a screen does: a ScreenComponent wraps the shared
 * ServiceComponent and a SavedStateHandle holding the optional collectionId, and
 * ViewModelSlotFactory hands out the editor. Each test saves collections to the same store first,
 * builds an editor, then drains the main looper until isLoading turns false before asserting on
 * uiState.
 */
package app.collections

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import app.sidebar.ViewModelSlotFactory
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The folder editor's view model from its ScreenComponent slot (3), fed by the collections store. */
@RunWith(RobolectricTestRunner::class)
class CollectionsViewModelTest {
    /**
     * The editor reads the same store instance that the tests write to.
     */
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider201.get() as CollectionStore

    private fun editorFor(collectionId: String?): CollectionsViewModel {
        // A null id gives empty arguments, so the key is absent from the handle instead of holding
        // null.
        val args = if (collectionId == null) emptyMap() else mapOf("collectionId" to collectionId)
        val screen = ScreenComponent(component, Container(component), SavedStateHandle(args))
        // The factory is typed to Any, so the result is cast to the editor's view model.
        return ViewModelSlotFactory<Any>(component, screen, 3).get() as CollectionsViewModel
    }

    /**
     * Runs main-looper work and sleeps in 10 ms steps until the check holds, failing with "timed
     * out" after 10 seconds.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun editorOfAStoredCollectionTakesItsTitleOnceAndKeepsEditsAfterStoreChanges() {
        runBlocking { store.saveAll(listOf(Collection("c1", "Studios"))) }
        val vm = editorFor("c1")
        awaitUntil { !vm.uiState.value.isLoading }
        assertEquals("Studios", vm.uiState.value.title)
        // A later store emission does not overwrite a title the editor already holds.
        runBlocking { store.saveAll(listOf(Collection("c1", "Renamed elsewhere"))) }
        // There is no state to wait for, so 20 fixed rounds of idling give the second store
        // emission time to arrive before the title is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals("Studios", vm.uiState.value.title)
    }

    @Test
    fun unknownOrMissingIdOnlyStopsLoading() {
        runBlocking { store.saveAll(listOf(Collection("c1", "Studios"))) }
        // An id that matches no stored collection and a missing id both end with an empty title
        // and no folder open.
        for (id in listOf("nope", null)) {
            val vm = editorFor(id)
            awaitUntil { !vm.uiState.value.isLoading }
            assertEquals("", vm.uiState.value.title)
            assertNull(vm.uiState.value.editingFolder)
        }
    }

    @Test
    fun sourcesWithoutAnOpenFolderLeaveTheStateAndClosingTheEditorResetsItsIndex() {
        // "none" is not a stored id, so the editor has no collection and no open folder.
        val vm = editorFor("none")
        awaitUntil { !vm.uiState.value.isLoading }
        val before = vm.uiState.value
        // DISCOVER has no cover lookup, so the sources are applied at once: with no folder, nothing changes.
        vm.addTmdbSources(listOf(TmdbCollectionSource(TmdbCollectionSourceType.DISCOVER, "Popular", null, TmdbCollectionMediaType.MOVIE)))
        // Compares the whole state object with equals, so any field the call touched would fail
        // the test.
        assertEquals(before, vm.uiState.value)
        vm.closeTmdbSourceEditor()
        assertFalse(vm.uiState.value.showTmdbSourcePicker)
        // Closing resets the picker flag, the edited source index and the search error together.
        assertNull(vm.uiState.value.editingTmdbSourceIndex)
        assertNull(vm.uiState.value.tmdbSearchError)
    }
}
