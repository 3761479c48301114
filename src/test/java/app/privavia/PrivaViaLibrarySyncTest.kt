/*
 * Tests the watched-history push to a local PrivaVia server stub. Setup points the endpoint
 * preference at the stub, has it issue tokens for user 42 and saves them, valid for one hour, into
 * PrivaViaAuthStore under its current scope. Each test then runs syncItems and reads what the stub
 * recorded. Covered are chunking, id mapping for movies and episodes, one refresh on an expired
 * token, revocation when that refresh fails, and a refused push reporting its status and retry
 * delay.
 */
package app.privavia

import android.content.Context
import app.library.CacheMode
import app.library.WatchedEntry
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.privavia.PrivaViaServerStub

/** The PrivaVia watched sync: local watched entries pushed in chunks of 100 to the PrivaVia stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrivaViaLibrarySyncTest {
    private val server = PrivaViaServerStub().start() as PrivaViaServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private lateinit var store: PrivaViaAuthStore
    private lateinit var scope: PrivaViaAuthScope

    @Before
    fun signIn() {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", server.baseUrl).commit()
        store = component.provider77.get() as PrivaViaAuthStore
        scope = store.state.value.scope
        val (access, refresh) = server.issueTokens(42L)
        // saveTokens must accept the tokens for the store's current scope, or every test would
        // start signed out.
        assertTrue(store.saveTokens(scope, PrivaViaTokens(access, refresh, System.currentTimeMillis() + 3_600_000L)))
    }

    @After
    fun stop() = server.stop()

    private fun sync() = component.provider81.get() as PrivaViaLibrarySync

    /**
     * Every movie shares one fixed watched timestamp, so only the id differs between entries.
     */
    private fun movie(id: String) = WatchedEntry(MetaPreview(id = id, type = ContentType.MOVIE, name = "Film $id"), 1_767_225_600_000L)

    @Test
    fun watchedSyncSendsChunksOfHundred() = runBlocking {
        // Ids tt0000001 to tt0000250, padded to seven digits; 250 entries give pushes of 100, 100
        // and 50.
        val entries = (1..250).map { movie("tt%07d".format(it)) }
        val result = sync().syncItems(scope, entries, true)
        assertEquals(listOf(100, 100, 50), server.pushSizes)
        assertEquals(250, result.totalLocal)
        assertEquals(250, result.synced)
        // The first stored item carries the first entry's imdb id, showing the order is kept
        // across chunks.
        assertEquals("tt0000001", server.watched.first().getJSONObject("ids").getString("imdb"))
        // The pushes made the watched bucket stale, so a refresh is asked for.
        val repository = component.provider80.get() as PrivaViaSyncRepository
        // After the pushes the repository's selection marks only WATCHED as invalidated and holds
        // a single INVALIDATED intent.
        assertEquals(setOf(SyncBucket.WATCHED), repository.currentSelection()!!.invalidatedBuckets)
        assertEquals(listOf(CacheMode.INVALIDATED), repository.intents.value)
    }

    @Test
    fun entriesWithoutUsableIdsAreNotSentButCountAsSynced() = runBlocking {
        val episode = WatchedEntry(MetaPreview(id = "tmdb:1399", type = ContentType.SERIES, name = "Show"), 1L, season = 1, episode = 2)
        val result = sync().syncItems(scope, listOf(movie("tt0111161"), movie("kitsu:1"), episode), false)
        // One push of two items: the tt and tmdb entries are sent, kitsu:1 is left out, yet all
        // three count as synced.
        assertEquals(listOf(2), server.pushSizes)
        assertEquals(3, result.synced)
        val sent = server.watched.last()
        assertEquals("episode", sent.getString("type"))
        // The tmdb id goes out as the number 1399 taken from after the tmdb: prefix, with the
        // episode number alongside.
        assertEquals(1399, sent.getJSONObject("ids").getInt("tmdb"))
        assertEquals(2, sent.getInt("episode"))
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndAFailedRefreshRevokesTheSignIn() = runBlocking {
        server.expireAccessTokens()
        // An expired access token is refreshed once and the single item is then pushed.
        assertEquals(1, sync().syncItems(scope, listOf(movie("tt0000001")), false).synced)
        assertEquals(listOf(1), server.pushSizes)

        server.expireAccessTokens()
        // With the stub's refresh tokens cleared the refresh fails, ending in
        // AUTHORIZATION_REVOKED on both the exception and the store, which is then no longer
        // authenticated.
        server.refreshTokens.clear()
        try {
            sync().syncItems(scope, listOf(movie("tt0000002")), false)
            fail("expected the sign-in to be revoked")
        } catch (e: PrivaViaSyncException) {
            assertEquals(SyncErrorCode.AUTHORIZATION_REVOKED, e.error)
        }
        assertEquals(SyncErrorCode.AUTHORIZATION_REVOKED, store.state.value.error)
        assertFalse(store.state.value.isAuthenticated)
    }

    @Test
    fun aRefusedPushReportsStatusAndRetryAfter() = runBlocking {
        // A 429 refusal surfaces as PrivaViaRequestException carrying the status and a
        // retryAfterSeconds of 30, and the stub records no push.
        server.refuseWith = 429
        try {
            sync().syncItems(scope, listOf(movie("tt0000001")), false)
            fail("expected the push to be refused")
        } catch (e: PrivaViaRequestException) {
            assertEquals(429, e.statusCode)
            assertEquals(30L, e.retryAfterSeconds)
        }
        assertTrue(server.pushSizes.isEmpty())
    }
}
