/*
 * Tests HomeViewModel without a screen against a stub server with two addons. The movies addon has
 * a Top catalog of 130 items that pages by skip, plus a search-only catalog; the series addon has
 * one show with three episodes. Each test installs the addons it needs, builds a view model from
 * the app's injected repositories, and polls its uiState while running the main looper. The tests
 * cover row loading and order, paging and refresh merging, continue-watching and next-up
 * resolution, the see-all grid, switching addons off, and playback availability, partly through
 * internal members such as activeLoadCount, metaCache and the resolver caches.
 */
package app.home3

import android.os.Looper
import app.playback2.AddonRepositoryImpl
import app.flow.WatchProgressRepository
import app.playback2.CatalogFlowSource
import app.playback2.MetaRepository
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.stableKey
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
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
import stubserver.addon.AddonServerStub

/**
 * setUp installs nothing; each test calls install itself, so a test can also start with no addons.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private lateinit var server: AddonServerStub
    /**
     * Kept so tests can add or clear Top's items after the view model has loaded it, making the
     * catalog change between refreshes.
     */
    private lateinit var top: AddonServerStub.Catalog
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private fun component() = app.b() as ServiceComponent
    private fun addons() = component().provider131.get() as AddonRepositoryImpl
    private fun layout() = component().provider197.get() as LayoutPreferenceDataStore

    @Before
    fun setUp() {
        server = AddonServerStub()
        val movies = server.addAddon("movies", name = "Movie Addon")
        // The skip extra lets this catalog be paged; with 130 items the first page holds 100, and
        // the rest come from skip=100.
        top = AddonServerStub.Catalog("movie", "top", "Top", extras = listOf("skip"))
        repeat(130) { i -> top.items += AddonServerStub.Item("tt$i", "movie", "Film $i") }
        movies.catalogs += top
        // A search-only catalog is no home row.
        movies.catalogs += AddonServerStub.Catalog("movie", "find", "Find", extras = listOf("search"), requiredExtras = listOf("search"))
        server.addAddon("series", name = "Series Addon").catalogs +=
            AddonServerStub.Catalog("series", "new", "New").also {
                // The videos are season-to-episode pairs S1E1, S1E2 and S2E1, so next up runs S1E1
                // to S1E2 to S2E1, and S2E1 is the last.
                it.items += AddonServerStub.Item("tt900", "series", "Show", videos = listOf(1 to 1, 1 to 2, 2 to 1))
            }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Installs from the stub's manifest URLs through the repository, blocking until each install
     * returns.
     */
    private fun install(vararg keys: String) = runBlocking {
        for (key in keys) addons().installAddon(server.manifestUrl(key))
    }

    private fun progress() = component().watchProgressRepositoryProvider.get() as WatchProgressRepository
    private fun watchedSeries() = component().watchedSeriesStateHolderProvider.get() as WatchedSeriesStateHolder

    private fun viewModel() =
        HomeViewModel(
            app, addons(), component().provider205.get() as CatalogFlowSource, layout(),
            progress(), watchedSeries(), component().listFlowSourceProvider.get() as MetaRepository,
        )

    /**
     * Idles the looper before every check, so the condition sees work already posted; gives up
     * after 5000 ms and prints the state it reached.
     */
    private fun await(vm: HomeViewModel, condition: (HomeUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(vm.uiState.value)) return
            check(System.currentTimeMillis() < deadline) { "state not reached: ${vm.uiState.value}" }
            Thread.sleep(10)
        }
    }

    /** Refreshes and waits until the refresh's catalog requests were answered and applied. */
    private fun refresh(vm: HomeViewModel) {
        // The request count taken before the refresh makes the wait cover this refresh's requests,
        // not an earlier load's.
        val before = server.requests.size
        vm.refreshHome()
        // isLoading false with activeLoadCount at zero then means every answer was applied.
        await(vm) { server.requests.size > before && !it.isLoading && vm.activeLoadCount == 0 }
    }

    @Test
    fun homeLoad_yieldsOneRowPerHomeCatalogWithItsFirstPage() {
        install("movies", "series")
        val vm = viewModel()
        await(vm) { !it.isLoading }
        val rows = vm.uiState.value.catalogRows
        // The search-only Find catalog has no row, and the rows follow install order: movies, then
        // series.
        assertEquals(listOf("top", "new"), rows.map { it.catalogId })
        assertEquals((0 until 100).map { "Film $it" }, rows[0].items.map { it.name })
        assertTrue(rows[0].hasMore)
        // nextSkip equals the 100 items loaded, which is the skip of the next page request.
        assertEquals(100, rows[0].nextSkip)
        assertFalse(rows[1].hasMore)
        assertEquals(listOf("Show"), rows[1].items.map { it.name })
        // The hero shows the first row's items.
        assertEquals((0 until HomeViewModel.HERO_ITEM_COUNT).map { "tt$it" }, vm.uiState.value.heroItems.map { it.id })
        assertEquals(null, vm.uiState.value.error)
        assertEquals(0, vm.activeLoadCount)
    }

    @Test
    fun delayedRowsApply_replaceTheShownRowUnderItsCatalogKey() {
        install("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() }
        val renamed = vm.uiState.value.catalogRows[0].copy(catalogName = "Renamed")
        // The renamed copy keeps its catalog key, so it takes the original row's place instead of
        // being added.
        runBlocking { delayThenApplyRows(vm, listOf(renamed)) }
        assertEquals(listOf("Renamed"), vm.uiState.value.catalogRows.map { it.catalogName })
    }

    @Test
    fun loadMore_pagesBySkip_thenRefreshPrependsOnlyNewItems() {
        install("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() }
        // The key is built from addon id, type and catalog id; stub.movies is the installed movies
        // addon's id.
        val key = vm.catalogKey("stub.movies", "movie", "top")
        vm.loadMoreCatalogItems(key)
        // 100 first-page items plus 30 from skip=100 make 130, the whole catalog, after which
        // hasMore is false.
        await(vm) { it.catalogRows[0].items.size == 130 }
        assertTrue(server.requests.any { it.contains("/catalog/movie/top/skip=100.json") })
        assertFalse(vm.uiState.value.catalogRows[0].hasMore)

        // Two new items at the head of the catalog: a refresh puts just those in front and keeps
        // the items loaded beyond the first page; the skip offset moves by two.
        top.items.add(0, AddonServerStub.Item("tt-new1", "movie", "New 1"))
        top.items.add(0, AddonServerStub.Item("tt-new2", "movie", "New 2"))
        // The catalog's first page is now tt-new2, tt-new1 and tt0 to tt97: only the two unseen
        // ids go in front, and all 130 loaded items stay, so 132 items and nextSkip = 130 + 2 =
        // 132.
        refresh(vm)
        val row = vm.uiState.value.catalogRows[0]
        assertEquals(listOf("tt-new2", "tt-new1", "tt0", "tt1"), row.items.take(4).map { it.id })
        assertEquals("tt129", row.items.last().id)
        assertEquals(132, row.nextSkip)

        // Nothing new: the row stays as it is, items beyond the first page included.
        refresh(vm)
        // A refresh with no new ids neither drops the items past the first page nor changes the
        // count.
        assertEquals(132, vm.uiState.value.catalogRows[0].items.size)
    }

    @Test
    fun savedCatalogOrder_ordersTheRows() {
        install("movies", "series")
        // Saved keys take the form addonId_type_catalogId; the key of an addon that is not
        // installed yields no row, and top, missing from the list, comes after new.
        runBlocking { layout().saveCatalogOrder(listOf("stub.series_series_new", "gone_movie_x")) }
        val vm = viewModel()
        await(vm) { !it.isLoading }
        assertEquals(listOf("new", "top"), vm.uiState.value.catalogRows.map { it.catalogId })
    }

    @Test
    fun noAddons_orAnUnreachableAddon_endTheLoadWithoutRows() {
        val empty = viewModel()
        await(empty) { !it.isLoading }
        // With no addons installed, the load ends with the no-addons error string.
        assertEquals(app.getString(R.string.home_error_no_addons), empty.uiState.value.error)

        install("movies", "series")
        // The addon stays installed but is no longer served, so its catalog request fails.
        server.removeAddon("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading }
        // The failed catalog counts as done; the other one is shown.
        assertEquals(listOf("new"), vm.uiState.value.catalogRows.map { it.catalogId })
        assertEquals(0, vm.activeLoadCount)
    }

    @Test
    fun refresh_holdsBackAMergeInTheFocusedRowUnlessModern_andNeverWipesARow() {
        // CLASSIC is written before the view model starts, because the hold-back is checked here
        // for the classic layout.
        runBlocking { layout().dataStore.edit { it[layout().homeLayoutKey] = HomeLayout.CLASSIC.name } }
        install("movies")
        val vm = viewModel()
        // Waiting for layout CLASSIC makes sure the view model has read the setting before the
        // first refresh.
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() && it.layout == HomeLayout.CLASSIC }
        // Setting pendingFocusKey to the row's stable key marks that row as focused, so the
        // refresh leaves its items as they are.
        vm.pendingFocusKey = vm.uiState.value.catalogRows[0].stableKey()
        top.items.add(0, AddonServerStub.Item("tt-new", "movie", "New"))
        refresh(vm)
        // tt0 still first shows the new item was held back.
        assertEquals("tt0", vm.uiState.value.catalogRows[0].items.first().id)

        // Focus elsewhere: the new item goes in front.
        vm.pendingFocusKey = null
        refresh(vm)
        assertEquals("tt-new", vm.uiState.value.catalogRows[0].items.first().id)

        // An empty answer keeps the items shown.
        top.items.clear()
        refresh(vm)
        // 100 first-page items plus tt-new make 101; an empty catalog answer does not clear the
        // row.
        assertEquals(101, vm.uiState.value.catalogRows[0].items.size)
    }

    /**
     * Records progress for id with videoId id:season:episode; position defaults to 100 of duration
     * 100, fully watched, and at is lastWatched, which orders the row.
     */
    private fun watched(id: String, type: String, season: Int?, episode: Int?, at: Long, position: Long = 100L) = runBlocking {
        progress().upsert(
            WatchProgress(id, type, id, videoId = "$id:$season:$episode", season = season, episode = episode,
                position = position, duration = 100L, lastWatched = at),
            null, false,
        )
    }

    @Test
    fun continueWatching_showsPartlyWatchedItemsAndTheNextEpisodeFromTheAddonMeta() {
        install("movies", "series")
        // tt900 S1E1 is fully watched at 2000 and gives a next up; tt5 at 40 of 100, watched at
        // 1000, stays in progress.
        watched("tt900", "series", 1, 1, at = 2_000L)
        watched("tt5", "movie", null, null, at = 1_000L, position = 40L)
        val vm = viewModel()
        await(vm) { it.continueWatchingItems.size == 2 }
        val items = vm.uiState.value.continueWatchingItems
        // Most recent first: the series' next episode, then the movie at 40 %.
        val next = items[0] as NextUpItem
        assertEquals("tt900", next.info.contentId)
        // The next up is S1E2, the video after the one watched, with its videoId in the same
        // id:season:episode form.
        assertEquals(1 to 2, next.info.season to next.info.episode)
        assertEquals("tt900:1:2", next.info.videoId)
        assertEquals("tt5", (items[1] as InProgressItem).progress.contentId)

        // Watching S1E2 through moves next up to the next season.
        watched("tt900", "series", 1, 2, at = 3_000L)
        // From S1E2 the next video in the meta is S2E1, in season 2.
        await(vm) { (it.continueWatchingItems.firstOrNull() as? NextUpItem)?.info?.season == 2 }

        // The last episode watched: no next up is left for the series.
        watched("tt900", "series", 2, 1, at = 4_000L)
        await(vm) { s -> s.continueWatchingItems.none { it is NextUpItem } }
        // Only tt5's in-progress item is left.
        assertEquals(1, vm.uiState.value.continueWatchingItems.size)
    }

    @Test
    fun nextUp_skipsSpecials_holdsBackUnairedEpisodes_andSkipsSeriesWatchedThrough() = runBlocking {
        // No addon is installed here: the series meta is put straight into metaCache under
        // type:id, and loadNextUp resolves from it.
        val vm = viewModel()
        // An ISO date 30 days from today makes S2E2 unaired for the checks below.
        val future = java.time.LocalDate.now().plusDays(30).toString()
        vm.metaCache["series:tt7"] = Meta(
            id = "tt7", type = ContentType.SERIES, name = "Seven",
            videos = listOf(
                Video("tt7:1:1", season = 1, episode = 1),
                Video("tt7:0:9", season = 0, episode = 9),
                Video("tt7:2:1", season = 2, episode = 1),
                Video("tt7:2:2", season = 2, episode = 2, released = future),
            ),
        )
        // Fully watched progress, 100 of 100, for the given episode of tt7.
        fun seed(season: Int, episode: Int) =
            WatchProgress("tt7", "series", "Seven", videoId = "tt7:$season:$episode", season = season, episode = episode, position = 100, duration = 100)

        // After S1E1 comes S2E1: the special in season 0 is no next up.
        assertEquals("tt7:2:1", loadNextUp(vm, seed(1, 1), false, null)?.info?.videoId)
        // An entry typed "tv" finds the series' meta cached under "series" (ItemLookup's fallback).
        vm.cwNextUpResolutionCache.clear()
        assertEquals("tt7:2:1", loadNextUp(vm, seed(1, 1).copy(contentType = "tv"), false, null)?.info?.videoId)

        // S2E2 airs in a month: no next up unless unaired episodes are asked for; its date is kept.
        assertNull(loadNextUp(vm, seed(2, 1), false, null))
        // The held-back episode's release time is kept per series id in nextReleaseCache, in the
        // form releaseMillis gives.
        assertEquals(releaseMillis(future), vm.nextReleaseCache["tt7"])
        // Passing true asks for unaired episodes, so S2E2 comes back, flagged as not released yet.
        val upcoming = loadNextUp(vm, seed(2, 1), true, null)!!
        assertEquals("tt7:2:2", upcoming.info.videoId)
        assertFalse(upcoming.info.isReleasedNow)

        // A series the profile watched through is skipped by the resolver; the others resolve.
        watchedSeries().update(setOf("tt7"))
        val resolved = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        // The resolver runs directly on one seed for tt7; resolved is the set it fills, and it
        // must stay empty for a series marked watched through.
        ContinueWatchingResolver(
            arrayListOf(seed(1, 1)), vm, false, resolved, null, java.util.concurrent.ConcurrentHashMap.newKeySet(),
            emptySet(), ContinueWatchingSortMode.DEFAULT, 20, emptyList(),
        ).resolve()
        assertTrue(resolved.isEmpty())
        watchedSeries().update(emptySet())
    }

    @Test
    fun seeAll_pagesTheHomeRow_andLoadsACatalogThatIsNoHomeRowApart() {
        install("movies")
        val vm = viewModel()
        await(vm) { !it.isLoading && it.catalogRows.isNotEmpty() }
        // The grid reached its end: the next page is appended once, even when asked twice.
        val row = vm.catalogs.value.single { it.catalogId == "top" }
        vm.loadMoreCatalogItems(row)
        // The second request for the same row sends nothing more, as the count of skip=100
        // requests checks.
        vm.loadMoreCatalogItems(row)
        await(vm) { vm.catalogs.value.single { r -> r.catalogId == "top" }.items.size == 130 }
        assertEquals(1, server.requests.count { it.contains("/catalog/movie/top/skip=100.json") })

        // A catalog off the home screen loads into the grid's rows only.
        val key = vm.catalogKey("stub.movies", "movie", "find")
        // find is the search-only catalog, which has no home row.
        vm.loadCatalog(key)
        await(vm) { vm.catalogs.value.any { r -> r.catalogId == "find" } }
        // The home rows in uiState still hold only top.
        assertEquals(listOf("top"), vm.uiState.value.catalogRows.map { it.catalogId })
    }

    @Test
    fun continueWatchingOrder_splitUpcomingPutsEpisodesStillToComeLast_andFollowsTheSetting() {
        val vm = viewModel()
        // Builds a next-up item for S1E2 of id, with the given aired flag and the time at.
        fun nextUp(id: String, aired: Boolean, at: Long) = NextUpItem(
            ContentInfo(id, "series", id, null, null, null, "$id:1:2", 1, 2, null, null, null, null, aired, null, at,
                1, 1, null, emptyList(), null, null, null, null, null, at)
        )
        val items = listOf(nextUp("old", aired = true, at = 1_000L), nextUp("new", aired = false, at = 2_000L))
        // In DEFAULT order, new (time 2000) comes before old (1000), even though it has not aired.
        vm.mergeNextUpItems(items, setOf("old", "new"), emptySet(), ContinueWatchingSortMode.DEFAULT, 20, true)
        assertEquals(listOf("new", "old"), vm.uiState.value.continueWatchingItems.map { (it as NextUpItem).info.contentId })
        // SPLIT_UPCOMING takes the unaired item out of the main list.
        vm.mergeNextUpItems(items, setOf("old", "new"), emptySet(), ContinueWatchingSortMode.SPLIT_UPCOMING, 20, true)
        // The split order's episodes still to come go to the upcoming section.
        assertEquals(listOf("old"), vm.uiState.value.continueWatchingItems.map { (it as NextUpItem).info.contentId })
        assertEquals(listOf("new"), vm.uiState.value.upcomingItems.map { (it as NextUpItem).info.contentId })
        // Excluded ids (items partly watched) and the limit apply.
        vm.mergeNextUpItems(items, setOf("old", "new"), setOf("new"), ContinueWatchingSortMode.DEFAULT, 20, true)
        assertEquals(listOf("old"), vm.uiState.value.continueWatchingItems.map { (it as NextUpItem).info.contentId })

        // The sort mode follows the layout setting.
        runBlocking { layout().dataStore.edit { it[layout().continueWatchingSortModeKey] = ContinueWatchingSortMode.SPLIT_UPCOMING.name } }
        // sortMode changes once the view model has read the setting written above.
        await(vm) { vm.sortMode == ContinueWatchingSortMode.SPLIT_UPCOMING }
    }

    @Test
    fun aSeriesWatchedThroughComesBackOnceItsNextEpisodeIsOut() {
        install("series")
        watched("tt900", "series", 1, 2, at = 2_000L)
        // The series is marked watched through while its next episode, S2E1, is out; the view
        // model then shows S2E1 as next up and lifts the mark.
        runBlocking { watchedSeries().updateWatchedSeries(emptySet(), setOf("tt900"), mapOf("tt900" to 1_000L)) }
        val vm = viewModel()
        await(vm) { (it.continueWatchingItems.firstOrNull() as? NextUpItem)?.info?.videoId == "tt900:2:1" }
        assertFalse(watchedSeries().isWatchedSeries("tt900"))
    }

    @Test
    fun anAddonSwitchedOff_givesNoHomeRows_untilSwitchedOnAgain() {
        install("movies", "series")
        // A disabled addon stays installed, but none of its catalogs are requested, as the request
        // check below shows.
        runBlocking { addons().setAddonEnabled("stub.movies", false) }
        val vm = viewModel()
        await(vm) { !it.isLoading }
        assertEquals(listOf("new"), vm.uiState.value.catalogRows.map { it.catalogId })
        assertTrue(server.requests.none { it.startsWith("/movies/catalog") })

        runBlocking { addons().setAddonEnabled("stub.movies", true) }
        // Switching the addon back on takes effect on the next refresh, and the rows return to
        // install order.
        refresh(vm)
        assertEquals(listOf("top", "new"), vm.uiState.value.catalogRows.map { it.catalogId })
    }

    @Test
    fun playbackAvailability_followsTheInstalledAddons_andHandsOnTheMetaRepositorysCachedMeta() {
        install("movies")
        val vm = viewModel()
        // A collector runs in the view model's scope for the length of the test and is cancelled
        // at the end.
        val collecting = vm.viewModelScope.launch { vm.playbackAvailability.collect {} }
        fun awaitAvailability(condition: (app.stream.PlaybackAvailability) -> Boolean) {
            val deadline = System.currentTimeMillis() + 5_000
            while (!condition(vm.playbackAvailability.value)) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < deadline) { "availability not reached: ${vm.playbackAvailability.value}" }
                Thread.sleep(10)
            }
        }
        // isLoaded together with the addon names shows the first install has been seen.
        awaitAvailability { it.isLoaded && it.addons.map { addon -> addon.name } == listOf("Movie Addon") }
        install("series")
        // A later install is picked up without building a new view model, and the names keep
        // install order.
        awaitAvailability { it.addons.map { addon -> addon.name } == listOf("Movie Addon", "Series Addon") }
        // The meta is cached only once it was fetched.
        assertNull(vm.playbackAvailability.value.cachedMeta("series", "tt900"))
        // Fetching through the view model's metaRepository puts the meta in the cache that
        // playbackAvailability reads.
        runBlocking { vm.metaRepository.getMeta("series", "tt900") }
        assertEquals("Show", vm.playbackAvailability.value.cachedMeta("series", "tt900")?.name)
        collecting.cancel()
    }
}
