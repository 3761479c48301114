/*
 * Checks how the home view model fills in the continue-watching row's first card from saved
 * progress, the addon metadata and, when switched on, the TMDB stub. A show with S1E1 watched
 * through yields a next-up card for S1E2, and a film watched 40 % yields an in-progress card. Each
 * test installs one addon, saves a progress entry, builds a fresh view model and then polls its UI
 * state on the main looper until the card appears. Requests logged by the TMDB stub show whether
 * TMDB details were asked for.
 */
package app.home3

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.flow.WatchProgressRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub
import stubserver.tmdb.TmdbServerStub

/** The next-up card of the continue-watching row, filled in by [WatchProgressEnricher] from the addon meta and TMDB. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingEnrichmentTest {
    /**
     * The addon stub is rebuilt in setUp, while the TMDB stub is created with the instance; both
     * are stopped in tearDown.
     */
    private lateinit var addons: AddonServerStub
    private val tmdb = TmdbServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        addons = AddonServerStub()
        addons.addAddon("series", name = "Series Addon").catalogs +=
            AddonServerStub.Catalog("series", "new", "New").also {
                // Four videos over two seasons; S1E2 is the one that follows the watched S1E1.
                it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2, 2 to 1, 2 to 2))
            }
        addons.addAddon("films", name = "Film Addon").catalogs +=
            AddonServerStub.Catalog("movie", "films", "Films").also {
                // Four genres, so the test can see that the card keeps three.
                it.items += AddonServerStub.Item("tt5", "movie", "Film Five", genres = listOf("Drama", "Crime", "War", "Noir"), poster = "http://127.0.0.1/five.jpg")
            }
        tmdb.start()
        // TMDB show 900 carries IMDb id "tt900" and a title for season 1 episode 2 only.
        tmdb.shows[900] = TmdbServerStub.Title(900, "Show on TMDB", "tt900", mapOf((1 to 2) to "The Second One"))
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
    }

    @After
    fun tearDown() {
        addons.stop()
        tmdb.stop()
    }

    /**
     * Writes the enabled flag to the "tmdb_settings" store of profile 1 and waits for the write to
     * finish.
     */
    private fun setTmdbEnabled(enabled: Boolean) = runBlocking {
        val settings = component().provider109.get() as TmdbSettingsDataStore
        (component().provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[settings.enabledKey] = enabled }
    }

    /** Installs the series addon, marks S1E1 watched through and waits for the row's next-up card. */
    private fun nextUpCard(): NextUpItem {
        // Both addons are served by the stub, but only the one a test installs can supply metadata
        // for its card.
        val repo = component().provider131.get() as AddonRepositoryImpl
        runBlocking { repo.installAddon(addons.manifestUrl("series")) }
        runBlocking {
            (component().watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt900", "series", "tt900", videoId = "tt900:1:1", season = 1, episode = 1,
                    position = 100L, duration = 100L, lastWatched = 1_000L),
                null, false,
            )
        }
        // Built after the progress is saved, so its first load already sees the entry.
        val vm = HomeViewModel(
            app, repo, component().provider205.get() as CatalogFlowSource, component().provider197.get() as LayoutPreferenceDataStore,
            component().watchProgressRepositoryProvider.get() as WatchProgressRepository,
            component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
            component().listFlowSourceProvider.get() as MetaRepository,
        )
        // Polls for up to 5 seconds, running main-thread work each round and sleeping 10 ms
        // between rounds; on timeout the check reports the whole UI state.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val card = vm.uiState.value.continueWatchingItems.firstOrNull() as? NextUpItem
            if (card != null) return card
            check(System.currentTimeMillis() < deadline) { "no next-up card: ${vm.uiState.value}" }
            Thread.sleep(10)
        }
    }

    @Test
    fun nextUpCard_takesTheShowNameAndEpisodeTitleFromTmdb_whenTmdbIsOn() {
        setTmdbEnabled(true)
        val card = nextUpCard()
        // The next episode after S1E1 is S1E2 from the meta's list.
        assertEquals(1 to 2, card.info.season to card.info.episode)
        assertEquals("Show on TMDB", card.info.name)
        assertEquals("The Second One", card.info.episodeTitle)
        // The card keeps the first three videos of the meta for its episode strip.
        assertEquals(listOf("tt900:1:1", "tt900:1:2", "tt900:2:1"), card.info.fallbackVideos.map { it.id })
        // At least one TMDB request path began with "tv/900", so the names came from a TMDB detail
        // call.
        assertTrue(tmdb.requests.toString(), tmdb.requests.any { it.startsWith("tv/900") })
    }

    @Test
    fun inProgressCard_takesTheNameArtworkAndFirstGenresOfTheAddonMeta() {
        val repo = component().provider131.get() as AddonRepositoryImpl
        runBlocking { repo.installAddon(addons.manifestUrl("films")) }
        runBlocking {
            (component().watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(
                WatchProgress("tt5", "movie", "tt5", videoId = "tt5", position = 40L, duration = 100L, lastWatched = 1_000L),
                null, false,
            )
        }
        val vm = HomeViewModel(
            app, repo, component().provider205.get() as CatalogFlowSource, component().provider197.get() as LayoutPreferenceDataStore,
            component().watchProgressRepositoryProvider.get() as WatchProgressRepository,
            component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder,
            component().listFlowSourceProvider.get() as MetaRepository,
        )
        val deadline = System.currentTimeMillis() + 5_000
        // Kept outside the loop so the assertions after it can read the card that ended the wait.
        var card: InProgressItem?
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            card = vm.uiState.value.continueWatchingItems.firstOrNull() as? InProgressItem
            // A card may first show the stored name "tt5"; the loop waits until the addon meta's
            // name "Film Five" has replaced it.
            if (card?.progress?.name == "Film Five") break
            check(System.currentTimeMillis() < deadline) { "card not enriched: $card" }
            Thread.sleep(10)
        }
        // The poster comes from the addon item's poster field.
        assertEquals("http://127.0.0.1/five.jpg", card!!.progress.poster)
        // At most three genres are kept on the card.
        assertEquals(listOf("Drama", "Crime", "War"), card.genres)
        // The progress itself is untouched: the card is still 40 % in.
        assertEquals(40L, card.progress.position)
    }

    @Test
    fun nextUpCard_keepsTheAddonMetaNames_andAsksNoTmdbDetails_whenTmdbIsOff() {
        // The TMDB flag is left unset here, and the names below come from the addon meta.
        val card = nextUpCard()
        assertEquals("tt900:1:2", card.info.videoId)
        assertEquals("Show", card.info.name)
        assertEquals("Episode 2", card.info.episodeTitle)
        // An episode without a release date counts as out, and has no short date.
        assertTrue(card.info.isReleasedNow)
        assertEquals(null, card.info.releaseDateShort)
        // No request path started with "tv/900", so no TMDB show details were fetched for the
        // card.
        assertTrue(tmdb.requests.toString(), tmdb.requests.none { it.startsWith("tv/900") })
    }
}
