/*
 * Syncs watched items between the device and an account through the graph's MutexProvider and a
 * local backend server. Before each test a user is added, the server address is saved and the user
 * is signed in. markWatched stores an item locally and sends it to the server. syncItems first
 * takes a snapshot and later fetches only the changes after a cursor. Its result tells whether a
 * snapshot was used, whether local items were kept and how many items were upserted. Further tests
 * cover a second account on the same device, a stopped server, and the startup sync that
 * SyncController runs for the active profile.
 */
package app.sync

import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** Watched items synced with the account through the backend's RPCs and the delta cursor. */
@RunWith(RobolectricTestRunner::class)
class WatchedItemsSyncTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private lateinit var sync: MutexProvider
    private lateinit var userId: String

    @Before
    fun signIn() {
        userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        sync = component.provider73.get() as MutexProvider
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
    }

    @After
    fun stop() { runCatching { server.stop() } }

    /**
     * First emission of the profile's watched-item flow.
     */
    private fun local(profileId: Int) = runBlocking { sync.watchedItems(profileId).first() }

    /**
     * A row as the server stores it, always with type series and title Show. Season and episode
     * may be null.
     */
    private fun row(contentId: String, season: Int?, episode: Int?) = buildJsonObject {
        put("content_id", contentId); put("content_type", "series"); put("title", "Show")
        put("season", season); put("episode", episode); put("watched_at", 1_700_000_000_000L)
    }

    @Test
    fun watchedItemIsPushedAndPulledBack() = runBlocking {
        val episode = WatchedItem("tt0903747", "series", "Show", season = 1, episode = 2, watchedAt = 1_700_000_000_000L)
        sync.markWatched(1, episode).getOrThrow()
        // The server holds the item for profile 1 right after markWatched returns.
        assertEquals(listOf("tt0903747"), server.watchedItemsOf(userId, 1).map { it["content_id"]!!.jsonPrimitive.content })

        // First sync: the snapshot, which holds the pushed item and one from another device.
        server.addWatched(userId, 1, row("tt0903747", 1, 3))
        val first = sync.syncItems(1).getOrThrow()
        assertTrue(first.usedSnapshot)
        assertFalse(first.preservedLocalItems)
        // The snapshot holds episodes 2 and 3, and no local item is missing from it, so nothing is
        // marked preserved. The local store ends up with both episodes.
        assertEquals(setOf(2, 3), local(1).map { it.episode }.toSet())

        // Later syncs apply only the changes after the cursor, deletions included.
        server.addWatched(userId, 1, row("tt0903747", 1, 4))
        // Deleting episode 2 goes out as a mutation keyed by content id, season and episode.
        sync.applyWatchedMutations(1, listOf(WatchedMutationKey("tt0903747", 1, 2))).getOrThrow()
        val second = sync.syncItems(1).getOrThrow()
        assertFalse(second.usedSnapshot)
        // Only episode 4 is new after the cursor, so one item is upserted.
        assertEquals(1, second.upsertedItems)
        // The delete also removed episode 2 locally, leaving 3 and 4.
        assertEquals(setOf(3, 4), local(1).map { it.episode }.toSet())
        // The server keeps the same two episodes.
        assertEquals(2, server.watchedItemsOf(userId, 1).size)
    }

    @Test
    fun localItemsTheAccountLacksAreKeptAndSentOnTheFirstSync() = runBlocking {
        // tt2 is marked while the first user is signed in, so it sits in the local store for
        // profile 1.
        sync.markWatched(1, WatchedItem("tt2", "movie", "Film")).getOrThrow()
        // Another account on the same device: its snapshot lacks the local item.
        val otherId = server.addUser("other@example.org", "pw")
        server.addWatched(otherId, 1, row("tt1", null, null))
        server.addWatched(otherId, 2, row("tt9", null, null))
        (component.provider69.get() as AuthManager).signIn("other@example.org", "pw").getOrThrow()
        val result = sync.syncItems(1).getOrThrow()
        // The other account's snapshot lacks tt2, so tt2 is kept and the result is flagged as
        // preserved. tt1 is the one upserted item.
        assertTrue(result.preservedLocalItems)
        assertEquals(1, result.upsertedItems)
        assertEquals(setOf("tt1", "tt2"), local(1).map { it.contentId }.toSet())
        // tt2 is sent up to the other account. tt9 belongs to profile 2 and shows up on neither
        // side for profile 1.
        assertEquals(setOf("tt1", "tt2"), server.watchedItemsOf(otherId, 1).map { it["content_id"]!!.jsonPrimitive.content }.toSet())
    }

    @Test
    fun failedSyncLeavesLocalItemsAlone() = runBlocking {
        sync.markWatched(1, WatchedItem("tt2", "movie", "Film")).getOrThrow()
        // With the server stopped, both the sync and sending a new mark fail.
        server.stop()
        assertTrue(sync.syncItems(1).isFailure)
        assertTrue(sync.markWatched(1, WatchedItem("tt3", "movie", "Film 2")).isFailure)
        // The local change stays even though sending it failed.
        assertEquals(setOf("tt2", "tt3"), local(1).map { it.contentId }.toSet())
    }

    @Test
    fun startupSyncRunsForTheActiveProfile() {
        val controller = component.syncControllerProvider.get() as SyncController
        server.addWatched(userId, 1, row("tt5", null, null))
        // The active id comes from the controller's own profile manager, which is profile 1 here.
        // The single server row becomes the only local item.
        val result = runBlocking { controller.syncProfile(controller.profileManager.activeProfileId.value, true) }.getOrThrow()
        assertEquals(1, result.upsertedItems)
        assertEquals(listOf("tt5"), local(1).map { it.contentId })
    }
}
