/*
 * Exercises app.flow.LibraryRepository, taken from the ServiceComponent, with the local library as
 * the current source. The tests cover membership changes keyed by list id, the refusal of
 * personal-list operations, and reading membership by passing an explicit continuation to
 * fetchListMembership. Entries are built by the input helper, which varies only the id.
 */
package app.playback2

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryRepositoryTest {
    private fun repository(): app.flow.LibraryRepository {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        return (app.b() as ServiceComponent).libraryRepositoryProvider.get() as app.flow.LibraryRepository
    }

    /**
     * The title is 'Title ' plus the id, the type defaults to movie and the genre is always Drama.
     */
    private fun input(id: String, type: String = "movie") = LibraryEntryInput(id, type, "Title $id", genres = listOf("Drama"))

    @Test
    fun membershipChangesFollowTheLocalKey() = runBlocking {
        val repo = repository()
        repo.applyMembershipChanges(input("tt5"), ListMembershipChanges(mapOf("local" to true)), emptySet())
        assertEquals(mapOf("local" to true), repo.getListMembership(input("tt5")).listMembership)
        // Keys of services that are not connected are ignored; a missing "local" key removes the item.
        repo.applyMembershipChanges(input("tt5"), ListMembershipChanges(mapOf("trakt:watchlist" to true)), emptySet())
        // After the unconnected key is ignored, membership reads 'local' false and the library
        // flow is empty, so the entry was removed rather than left as it was.
        assertEquals(mapOf("local" to false), repo.getListMembership(input("tt5")).listMembership)
        assertTrue(repo.libraryItems.first().isEmpty())
    }

    @Test
    fun personalListsNeedAServiceSource() = runBlocking {
        val repo = repository()
        try {
            // LOCAL is the current source, so this call passes the source check and fails on list
            // support; the exact message is asserted.
            repo.createList("Weekend", null, LibraryListPrivacy.PRIVATE, LibrarySourceMode.LOCAL)
            fail("the local library has no personal lists")
        } catch (e: IllegalStateException) {
            assertEquals("This library does not support list management", e.message)
        }
        // A mode that is not the current source is refused before anything else.
        try {
            repo.deleteList("trakt:list:1", LibrarySourceMode.TRAKT)
            fail("TRAKT is not the current source")
        } catch (e: IllegalStateException) {
            assertEquals("Library source changed", e.message)
        }
    }

    @Test
    fun membershipIsReadThroughTheCompiledForm() = runBlocking {
        val repo = repository()
        repo.applyMembershipChanges(input("tt6"), ListMembershipChanges(mapOf("local" to true)), emptySet())
        // suspendCoroutineUninterceptedOrReturn hands the current continuation to
        // fetchListMembership and returns its value directly if it does not suspend, otherwise it
        // waits for the resume; the value comes back untyped, hence the cast below.
        val snapshot = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> {
            (repo as LibraryRepository).fetchListMembership(input("tt6"), it)
        }
        assertEquals(mapOf("local" to true), (snapshot as com.sysalin.tv.domain.model.ListMembershipSnapshot).listMembership)
    }
}
