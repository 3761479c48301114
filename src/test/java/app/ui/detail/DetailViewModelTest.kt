/*
 * Tests DetailViewModel directly, without a screen. setUp serves series tt900 from an addon with
 * its videos out of order. It also serves a TMDB show 1399 linked by imdbId tt900, with its own
 * name, overview and genre, plus IMDb ratings for S1E1 and S1E2, and points the app's endpoints at
 * those servers. Each test writes the TMDB switch before building the view model, so its first
 * load sees the setting, then polls uiState through await. The last test sets comments straight
 * into the state and steps through them with StepAdjustAction.
 */
package app.ui.detail

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.EpisodeRatingsRepository
import app.playback2.MetaRepository
import app.sidebar.ServiceComponent
import app.tmdb.TmdbIdService
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub
import stubserver.ratings.RatingsServerStub
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private val addons = AddonServerStub()
    private val tmdb = TmdbServerStub()
    private val ratings = RatingsServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        tmdb.start()
        ratings.start()
        addons.addAddon("first", name = "First").metas["tt900"] =
            AddonServerStub.Item("tt900", "series", "Show From Addon", description = "Addon text", videos = listOf(0 to 1, 2 to 1, 1 to 2, 1 to 1))
        tmdb.shows[1399] = TmdbServerStub.Title(1399, "Show From TMDB", imdbId = "tt900", overview = "TMDB text", genres = listOf("Drama"))
        ratings.imdbRatings["tt900"] = mutableMapOf((1 to 1) to 8.9, (1 to 2) to 8.6)
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl)
            .putString(ImdbTapframeApi.KEY_BASE_URL, ratings.imdbBaseUrl)
            .putString(SeriesGraphApi.KEY_BASE_URL, ratings.seriesGraphBaseUrl)
            .commit()
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first")) }
    }

    @After
    fun tearDown() {
        addons.stop()
        tmdb.stop()
        ratings.stop()
    }

    private fun setTmdbEnabled(enabled: Boolean) = runBlocking {
        val settings = component.provider109.get() as TmdbSettingsDataStore
        (component.provider66.get() as PreferenceStore).getDataStore(1, "tmdb_settings").edit { it[settings.enabledKey] = enabled }
    }

    /**
     * The type is fixed to "series"; only the item id varies, so tt404 can test a title the addon
     * lacks.
     */
    private fun viewModel(id: String) = DetailViewModel(
        app,
        component.listFlowSourceProvider.get() as MetaRepository,
        component.provider102.get() as app.tmdb.MetaRepository,
        component.metaRepositoryProvider.get() as TmdbIdService,
        component.provider109.get() as TmdbSettingsDataStore,
        component.provider101.get() as EpisodeRatingsRepository,
        component.libraryRepositoryProvider.get() as LibraryRepository,
        component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
        SavedStateHandle(mapOf("itemId" to id, "itemType" to "series", "addonBaseUrl" to addons.baseUrl("first"))),
    )

    /**
     * Idles before every check so posted results are applied first. Returns the first state that
     * matches. After 5 s it throws IllegalStateException with the last state seen.
     */
    private fun await(vm: DetailViewModel, condition: (DetailUiState) -> Boolean): DetailUiState {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < deadline) { "state not reached: $state" }
            Thread.sleep(10)
        }
    }

    @Test
    fun detailsComeFromTheAddon_enrichedByTmdb_withSeasonsEpisodesAndRatings() {
        setTmdbEnabled(true)
        // Progress sits at 10 of 100 on S1E2, so the state must expose this exact object.
        val progress = WatchProgress("tt900", "series", "Show", videoId = "tt900:1:2", season = 1, episode = 2, position = 10L, duration = 100L, lastWatched = 5L)
        runBlocking { (component.watchProgressRepositoryProvider.get() as WatchProgressRepository).upsert(progress, 1) }
        val vm = viewModel("tt900")
        // Ratings and progress arrive after the metadata, so the wait is for both, not just for
        // loading to end.
        val state = await(vm) { it.episodeRatings.isNotEmpty() && it.progress != null }
        val meta = state.meta!!
        // With TMDB on, its name, overview and genres replace the addon's "Show From Addon" and
        // "Addon text".
        assertEquals("Show From TMDB", meta.name)
        assertEquals("TMDB text", meta.description)
        assertEquals(listOf("Drama"), meta.genres)
        // Specials come last; the first regular season is shown, in episode order.
        assertEquals(listOf(1, 2, 0), state.seasons)
        assertEquals(1, state.selectedSeason)
        // The addon listed 1 to 2 before 1 to 1, so the episodes come out sorted.
        assertEquals(listOf(1, 2), state.episodes.map { it.episode })
        assertEquals(mapOf((1 to 1) to 8.9, (1 to 2) to 8.6), state.episodeRatings)
        assertEquals(progress, state.progress)
        // The title was never added to the library.
        assertFalse(state.inLibrary)

        // The assertion reads state right after the call with no await, so selecting a season
        // updates episodes immediately.
        vm.selectSeason(0)
        // Season 0 holds only the special, whose id takes the form id:season:episode.
        assertEquals(listOf("tt900:0:1"), vm.uiState.value.episodes.map { it.id })
    }

    @Test
    fun tmdbOff_keepsTheAddonDetails_andAnUnknownTitleShowsAnError() {
        setTmdbEnabled(false)
        val state = await(viewModel("tt900")) { !it.isLoading }
        // With TMDB off, the addon's own name and text stay.
        assertEquals("Show From Addon", state.meta!!.name)
        assertEquals("Addon text", state.meta!!.description)

        // The addon does not serve tt404: loading ends with no metadata and a non-blank error.
        val missing = await(viewModel("tt404")) { !it.isLoading }
        assertNull(missing.meta)
        assertEquals(true, missing.error?.isNotBlank())
    }

    @Test
    fun theCommentOverlaySteps_stoppingAtTheEnds_andClosingItClearsTheSelection() {
        setTmdbEnabled(false)
        val vm = viewModel("tt900")
        await(vm) { !it.isLoading }
        val comments = listOf(TraktCommentReview(1, "first", "a"), TraktCommentReview(2, "second", "b"), TraktCommentReview(3, "third", "c"))
        // Writes the state directly, so no comments need to be fetched.
        vm._uiState.update { it.copy(comments = comments, selectedComment = comments[0]) }
        // The overlay's step buttons and close button (first-commit StepAdjustAction: kinds 1, 0, other).
        val step = g1.p1_2(0)
        // Starting from comment id 1, kind 1 moves to id 2.
        StepAdjustAction(vm, step, 1).invoke()
        assertEquals(2L, vm.uiState.value.selectedComment?.id)
        StepAdjustAction(vm, step, 0).invoke()
        // Two steps back from id 2 end at id 1. The second step stays on the first comment instead
        // of wrapping.
        StepAdjustAction(vm, step, 0).invoke()
        assertEquals(1L, vm.uiState.value.selectedComment?.id)
        // Kind 2, outside 0 and 1, clears the selection.
        StepAdjustAction(vm, step, 2).invoke()
        assertNull(vm.uiState.value.selectedComment)
        assertEquals(0, step.h())
    }
}
