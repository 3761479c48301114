/*
 * Runs a profile's saved library through LibrarySyncService against a local backend server. Before
 * each test a user is added, the server address is saved and that user is signed in, so the
 * service and the library repository act for an account. One test pushes profile 2's item, removes
 * it locally and pulls it back next to a local-only item. The other clears the session and expects
 * both directions to move zero items, leaving the server and local copies as they were.
 */
package app.sync

import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** A profile's library pushed to and pulled from the account through the backend's RPCs. */
@RunWith(RobolectricTestRunner::class)
class LibrarySyncTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private lateinit var sync: LibrarySyncService
    private lateinit var library: FetchRepository
    private lateinit var userId: String

    @Before
    fun signIn() {
        userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        sync = component.provider118.get() as LibrarySyncService
        library = component.provider103.get() as FetchRepository
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
    }

    /**
     * runCatching keeps a failure while stopping the server from failing the test.
     */
    @After
    fun stop() { runCatching { server.stop() } }

    /**
     * Blocks for the first emission of the profile's library flow and keeps only the item ids, in
     * the flow's order.
     */
    private fun ids(profileId: Int) = runBlocking { library.items(profileId).first().map { it.itemId } }

    @Test
    fun libraryItemIsPushedAndPulledBackAfterLocalDataIsCleared() = runBlocking {
        library.saveItem(SavedLibraryItem("tt0903747", "series", "Show"), 2)
        // pushLocalLibrary returns how many items it sent: one here. The server files that item
        // under profile 2 only.
        assertEquals(1, sync.pushLocalLibrary(2).getOrThrow())
        assertEquals(listOf("tt0903747"), server.libraryOf(userId, 2).map { it.jsonObject["itemId"]!!.jsonPrimitive.content })
        assertTrue(server.libraryOf(userId, 1).isEmpty())

        library.removeItem("tt0903747", "series", 2)
        library.saveItem(SavedLibraryItem("tt1", "movie", "Local only"), 2)
        // After the local copy is removed and an unrelated local item is added, the pull reports
        // one item taken from the account.
        assertEquals(1, sync.pullLibrary(2).getOrThrow())
        // The account's item comes back first; the local item the account lacks is kept.
        assertEquals(listOf("tt0903747", "tt1"), ids(2))
        // The pulled item keeps the title stored with it on the account.
        assertEquals("Show", library.items(2).first().first().title)
    }

    @Test
    fun signedOutNothingIsSentOrPulled() = runBlocking {
        library.saveItem(SavedLibraryItem("tt2", "movie", "Film"), 1)
        // While signed in, tt2 reaches the server for profile 1.
        sync.pushLocalLibrary(1).getOrThrow()
        (component.provider69.get() as AuthManager).clearSession().getOrThrow()
        library.saveItem(SavedLibraryItem("tt3", "movie", "Film 3"), 1)
        library.removeItem("tt2", "movie", 1)
        // Signed out, both calls still succeed but count zero. As a result tt3 never reaches the
        // server, and tt2 stays there even though it was removed locally.
        assertEquals(0, sync.pushLocalLibrary(1).getOrThrow())
        assertEquals(0, sync.pullLibrary(1).getOrThrow())
        assertEquals(listOf("tt2"), server.libraryOf(userId, 1).map { it.jsonObject["itemId"]!!.jsonPrimitive.content })
        assertEquals(listOf("tt3"), ids(1))
    }
}
