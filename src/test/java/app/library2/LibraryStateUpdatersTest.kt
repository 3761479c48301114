/*
 * Tests the library's state updaters directly on a LibraryViewModel built outside navigation, so
 * no screen is involved. The view model is assembled from the application's service component
 * providers plus a fresh DetailRepository. Each updater is invoked twice, once with a new value
 * and once with an equal one, and the test checks whether the state object was replaced or kept
 * identical.
 */
package app.library2

import app.flow.LibraryRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.library.TrackingProviderRegistry
import app.playback.ExternalPlaybackTracker
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import app.tmdb.TmdbIdService
import app.ui.library.DetailRepository
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlaybackSessionStore

/** The library screen's state updaters, working on the library's view model under the screens' names. */
@RunWith(RobolectricTestRunner::class)
class LibraryStateUpdatersTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    /**
     * Builds a new view model on each call from the component's providers; the same list-flow
     * provider is passed both as a MetaRepository and, within the DetailRepository, as a
     * ListFlowSource.
     */
    private fun viewModel(): LibraryViewModel = LibraryViewModel(
        component.libraryRepositoryProvider.get() as LibraryRepository,
        component.provider112.get() as CloudLibraryRepository,
        component.provider113.get() as CloudPlaybackSessionStore,
        component.provider56.get() as ExternalPlaybackTracker,
        component.provider44.get() as PlayerSettingsDataStore,
        component.listFlowSourceProvider.get() as repositories.MetaRepository,
        component.provider191.get() as DebridKeyStore,
        component.provider197.get() as LayoutPreferenceDataStore,
        component.provider114.get() as com.sysalin.tv.data.local.LibraryPreferences,
        component.provider69.get() as AuthManager,
        component.provider119.get() as TrackingProviderRegistry,
        component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
        component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
        component.provider64.get() as ProfileManager,
        DetailRepository(
            app,
            component.libraryRepositoryProvider.get() as LibraryRepository,
            component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            component.listFlowSourceProvider.get() as ListFlowSource,
            component.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
            component.metaRepositoryProvider.get() as TmdbIdService,
        ),
        app,
    )

    @Test
    fun aNewListKeyRecomputesTheVisibleItemsAndTheSameKeyKeepsTheState() = runBlocking {
        val vm = viewModel()
        val items = listOf(
            LibraryEntry("a", "movie", "Alien", releaseInfo = "1979", genres = listOf("Horror"), addedAtEpochMs = 1),
            LibraryEntry("b", "series", "Dark", releaseInfo = "2017", genres = listOf("Drama"), addedAtEpochMs = 2),
        )
        // Stale visibleItems and no selected key make it visible whether the list updater
        // re-derives the items.
        vm.uiStateFlow.value = vm.uiStateFlow.value.copy(allItems = items, visibleItems = emptyList(), selectedListKey = null)
        // A new key is stored and the visible items are recomputed from allItems; the local
        // library does not narrow them by list.
        LibraryListKeyStateUpdater(vm).invoke("watchlist")
        val state = vm.uiStateFlow.value
        assertEquals("watchlist", state.selectedListKey)
        // The local library does not filter by list: both items show once the state is re-derived.
        assertEquals(setOf("a", "b"), state.visibleItems.map { it.id }.toSet())
        // Invoking with the key already selected leaves the very same state object in place.
        LibraryListKeyStateUpdater(vm).invoke("watchlist")
        assertSame(state, vm.uiStateFlow.value)
        // A new filter set replaces the state.
        LibraryFilterKeysStateUpdater(vm).invoke(setOf("x", "y"))
        val filtered = vm.uiStateFlow.value
        assertNotSame(state, filtered)
        // The same keys in another order make an equal set, so the state object stays identical.
        LibraryFilterKeysStateUpdater(vm).invoke(setOf("y", "x"))
        assertSame(filtered, vm.uiStateFlow.value)
    }
}
