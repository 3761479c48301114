/*
 * Signs in to a local Ixrivo server through the PIN flow, then sends START and STOP actions
 * through the DispatchHandler. It checks what the server received and what the CatalogSource
 * snapshot holds. dispatch returns a list such as start or stop when the call goes through, and an
 * empty list when signed out or when the server does not know the item. A STOP that counts as a
 * watch lands in the server history and the snapshot, and that snapshot later supplies a missing
 * IMDb id. enrichFromSnapshot and toScrobbleMedia are also checked on their own, without a server.
 */
package ixrivo

import android.content.Context
import android.os.Looper
import app.library.ActionDto
import app.library.DispatchHandler
import app.library.DispatchRequest
import app.library.MediaIdsDto
import app.library.MediaType
import app.library.ProviderHandle
import app.library.SourceKey
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ixrivo.IxrivoServerStub

/** Scrobbles from the player's coordinator (graph 144) to Ixrivo (provider 146, the Ixrivo stand-in). */
@RunWith(RobolectricTestRunner::class)
class IxrivoScrobbleTest {
    private val server = IxrivoServerStub()
    /**
     * Account id 77 is the key under which the server records this account's history and
     * scrobbles.
     */
    private val account = IxrivoServerStub.Account(77L, "kaito")
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val handler get() = component.provider144.get() as DispatchHandler
    private val sync get() = component.provider141.get() as CatalogSource

    @Before
    fun setUp() {
        server.start()
        server.clients.add("tv-app")
        // This is the only media the server knows. The second test's unknown id therefore gets no
        // snapshot entry.
        server.media["tt0133093"] = IxrivoServerStub.Media(603L, "movie", "The Matrix")
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(IxrivoApi.KEY_BASE_URL, server.baseUrl).putString(IxrivoApi.KEY_CLIENT_ID, "tv-app").commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The PIN is approved on the server before polling, so the first poll already returns true.
     */
    private fun signIn() = runBlocking {
        val repo = component.provider108.get() as IxrivoAuthRepository
        val session = repo.startPinAuthorization()
        server.approve(session.pin, account)
        assertTrue(repo.pollPinAuthorization())
    }

    /**
     * progress is a percentage. The test name's 80 % threshold separates 42.0 from 93.5.
     */
    private fun movie(progress: Double, imdbId: String? = "tt0133093", title: String? = "The Matrix") =
        DispatchRequest(MediaIdsDto(MediaType.MOVIE, imdbId, null, title, null, null), progress)

    @Test
    fun aStopPastEightyPercentIsAWatchInTheSnapshot_anEarlierOneIsNot() = runBlocking {
        val provider = component.provider146.get() as ProviderHandle
        assertEquals(SourceKey.IXRIVO, provider.descriptor.key)
        signIn()
        val end = System.currentTimeMillis() + 5_000
        // The sign-in reaches the provider's state asynchronously. The loop idles the main looper
        // and sleeps 10 ms per round, for up to 5 s, until the state reads true.
        while (provider.state.value != true) {
            assertTrue("never signed in", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("start"), handler.dispatch(ActionDto.START, movie(0.0)))
        assertEquals(listOf("stop"), handler.dispatch(ActionDto.STOP, movie(42.0)))
        // 42 % is below the threshold, so the stop is sent but nothing enters the snapshot.
        assertTrue(sync.syncState.value.snapshot.entries.isEmpty())
        // 93.5 % is past 80 %, so this stop counts as a watch.
        assertEquals(listOf("stop"), handler.dispatch(ActionDto.STOP, movie(93.5)))
        val entry = sync.syncState.value.snapshot.entries.single()
        assertEquals(603L, entry.mediaId)
        assertEquals("tt0133093", entry.imdbId)
        // The server history for account 77 holds exactly one watch, the same one as the snapshot
        // entry.
        assertEquals(1, server.history[account.id]!!.size)
        // A sync afterwards finds the same watch: still one entry.
        sync.sync()
        // The watch found by the sync matches the entry added by the scrobble instead of adding a
        // second one.
        assertEquals(1, sync.syncState.value.snapshot.entries.size)

        // Without an IMDb id the snapshot's entry of the same title gives it.
        assertEquals(listOf("start"), handler.dispatch(ActionDto.START, movie(0.0, imdbId = null, title = "the matrix")))
        // The lower-case title still matches the snapshot entry. The id taken from that entry is
        // what the latest scrobble sent to the server.
        assertEquals("tt0133093", server.scrobbles[account.id]!!.last().getString("imdb_id"))
    }

    @Test
    fun signedOutNothingIsSent_andAnItemTheServerRefusesIsLeftOut() = runBlocking {
        // Before signIn, dispatch returns an empty list and makes no scrobble request.
        assertEquals(emptyList<Any>(), handler.dispatch(ActionDto.START, movie(0.0)))
        assertTrue(server.scrobbles.isEmpty())
        signIn()
        // The server knows no media with this id, so even a 99 % stop yields no action and no
        // snapshot entry.
        assertEquals(emptyList<Any>(), handler.dispatch(ActionDto.STOP, movie(99.0, imdbId = "tt9999999", title = "Unknown")))
        assertTrue(sync.syncState.value.snapshot.entries.isEmpty())
    }

    @Test
    fun enrichingFillsOnlyWhatIsMissing() {
        // The two entries share a title but differ in type, so a title match alone cannot choose
        // between them.
        val snapshot = IxrivoSyncSnapshot(
            entries = listOf(
                IxrivoEntry(1L, "show", "Dark", "tt5753856", 1, 1),
                IxrivoEntry(2L, "movie", "Dark", "tt0000002"),
            ),
        )
        // A show takes the show's id, not the movie's of the same title.
        val show = MediaIdsDto(MediaType.SHOW, null, null, "DARK", 1, 2)
        // The upper-case title matches ignoring case, and the SHOW type picks the show entry.
        assertEquals("tt5753856", enrichFromSnapshot(snapshot, show).imdbId)
        assertEquals("tt0000002", enrichFromSnapshot(snapshot, show.copy(mediaType = MediaType.MOVIE)).imdbId)
        // A known id is kept; a missing title comes from the entry with that id.
        val known = MediaIdsDto(MediaType.MOVIE, "tt0000002", null, null, null, null)
        assertEquals("Dark", enrichFromSnapshot(snapshot, known).title)
        // An id with no snapshot entry leaves the media unchanged, with its title still null.
        assertEquals(known.copy(imdbId = "tt1"), enrichFromSnapshot(snapshot, known.copy(imdbId = "tt1")))
        // Blank ids and titles are not sent.
        val blank = toScrobbleMedia(MediaIdsDto(MediaType.MOVIE, "  ", 5, " ", null, null))
        assertEquals(null, blank.imdbId)
        assertEquals(null, blank.title)
    }
}
