/*
 * Tests AccountRepository's Trakt sync against TraktServerStub, with the stub's URL and a client
 * id and secret written into the ServiceEndpoints preferences. signIn completes the device-code
 * flow, and each test then seeds watched or paused items for that user on the stub. The tests
 * check that a rewatch is merged, that history is fetched in several requests, that the sync fails
 * without a token or after the stub drops it, and that TraktViewModel's sync fills its counts and
 * progress.
 */
package app.ui

import android.content.Context
import android.os.Looper
import app.playback2.AccountRepository
import app.playback2.DelayedRequestHandler
import app.playback2.DelayedRequestHandler.DeviceTokenStatus
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
import java.time.Duration
import java.time.Instant
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.trakt.TraktServerStub

/** The Trakt sync: the watched history and paused playbacks pulled from the Trakt stand-in. */
@RunWith(RobolectricTestRunner::class)
class TraktSyncTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val repository get() = component.provider74.get() as AccountRepository

    @Before
    fun setUp() {
        server.start()
        // The stub accepts only registered id and secret pairs; the same pair is written to the
        // preferences below.
        server.clients["client-1"] = "secret-1"
        // commit() writes synchronously, so the values are in place before any test reads them.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TraktApi.KEY_BASE_URL, server.baseUrl)
            .putString(TraktApi.KEY_CLIENT_ID, "client-1")
            .putString(TraktApi.KEY_CLIENT_SECRET, "secret-1")
            .commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Approves the device code on the stub before polling, and asserts that a single poll returns
     * APPROVED.
     */
    private fun signIn() = runBlocking {
        val service = component.provider106.get() as DelayedRequestHandler
        val device = service.startDeviceAuth()!!
        server.approve(device.userCode, "alice")
        assertEquals(DeviceTokenStatus.APPROVED, service.pollDeviceToken())
    }

    /**
     * Turns an ISO-8601 instant into epoch milliseconds, to compare with watchedAt.
     */
    private fun millis(text: String) = Instant.parse(text).toEpochMilli()

    @Test
    fun syncPullsTheWatchedHistory() {
        signIn()
        server.addWatchedEpisode("alice", "Show", "tt0903747", 1, 1, "2026-01-01T10:00:00Z")
        server.addWatchedEpisode("alice", "Show", "tt0903747", 1, 2, "2026-01-02T10:00:00Z")
        server.addWatchedMovie("alice", "Film", "tt0111161", "2026-01-03T10:00:00Z")
        // A rewatch: the episode counts once, with its latest watch.
        server.addWatchedEpisode("alice", "Show", "tt0903747", 1, 1, "2026-01-04T10:00:00Z")

        // Four entries but three items: S1E1, S1E2 and the film. The S1E1 rewatch is merged into
        // the earlier entry.
        assertEquals(3, runBlocking { repository.syncWatchedHistory() }.getOrThrow())
        val items = repository.watchedItems.value
        // single() fails if the rewatch produced a second S1E1 item.
        val first = items.single { it.episode == 1 }
        assertEquals("tt0903747", first.contentId)
        assertEquals("series", first.contentType)
        // The merged item keeps the later watch (January 4), not the first.
        assertEquals(millis("2026-01-04T10:00:00Z"), first.watchedAt)
        // Sorted so the check does not depend on the repository's order.
        assertEquals(listOf(1, 2), items.filter { it.contentType == "series" }.map { it.episode }.sortedBy { it })
        assertEquals("movie", items.single { it.contentId == "tt0111161" }.contentType)
    }

    @Test
    fun historyIsReadPageByPage() {
        signIn()
        // Season is 1 + it / 20 and episode is 1 + it % 20. For example, it = 25 gives S2E6, and
        // it = 129 gives S7E10. All 130 pairs differ, so none merge.
        repeat(130) { server.addWatchedEpisode("alice", "Long Show", "tt0000001", 1 + it / 20, 1 + it % 20, "2026-02-01T10:00:00Z") }
        assertEquals(130, runBlocking { repository.syncWatchedHistory() }.getOrThrow())
        // At least two history requests show that the 130 items came over more than one page.
        assertTrue(server.requests.count { it == "GET /sync/history" } >= 2)
    }

    @Test
    fun theCompiledAccountSyncHandsBackItsResult() {
        signIn()
        server.addWatchedMovie("alice", "Film", "tt0111161", "2026-01-03T10:00:00Z")
        // suspendCoroutineUninterceptedOrReturn passes the current continuation as the last
        // argument. The call's value, returned directly or delivered later through resume, becomes
        // result.
        val result = runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { repository.I(null, null, it) } }
        // One seeded film gives a success of 1.
        assertEquals(Result.success(1), result)
    }

    @Test
    fun syncFailsWithoutConnectionOrWhenTraktRefuses() {
        // Before signIn there is no token, so the sync fails without reaching history.
        assertTrue(runBlocking { repository.syncWatchedHistory() }.isFailure)
        signIn()
        // Clearing the stub's tokens makes it refuse the token the app still holds.
        server.tokens.clear()
        assertTrue(runBlocking { repository.syncWatchedHistory() }.isFailure)
        // The playback refresh fails in the same way as the history sync.
        assertTrue(runBlocking { repository.refreshPlaybackProgress() }.isFailure)
    }

    @Test
    fun viewModelSyncShowsTheHistoryAndProgress() {
        signIn()
        server.addWatchedMovie("alice", "Film", "tt0111161", "2026-01-03T10:00:00Z")
        server.addPausedMovie("alice", "Other Film", "tt0068646", 42.5, "2026-01-05T10:00:00Z")
        val viewModel = component.provider75.get() as TraktViewModel
        // Waits for the view model's first load to finish, including the in-progress count, before
        // starting a sync.
        awaitState(viewModel) { it.isConnected && !it.isRefreshing && it.inProgressCount != null }
        viewModel.syncWithTrakt(false)
        // lastSync becoming non-null marks the sync as done, and both busy flags must be clear.
        val state = awaitState(viewModel) { it.lastSync != null && !it.isSyncing && !it.isRefreshing }
        assertEquals(1, state.watchedCount)
        assertEquals(1, state.inProgressCount)
        assertEquals("alice", state.username)
        assertNull(state.errorMessage)
        val paused = repository.inProgress.value.single()
        assertEquals("tt0068646", paused.contentId)
        // The paused film's 42.5 percent reaches the item, compared within 0.01.
        assertEquals(42.5f, paused.progressPercent!!, 0.01f)
        assertEquals("trakt_playback", paused.source)
    }

    /**
     * Polls for up to 20 seconds of wall time, advancing the main looper 100 ms per round, and
     * returns the first ConnectionInfo that satisfies done.
     */
    private fun awaitState(viewModel: TraktViewModel, done: (ConnectionInfo) -> Boolean): ConnectionInfo {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val state = viewModel.uiState.value
            if (done(state)) return state
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: " + viewModel.uiState.value)
    }
}
