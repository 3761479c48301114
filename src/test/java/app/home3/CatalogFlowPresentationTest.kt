/*
 * Builds a home view model from the component's providers and feeds it a catalog flow state of
 * four rows, one of them empty. Presenting the state in full keeps all four rows, while the
 * paginated view with a limit of two skips the empty row and keeps the first two rows that have
 * items.
 */
package app.home3

import app.flow.WatchProgressRepository
import app.player.PlayerTaskLambda
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A catalog flow state as the modern home presents it: every row (PlayerTaskLambda kind 15), or the first rows with items. */
@RunWith(RobolectricTestRunner::class)
class CatalogFlowPresentationTest {
    /**
     * Each row belongs to addon "a", uses its id as both catalog id and name, and holds one movie
     * preview per given id.
     */
    private fun row(id: String, vararg ids: String) =
        CatalogRow("a", "A", "http://a", id, id, ContentType.MOVIE, ids.map { MetaPreview(id = it, type = ContentType.MOVIE, name = it) })

    @Test
    fun fullStateKeepsEveryRowPartialStateTheFirstRowsWithItems() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        val c = app.b() as ServiceComponent
        val vm = HomeViewModel(
            app, c.provider131.get() as AddonRepositoryImpl, c.provider205.get() as CatalogFlowSource,
            c.provider197.get() as LayoutPreferenceDataStore, c.watchProgressRepositoryProvider.get() as WatchProgressRepository,
            c.watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder, c.listFlowSourceProvider.get() as MetaRepository,
        )
        // The empty row sits second, so a plain "first two rows" would give tt1 alone and the
        // assertion on tt1 and tt2 would fail.
        val state = CatalogFlowState("top", emptyList(), listOf(row("one", "tt1"), row("empty"), row("two", "tt2"), row("three", "tt3")))
        val full = PlayerTaskLambda(15, state, vm).invoke(null) as ModernHomePresentationState
        // The full state counts the empty row too: four rows.
        assertEquals(4, full.rows.rows.size)
        val partial = HomeCatalogPagination(state, vm, 2)
        // Flattens the rows' items and reads each preview's id, which gives tt1 and tt2 with the
        // limit of two.
        assertEquals(listOf("tt1", "tt2"), partial.rows.rows.flatMap { it.items.items }.map { (it.item as MetaPreview).id })
    }
}
