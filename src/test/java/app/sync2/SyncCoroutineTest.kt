/*
 * Builds a HomeViewModel from the graph's repositories after storing two partly watched movies,
 * and waits for the continue-watching row to hold both. It then marks one title as removed and
 * runs SyncCoroutine on the view model. The run must rebuild the row without the removed title and
 * set the loaded flag, which was still false after the first build.
 */
package app.sync2

import android.os.Looper
import app.flow.WatchProgressRepository
import app.home3.HomeViewModel
import app.home3.InProgressItem
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Branch 2 of [SyncCoroutine]: the continue-watching load from the stored entries, hidden titles left out. */
@RunWith(RobolectricTestRunner::class)
class SyncCoroutineTest {
    @Test
    fun continueWatchingLoad_leavesOutHiddenTitles_andMarksTheRowLoaded() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val c = app.b() as ServiceComponent
        val progress = c.watchProgressRepositoryProvider.get() as WatchProgressRepository
        runBlocking {
            // Both entries are at 40 of 100, and only their lastWatched values differ.
            progress.upsert(WatchProgress("tt1", "movie", "One", videoId = "tt1", position = 40L, duration = 100L, lastWatched = 1_000L), null, false)
            progress.upsert(WatchProgress("tt2", "movie", "Two", videoId = "tt2", position = 40L, duration = 100L, lastWatched = 2_000L), null, false)
        }
        val vm = HomeViewModel(
            app, c.provider131.get() as AddonRepositoryImpl, c.provider205.get() as CatalogFlowSource,
            c.provider197.get() as LayoutPreferenceDataStore, progress,
            c.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder, c.listFlowSourceProvider.get() as MetaRepository,
        )
        // Pumps the main looper until the view model has built both items, and fails after 5
        // seconds with the current row in the message.
        val deadline = System.currentTimeMillis() + 5_000
        while (vm.uiState.value.continueWatchingItems.size < 2) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "row not built: ${vm.uiState.value.continueWatchingItems}" }
            Thread.sleep(10)
        }
        // The first build fills the row but leaves continueWatchingLoaded false, so the flag
        // checked at the end comes from SyncCoroutine's run.
        assertFalse(vm.continueWatchingLoaded.value)
        // tt2 is added to the view model's removed set before the run, so the rebuild filters it
        // out.
        vm.removedContinueWatchingIds.add("tt2")
        // invoke is called directly with null and blocks until the run finishes.
        runBlocking { SyncCoroutine(vm).invoke(null) }
        assertEquals(listOf("tt1"), vm.uiState.value.continueWatchingItems.map { (it as InProgressItem).progress.contentId })
        assertTrue(vm.continueWatchingLoaded.value)
    }
}
