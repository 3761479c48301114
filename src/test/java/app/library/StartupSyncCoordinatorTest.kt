/*
 * Tests the startup sync coordinator against a backend stub, a Trakt server stub and a second
 * tracking-service stub, all started as fields of each test instance. Before each test a user with
 * one watched movie is created, the backend configuration is saved, the user signs in, and the
 * coordinator, list settings and watched store are taken from the app component. Some tests call
 * syncWatchedSource, syncLibraryMode and syncAll directly and read back the stored choices for 1.
 * Others build MainActivity and poll until its startup check rewrites choices the connected
 * services cannot back. They then launch a coroutine on the main dispatcher to learn when that
 * check is done.
 */
package app.library

import app.navigation.awaitMain
import app.sidebar.ServiceComponent
import app.sync.MutexProvider
import auth.AuthManager
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LibrarySyncSource
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer
import stubserver.trakt.TraktServerStub
import app.trakt.signInTrakt
import app.trakt.startTrakt
import app.privavia.PrivaViaAuthStore
import app.privavia.PrivaViaTokens
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import org.json.JSONObject
import stubserver.privavia.PrivaViaServerStub

/** The watched source chosen at startup and the sync it runs. */
@RunWith(RobolectricTestRunner::class)
class StartupSyncCoordinatorTest {
    private val server = BackendServer().start() as BackendServer
    // Trakt's settings point at its stand-in before the graph builds the Trakt client.
    private val trakt = TraktServerStub().also { startTrakt(it) }
    /**
     * Field initializers run in order, so this base URL is committed to the endpoint preferences
     * before component below is read.
     */
    private val privavia = (PrivaViaServerStub().start() as PrivaViaServerStub).also {
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, android.content.Context.MODE_PRIVATE)
            .edit().putString("privavia", it.baseUrl).commit()
    }
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private lateinit var coordinator: StartupSyncCoordinator
    private lateinit var settings: ListSettingsEntity
    private lateinit var watched: MutexProvider
    private lateinit var userId: String

    @Before
    fun signIn() {
        // The returned id is kept so a later test can add items to the same account.
        userId = server.addUser("family@example.org", "pw")
        // The account's single watched movie is "tt5". This is the item a cloud pull should bring
        // into the local store.
        server.addWatched(userId, 1, buildJsonObject {
            put("content_id", "tt5"); put("content_type", "movie"); put("title", "Film"); put("watched_at", 1_700_000_000_000L)
        })
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // getOrThrow fails the setup at once if sign-in did not succeed.
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        coordinator = component.provider84.get() as StartupSyncCoordinator
        settings = component.provider117.get() as ListSettingsEntity
        watched = component.provider73.get() as MutexProvider
    }

    /**
     * Each stop is wrapped in runCatching, so one failing stop does not skip the others.
     */
    @After
    fun stop() { runCatching { server.stop() }; runCatching { trakt.stop() }; runCatching { privavia.stop() } }

    @Test
    fun choosingTheCloudSourcePullsWatchedItems() = runBlocking {
        // Choosing the cloud source stores the choice and pulls the account's items in one call.
        coordinator.syncWatchedSource(LibrarySyncSource.SYSALIN_SYNC)
        assertEquals(LibrarySyncSource.SYSALIN_SYNC, settings.getLibrarySyncSource(1))
        // first() reads the store's current list of watched items.
        assertEquals(listOf("tt5"), watched.watchedItems(1).first().map { it.contentId })
    }

    @Test
    fun localSourceAsksNothing() = runBlocking {
        // Pulls "tt5" first, so the later assertion can tell a kept item from a new pull.
        coordinator.syncWatchedSource(LibrarySyncSource.SYSALIN_SYNC)
        coordinator.syncWatchedSource(LibrarySyncSource.LOCAL)
        assertEquals(LibrarySyncSource.LOCAL, settings.getLibrarySyncSource(1))
        // Back on local, a new item on the account is not pulled.
        server.addWatched(userId, 1, buildJsonObject { put("content_id", "tt6"); put("content_type", "movie"); put("title", "Film 2") })
        // A second LOCAL sync after "tt6" is added on the server. It still must not fetch
        // anything.
        coordinator.syncWatchedSource(LibrarySyncSource.LOCAL)
        assertEquals(listOf("tt5"), watched.watchedItems(1).first().map { it.contentId })
    }

    @Test
    fun unavailableStoredSourceFallsBackToLocalWithoutSync() = runBlocking {
        coordinator.syncWatchedSource(LibrarySyncSource.SYSALIN_SYNC)
        // At startup Trakt is stored for the library but no longer available: both fall back to local.
        coordinator.syncLibraryMode(LibrarySourceMode.TRAKT)
        // The set passed in holds only LOCAL, so neither the cloud watched source nor the Trakt
        // library counts as available. The returned AppStates shows both choices after fallback.
        val state = coordinator.syncAll(setOf(LibrarySyncSource.LOCAL))
        assertEquals(AppStates(LibrarySyncSource.LOCAL, LibrarySourceMode.LOCAL), state)
        // The fallback is also written to settings, not only returned.
        assertEquals(LibrarySourceMode.LOCAL, settings.getLibrarySourceMode(1))
        // Falling back does not clear the items pulled by the earlier cloud sync.
        assertTrue(watched.watchedItems(1).first().isNotEmpty())
    }

    @Test
    fun theAppsStart_dropsAStoredLibraryServiceThatIsNotConnected_andKeepsTheCloudSource() {
        runBlocking {
            coordinator.syncWatchedSource(LibrarySyncSource.SYSALIN_SYNC)
            coordinator.syncLibraryMode(LibrarySourceMode.TRAKT)
        }
        // MainActivity checks the stored choices once the account is known: no tracking service is connected.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The startup check runs after setup returns, so the test polls the stored mode rather
        // than reading it once.
        awaitMain("the library back on the device") { runBlocking { settings.getLibrarySourceMode(1) } == LibrarySourceMode.LOCAL }
        // The cloud watched source stays, since the account is signed in.
        assertEquals(LibrarySyncSource.SYSALIN_SYNC, runBlocking { settings.getLibrarySyncSource(1) })
    }

    @Test
    fun theAppsStart_keepsTheTraktLibraryWhileTraktIsConnected() {
        // With Trakt signed in, the stored TRAKT library mode is backed at startup.
        signInTrakt(trakt, "alice")
        runBlocking {
            coordinator.syncLibraryMode(LibrarySourceMode.TRAKT)
            // The watched source is a service that is not connected: the start drops it.
            coordinator.syncWatchedSource(LibrarySyncSource.IXRIVO)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain("the watched source back on the device") { runBlocking { settings.getLibrarySyncSource(1) } == LibrarySyncSource.LOCAL }
        // Waits for the start check on the main thread to finish (same lock), changing nothing more.
        val after = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch { coordinator.syncWatchedSource(LibrarySyncSource.LOCAL) }
        // The launched sync waits behind the startup check, so its completion marks the check's
        // end.
        awaitMain("the start check finished") { after.isCompleted }
        // Both the stored setting and the repository's sourceMode flow must still report TRAKT.
        assertEquals(LibrarySourceMode.TRAKT, runBlocking { settings.getLibrarySourceMode(1) })
        val library = component.libraryRepositoryProvider.get() as app.flow.LibraryRepository
        assertEquals(LibrarySourceMode.TRAKT, runBlocking { library.sourceMode.first() })
    }

    @Test
    fun theAppsStart_keepsThePrivaViaLibraryWhilePrivaViaIsSignedIn_andShowsItsWatchlist() {
        // Gives user 42 a watchlist with one movie, which the library should show once it loads.
        privavia.watchlists[42L] = mutableListOf(JSONObject().put("type", "movie").put("id", "tt77").put("title", "Stub Film"))
        val store = component.provider77.get() as PrivaViaAuthStore
        // Tokens issued for the same user 42, so the watchlist above is what the signed-in session
        // sees.
        val (access, refresh) = privavia.issueTokens(42L)
        // Expiry is set one hour ahead (3_600_000 ms), so the tokens stay current during the test.
        // saveTokens must report success.
        assertTrue(store.saveTokens(store.state.value.scope, PrivaViaTokens(access, refresh, System.currentTimeMillis() + 3_600_000L)))
        runBlocking { coordinator.syncLibraryMode(LibrarySourceMode.PRIVAVIA) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the start check on the main thread to finish (same lock), changing nothing.
        val source = runBlocking { settings.getLibrarySyncSource(1) }
        // Re-applies the source already stored, so this sync changes nothing and only marks when
        // the startup check is done.
        val after = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch { coordinator.syncWatchedSource(source) }
        awaitMain("the start check finished") { after.isCompleted }
        assertEquals(LibrarySourceMode.PRIVAVIA, runBlocking { settings.getLibrarySourceMode(1) })
        val library = component.libraryRepositoryProvider.get() as app.flow.LibraryRepository
        assertEquals(LibrarySourceMode.PRIVAVIA, runBlocking { library.sourceMode.first() })
        // Waits up to 10 s for the first non-empty library list, since items load after the mode
        // is settled.
        val items = runBlocking { kotlinx.coroutines.withTimeout(10_000) { library.libraryItems.first { it.isNotEmpty() } } }
        assertEquals(listOf("tt77" to "Stub Film"), items.map { it.itemId to it.title })
    }
}
