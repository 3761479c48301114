/*
 * Checks DetailViewModel and DetailRoute against local addon, ratings and Trakt servers. setUp
 * serves the movie tt5 from an addon, stores imdb 7.4, trakt 6.9 and tmdb 8.0 ratings for it, and
 * points the app's endpoints at all three servers. detail() builds a view model by hand from the
 * app's dependency component, so each call starts its own load. idleUntil then pumps the main
 * looper until a condition holds. The ratings test changes the settings through the settings view
 * model between two such builds; the related test renders the route and clicks a related title.
 */
package app.ui.detail

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import app.detail.DetailRoute
import app.navigation.ownTexts
import app.navigation.texts
import app.playback2.TraktRelatedRepository
import com.sysalin.tv.data.remote.api.TraktApi
import androidx.lifecycle.SavedStateHandle
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.playback2.AddonRepositoryImpl
import app.playback2.EpisodeRatingsRepository
import app.playback2.MetaRepository
import app.playback2.PrivaViaRepository
import app.privavia.ColorFactory
import app.privavia.PrivaViaAuthStore
import app.sidebar.ServiceComponent
import app.tmdb.TmdbIdService
import app.ui.MoveRatingUpAction
import app.ui.PrivaViaViewModel
import app.ui.ToggleMovieEvent
import app.ui.ToggleShowEvent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.PrivaViaApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub
import stubserver.privavia.PrivaViaServerStub
import stubserver.trakt.TraktServerStub

/** The detail page's PrivaVia ratings follow what the PrivaVia settings screen chose; its related titles come from Trakt. */
@RunWith(RobolectricTestRunner::class)
class DetailRatingsAndRelatedTest {
    private val addons = AddonServerStub()
    /**
     * Started as soon as it is built, unlike the Trakt server, which starts in setUp.
     */
    private val privaVia = PrivaViaServerStub().start() as PrivaViaServerStub
    private val trakt = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun setUp() {
        addons.addAddon("first", name = "First").metas["tt5"] = AddonServerStub.Item("tt5", "movie", "Film", description = "About")
        // Keyed "movie:tt5", the type and id of the title the view model loads.
        privaVia.ratings["movie:tt5"] = JSONObject().put("imdb", 7.4).put("trakt", 6.9).put("tmdb", 8.0)
        trakt.start()
        trakt.clients["client-1"] = "secret-1"
        // The ratings service URL is stored under the plain key "privavia"; the Trakt values use
        // TraktApi's constants.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", privaVia.baseUrl)
            .putString(TraktApi.KEY_BASE_URL, trakt.baseUrl).putString(TraktApi.KEY_CLIENT_ID, "client-1").commit()
        runBlocking { (component.provider131.get() as AddonRepositoryImpl).installAddon(addons.manifestUrl("first")) }
    }

    @After
    fun tearDown() {
        addons.stop()
        privaVia.stop()
        trakt.stop()
    }

    /**
     * The SavedStateHandle carries the itemId, itemType and addonBaseUrl arguments the view model
     * is built with. All other dependencies come from the same component the rest of the app uses.
     */
    private fun detail() = DetailViewModel(
        app,
        component.listFlowSourceProvider.get() as MetaRepository,
        component.provider102.get() as app.tmdb.MetaRepository,
        component.metaRepositoryProvider.get() as TmdbIdService,
        component.provider109.get() as TmdbSettingsDataStore,
        component.provider101.get() as EpisodeRatingsRepository,
        component.libraryRepositoryProvider.get() as LibraryRepository,
        component.watchProgressRepositoryProvider.get() as WatchProgressRepository,
        SavedStateHandle(mapOf("itemId" to "tt5", "itemType" to "movie", "addonBaseUrl" to addons.baseUrl("first"))),
        component.provider92.get() as PrivaViaRepository,
        component.provider48.get() as TraktRelatedRepository,
    )

    /**
     * The condition is checked first, so one that already holds returns at once. Otherwise each 10
     * ms sleep lets background work progress, and idle() runs whatever it posted to the main
     * looper. After 5 s, check throws IllegalStateException naming the goal.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "never reached: $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun ratingsShowOnlyOnceSwitchedOn_withoutTheHiddenSources_inTheChosenOrder() {
        var vm = detail()
        idleUntil("meta") { vm.uiState.value.meta != null && !vm.uiState.value.isLoading }
        // The extra wait gives a late ratings result time to land. Without it, the null assertion
        // could pass only because loading had not finished.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(vm.uiState.value.ratings)

        // Built from the same component, so its saved settings go to the stores the detail view
        // model reads.
        val settings = PrivaViaViewModel(
            component.provider34.get() as AddonLocalStore,
            PrivaViaApi(component.provider76.get() as ColorFactory),
            component.provider77.get() as PrivaViaAuthStore,
            component.provider44.get() as com.sysalin.tv.data.local.PlayerSettingsDataStore,
            component.provider91.get() as app.privavia.DeviceAuthPoller,
            component.provider79.get() as app.privavia.DeviceAuthClient,
        )
        // One event at a time, as the screen's key presses come.
        for (event in listOf(ToggleMovieEvent(true), ToggleShowEvent(false), MoveRatingUpAction("trakt"), MoveRatingUpAction("trakt"))) {
            settings.onEvent(event)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Saving can lag behind the events, so the test waits for both the enabled flag and the
        // new order.
        idleUntil("settings saved") { settings.state.value.enabled && settings.state.value.ratingOrder.first() == "trakt" }

        // A fresh view model is built, so its load runs after the settings are saved.
        vm = detail()
        idleUntil("ratings") { vm.uiState.value.ratings != null }
        val result = vm.uiState.value.ratings!!
        // The server holds an imdb rating of 7.4, yet imdb is absent from the ids and null in the
        // result. Trakt leads as moved, followed by tmdb.
        assertEquals(listOf("trakt", "tmdb"), result.ids)
        assertNull(result.ratings.imdb)
        assertEquals(6.9, result.ratings.trakt!!, 0.0)

        // The page's ratings row shows the chosen sources in their order.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailRoute(viewModel = vm) }
        // The route is given the same view model, so the row renders the ratings just asserted.
        idleUntil("ratings row") { texts().let { "trakt 6.9" in it && "tmdb 8.0" in it } }
        // The regex keeps only labels shaped like "source value", so the equality checks both
        // which sources show and their order.
        assertEquals(listOf("trakt 6.9", "tmdb 8.0"), texts().filter { it.matches(Regex("[a-z_]+ [0-9.]+")) })
    }

    @Test
    fun theDetailScreenListsTraktsRelatedTitles_andOneOpensItsDetail() {
        // Related to tt5, Trakt offers "Sequel" (2001) with IMDb id tt6.
        trakt.addRelated("movies", "tt5", "Sequel", 2001, "tt6")
        val vm = detail()
        var opened: Pair<String, String>? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailRoute(viewModel = vm, onRelatedSelected = { id, type -> opened = id to type }) }
        idleUntil("related title") { "Sequel" in texts() }
        // Several nested clickables may contain the text. minBy on subtree size picks the
        // innermost one, which is the related title's own button.
        val button = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && "Sequel" in n.walk().flatMap { ownTexts(it) } }
            .minBy { it.walk().count() }
        button.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
        // The "movies" listing yields the type "movie", so the callback receives tt6 and "movie".
        assertEquals("tt6" to "movie", opened)
    }
}
