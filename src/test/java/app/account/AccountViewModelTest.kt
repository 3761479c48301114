/*
 * Builds an AccountViewModel by hand from the graph's providers, pointed at a BackendServer stub,
 * and checks its uiState through e-mail sign-in, the sync overview load, sign-out and refused
 * sign-ins. Each test starts only after the view model reports SignedOut. The await helper
 * advances the main looper so the view model's posted work runs between checks.
 */
package app.account

import android.os.Looper
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import auth.AuthManager
import auth.SessionStore
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import stubserver.BackendServer

/** The account screen's view model over the graph's auth manager and sync client, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private lateinit var viewModel: AccountViewModel
    private lateinit var userId: String

    @Before
    fun setUp() {
        // JUnit builds a new instance per test, so each test gets its own stub with one registered
        // user; that user's id is what FullAccount and the watched entries are checked against.
        userId = server.addUser("viewer@example.org", "secret-1")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        viewModel = AccountViewModel(
            component.provider69.get() as AuthManager,
            component.provider70.get() as CloudSyncClient,
            component.provider64.get() as ProfileManager,
            component.provider67.get() as ServerSettings,
        )
        // Waits for the initial state to settle on SignedOut so no test starts while it is still
        // loading.
        await { it.authState is AuthState.SignedOut }
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 20 s of wall time: each round advances the Robolectric main looper by 100
     * ms, checks the predicate on the current state, then sleeps 20 ms; on timeout the last state
     * goes into the error.
     */
    private fun await(done: (AccountUiState) -> Boolean): AccountUiState {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val state = viewModel.uiState.value
            if (done(state)) return state
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: " + viewModel.uiState.value)
    }

    private fun watched(id: String) = buildJsonObject { put("content_id", id); put("content_type", "movie") }

    @Test
    fun emailSignInLoadsTheSyncOverviewAndSignOutClearsIt() {
        // Two entries on profile 1 and one on profile 2, giving a total of 3, profile ids [1, 2]
        // and per-profile counts [2, 1] below.
        server.addWatched(userId, 1, watched("tt1"))
        server.addWatched(userId, 1, watched("tt2"))
        server.addWatched(userId, 2, watched("tt3"))
        assertTrue(viewModel.usesEmailLogin())

        // The padded e-mail must still yield FullAccount with the bare address, so the input is
        // trimmed on the way.
        viewModel.signIn(" viewer@example.org ", "secret-1")
        val state = await { it.syncOverview != null && !it.isStatsLoading }
        // Sign-in persists a session that a new SessionStore can read back; sign-out must leave
        // none.
        assertNotNull(runBlocking { SessionStore(RuntimeEnvironment.getApplication()).loadSession() })
        assertEquals(AuthState.FullAccount(userId, "viewer@example.org"), state.authState)
        assertEquals(userId, state.effectiveOwnerId)
        assertNull(state.error)
        val overview = state.syncOverview!!
        assertEquals(3, overview.watchedCount)
        assertEquals(listOf(1, 2), overview.profileStats.map { it.profileId })
        assertEquals(listOf(2, 1), overview.profileStats.map { it.watchedCount })
        assertNotNull(state.connectedStats)

        viewModel.signOut()
        val out = await { it.authState is AuthState.SignedOut && !it.isLoading }
        assertNull(out.syncOverview)
        assertNull(out.connectedStats)
        assertNull(out.effectiveOwnerId)
        assertNull(runBlocking { SessionStore(RuntimeEnvironment.getApplication()).loadSession() })
    }

    @Test
    fun wrongPasswordAndBlankFieldsShowAnErrorAndStaySignedOut() {
        viewModel.signIn("viewer@example.org", "nope")
        val failed = await { !it.isLoading && it.error != null }
        assertTrue(failed.authState is AuthState.SignedOut)

        // Blank fields produce the validation message, and across both failed attempts the backend
        // never saw a get_sync_overview call.
        viewModel.signIn(" ", "")
        assertEquals("Enter your e-mail and password", await { it.error == "Enter your e-mail and password" }.error)
        assertEquals(0, server.rpcCalls["get_sync_overview"] ?: 0)
    }
}
