/*
 * Runs the Trakt library provider against a stubbed Trakt server. The test starts the stub and
 * signs in through the shared helpers, then adds one movie to the watchlist and removes it,
 * reading membership back after each write. The stub's recorded request lines show which endpoint
 * each write used. A title with a local id must fail with the localised request-failed message
 * before any request is sent. The stub is stopped in finally, so a failed assertion does not leave
 * it running.
 */
package app.trakt

import app.library.SourceKey
import app.library.TrackingProviderRegistry
import app.playback2.TraktListMutationClient
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** The Trakt library source (graph 119) writes the watchlist through the first-commit TraktListMutationLambda. */
@RunWith(RobolectricTestRunner::class)
class TraktWatchlistWriteTest {
    /**
     * A getter, so each access reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    private fun provider(): TrackingProviderRegistry.Provider {
        val registry = (app.b() as ServiceComponent).provider119.get() as TrackingProviderRegistry
        // A missing Trakt registration fails here with IllegalStateException instead of a later
        // null dereference.
        return checkNotNull(registry.providerFor(SourceKey.TRAKT))
    }

    /**
     * A change set that touches only the watchlist key: true adds the title, false removes it.
     */
    private fun watchlist(on: Boolean) = ListMembershipChanges(mapOf(TraktLibraryProvider.WATCHLIST_KEY to on))

    @Test
    fun addingAndRemovingATitleWritesTheTraktWatchlist() {
        val trakt = TraktServerStub()
        startTrakt(trakt)
        try {
            signInTrakt(trakt, "alice")
            val provider = provider()
            assertTrue(provider is TraktListMutationClient)
            // The IMDb id is what lets Trakt match this title.
            val heat = LibraryEntryInput(itemId = "tt0113277", itemType = "movie", title = "Heat", releaseInfo = "1995")
            runBlocking { provider.applyChanges(heat, watchlist(true), confirmed = true) }
            // Request lines are stored as method and path, so an exact match proves the add
            // endpoint was used.
            assertTrue("POST /users/me/lists/watchlist/items" in trakt.requests)
            assertTrue(runBlocking { provider.getListMembership(heat) }.listMembership[TraktLibraryProvider.WATCHLIST_KEY] == true)

            runBlocking { provider.applyChanges(heat, watchlist(false), confirmed = true) }
            assertTrue("POST /users/me/lists/watchlist/items/remove" in trakt.requests)
            assertFalse(runBlocking { provider.getListMembership(heat) }.listMembership[TraktLibraryProvider.WATCHLIST_KEY] == true)

            // A title Trakt cannot know (neither IMDb nor TMDB id) is refused before any request.
            val before = trakt.requests.size
            // runCatching captures the exception thrown out of runBlocking so its message can be
            // compared.
            val unknown = runCatching {
                runBlocking { provider.applyChanges(heat.copy(itemId = "local:1"), watchlist(true), confirmed = true) }
            }.exceptionOrNull()
            // The failure carries the app's localised request-failed text, not a raw exception
            // message.
            assertEquals(app.getString(R.string.trakt_library_error_request_failed), unknown?.message)
            assertEquals(before, trakt.requests.size)
        } finally {
            trakt.stop()
        }
    }
}
