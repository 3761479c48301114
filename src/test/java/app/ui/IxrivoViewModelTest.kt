/*
 * Exercises IxrivoViewModel against an IxrivoServerStub on a local port. The cases are PIN sign-in
 * with approval or refusal, a first history sync followed by a delta sync, a revoked token, a
 * profile lookup and a missing configuration. Before each test the server starts, accepts client
 * id tv-app and uses a one-second PIN interval. Its address and client id are written to the
 * ServiceEndpoints preferences, so every view model built afterwards talks to it. Assertions read
 * the same CatalogSource and IxrivoSyncStorage from the component to see what a sync stored.
 */
package app.ui

import android.content.Context
import android.os.Looper
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import ixrivo.CatalogSource
import ixrivo.ConnectionState
import ixrivo.IxrivoAuthRepository
import ixrivo.IxrivoSyncStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ixrivo.IxrivoServerStub

/** The Ixrivo settings screen: PIN sign-in, then the watch history sync (a delta after the first). */
@RunWith(RobolectricTestRunner::class)
class IxrivoViewModelTest {
    private val server = IxrivoServerStub()
    /**
     * Getters, so each use asks the current application for its component.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val account = IxrivoServerStub.Account(42, "mika")

    @Before
    fun setUp() {
        server.start()
        server.clients.add("tv-app")
        // A one-second interval keeps the number of looper steps needed before each poll low.
        server.pinIntervalSec = 1
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(IxrivoApi.KEY_BASE_URL, server.baseUrl).putString(IxrivoApi.KEY_CLIENT_ID, "tv-app").commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun viewModel() = IxrivoViewModel(
        component.provider108.get() as IxrivoAuthRepository,
        component.provider141.get() as CatalogSource,
        app,
    )

    /**
     * Tests the state before checking the deadline, so a match found on the last round still
     * passes. A timeout fails through check with an IllegalStateException carrying the last state.
     */
    private fun await(vm: IxrivoViewModel, what: String, predicate: (ConnectionUiState) -> Boolean): ConnectionUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // The PIN is checked every interval: the main looper's clock moves on with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val state = vm.uiState.value
            if (predicate(state)) return state
            check(System.currentTimeMillis() < deadline) { "Ixrivo screen never showed $what: $state" }
            Thread.sleep(10)
        }
    }

    @Test
    fun approvedPinConnectsAndSyncsTheHistory_thenOnlyNewWatchesAreAsked() {
        server.addWatch(account, 1, "movie", "Heat", imdbId = "tt0113277")
        server.addWatch(account, 7, "episode", "Dark", imdbId = "tt5753856", season = 1, episode = 1)
        val vm = viewModel()
        // Without stored tokens the view model starts DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, vm.uiState.value.connectionState)

        vm.startAuthorization()
        val waiting = await(vm, "the PIN") { it.pinCode != null }
        assertEquals(ConnectionState.AWAITING_APPROVAL, waiting.connectionState)
        assertEquals(app.getString(com.sysalin.livetv.R.string.ixrivo_status_waiting), waiting.statusMessage)
        assertEquals("${server.baseUrl}/link", waiting.verificationUrl)
        // Approving ties the PIN to the account, so the next poll receives tokens.
        server.approve(waiting.pinCode!!, account)

        // Done when a sync time is set and authorising is over, so the connection and the first
        // sync follow without another call.
        val synced = await(vm, "the first sync") { it.lastSyncAtMs != null && !it.isAuthorizing }
        assertEquals(ConnectionState.CONNECTED, synced.connectionState)
        assertEquals("mika", synced.username)
        assertNull(synced.errorMessage)
        val source = component.provider141.get() as CatalogSource
        var snapshot = source.syncState.value.snapshot
        // The movie entry carries no season and the episode carries season 1. The watermark is "2"
        // after these two watches and "3" after the next.
        assertEquals(setOf("tt0113277" to null, "tt5753856" to 1), snapshot.entries.map { it.imdbId to it.season }.toSet())
        assertEquals("2", snapshot.watermark)

        // A second sync asks only for the history after the watermark and merges it in.
        server.addWatch(account, 7, "episode", "Dark", imdbId = "tt5753856", season = 1, episode = 2)
        // Clearing the request log first makes the single GET /sync/history the only request of
        // this sync; the new episode is merged in, so entries grow to 3.
        server.requests.clear()
        vm.startSync(false)
        await(vm, "the delta") { source.syncState.value.snapshot.entries.size == 3 && !it.isSyncing }
        snapshot = source.syncState.value.snapshot
        assertEquals("3", snapshot.watermark)
        assertEquals(listOf("GET /sync/history"), server.requests)
        // The snapshot is stored for the profile.
        val stored = runBlocking { (component.provider142.get() as IxrivoSyncStorage).loadSnapshot(1) }
        assertTrue(stored!!.contains("\"watermark\":\"3\""))

        // Disconnecting (as the integrations screen does) drops the tokens.
        vm.authRepository.signOut()
        assertEquals(ConnectionState.DISCONNECTED, vm.authRepository.state.value.connectionState)
        assertNull(vm.authRepository.tokens())
    }

    @Test
    fun aRefusedPinShowsTheExpiredCodeError_andARevokedTokenFailsTheSync() {
        val vm = viewModel()
        vm.startAuthorization()
        val waiting = await(vm, "the PIN") { it.pinCode != null }
        // A refused PIN ends in the expired-code message with the state still DISCONNECTED.
        server.refuse(waiting.pinCode!!)
        val refused = await(vm, "the refusal") { !it.isAuthorizing && it.errorMessage != null }
        assertEquals(app.getString(com.sysalin.livetv.R.string.ixrivo_error_code_expired), refused.errorMessage)
        assertEquals(ConnectionState.DISCONNECTED, refused.connectionState)

        // Signed in, but the server no longer knows the token: the sync reports the revoked access.
        vm.startAuthorization()
        // The new PIN must differ from the refused one, so the old state cannot satisfy the wait.
        val again = await(vm, "a new PIN") { it.pinCode != null && it.pinCode != waiting.pinCode }
        server.approve(again.pinCode!!, account)
        await(vm, "the connection") { it.connectionState == ConnectionState.CONNECTED && !it.isAuthorizing && !it.isSyncing }
        // Emptying the server's tokens makes the app's stored access token unknown to it.
        server.tokens.clear()
        vm.startSync(true)
        val failed = await(vm, "the sync error") { it.errorMessage != null && !it.isSyncing }
        // The failed sync shows the revoked-authorisation message and does not start a new
        // sign-in.
        assertEquals(app.getString(com.sysalin.livetv.R.string.ixrivo_error_authorization_revoked), failed.errorMessage)
        assertFalse(failed.isAuthorizing)
    }

    @Test
    fun signedInWithoutAUserName_theProfileIsLoaded() {
        // A token the server knows is put straight into the ixrivo_auth preferences, and a
        // repository is built by hand for this server. The view model therefore starts signed in
        // but with no user name.
        server.tokens["t1"] = account
        app.getSharedPreferences("ixrivo_auth", Context.MODE_PRIVATE).edit().putString("access_token", "t1").commit()
        val auth = IxrivoAuthRepository(app, IxrivoApi(server.baseUrl, "tv-app"), server.baseUrl)
        val vm = IxrivoViewModel(auth, component.provider141.get() as CatalogSource, app)
        // The view model fetches the profile and fills in the account's user name.
        assertEquals("mika", await(vm, "the user name") { it.username != null }.username)
    }

    @Test
    fun withoutTheServiceSetUpNoSignInStarts() {
        // An empty base URL counts as the service not being set up.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(IxrivoApi.KEY_BASE_URL, "").commit()
        val vm = viewModel()
        vm.startAuthorization()
        // The refusal happens without pumping the looper: the error is in the state straight after
        // startAuthorization, and the server receives no request.
        assertEquals(app.getString(com.sysalin.livetv.R.string.ixrivo_missing_credentials), vm.uiState.value.errorMessage)
        assertFalse(vm.uiState.value.isAuthorizing)
        assertTrue(server.requests.isEmpty())
    }
}
