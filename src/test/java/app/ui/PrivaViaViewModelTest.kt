/*
 * Tests the PrivaVia settings view model, its ratings repository and its settings section against
 * a local server. The server's base URL is written into the service endpoint preferences before
 * each test. The view model comes from slot 17 of a fresh ScreenComponent over the application
 * graph, and the repository comes from provider92 of the same graph. Events sent to the view model
 * therefore change what fetchRatings returns. Waits poll a condition and idle the main looper in
 * between, so that work queued there runs between checks.
 */
package app.ui

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.SavedStateHandle
import app.navigation.ownTexts
import app.navigation.texts
import app.playback2.PrivaViaRepository
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import app.sidebar.ViewModelSlotFactory
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.privavia.PrivaViaServerStub

/** The PrivaVia settings view model of screen slot 17 over the graph's settings store (34), HTTP client (76) and sign-in (77). */
@RunWith(RobolectricTestRunner::class)
class PrivaViaViewModelTest {
    /**
     * Each test instance starts its own server, and stop() shuts it down after each test.
     */
    private val server = PrivaViaServerStub().start() as PrivaViaServerStub
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @Before
    fun pointAtStub() {
        // commit() writes synchronously, so the "privavia" endpoint points at the server before
        // any view model or repository is built.
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("privavia", server.baseUrl).commit()
    }

    @After
    fun stop() = server.stop()

    /** The settings view model of ScreenComponent slot 17, over the graph's store. */
    private fun viewModel() =
        ViewModelSlotFactory<Any>(component, ScreenComponent(component, Container(component), SavedStateHandle()), 17).get() as PrivaViaViewModel

    /**
     * Polls the condition every 10 ms for up to 5 s and idles the main looper after each sleep. On
     * timeout, the standard check() throws IllegalStateException naming what was awaited.
     */
    private fun await(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "never reached: $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun switchedOffSourcesAreLeftOutOfTheNextRatings_andTheOrderFollowsTheMoves() {
        // The server answers movie:tt1 with three sources, and the toggles and moves below decide
        // which of them reach the result and in what order.
        server.ratings["movie:tt1"] = JSONObject().put("imdb", 7.4).put("tmdb", 8.1).put("trakt", 6.9)
        val vm = viewModel()
        val ratings = component.provider92.get() as PrivaViaRepository
        val meta = Meta(id = "tt1", type = ContentType.MOVIE, name = "Film")
        // Off by default: no ratings are fetched.
        assertNull(runBlocking { ratings.fetchRatings(meta, "tt1", "movie") })

        // ToggleMovieEvent(true) turns ratings on, which the wait sees as state.enabled.
        // ToggleTmdbAction(false) switches the TMDB source off.
        vm.onEvent(ToggleMovieEvent(true))
        vm.onEvent(ToggleTmdbAction(false))
        await("enabled without TMDB") { vm.state.value.enabled && !vm.state.value.tmdbEnabled }
        // With TMDB off, the result has no tmdb value, and its ids list only imdb and trakt.
        var result = runBlocking { ratings.fetchRatings(meta, "tt1", "movie") }!!
        assertNull(result.ratings.tmdb)
        assertEquals(listOf("imdb", "trakt"), result.ids)

        // Trakt up past IMDb; moving the first one further up changes nothing.
        for (event in listOf(MoveRatingUpAction("trakt"), MoveRatingUpAction("trakt"), MoveRatingUpAction("trakt"), MoveRatingUpAction("unknown"))) {
            // Idling after each event lets every move apply to the order the previous move left.
            vm.onEvent(event)
            shadowOf(Looper.getMainLooper()).idle()
        }
        await("trakt first") { vm.state.value.ratingOrder.first() == "trakt" }
        // The unknown id added no entry, so the order keeps the size of
        // PrivaViaSettings.DEFAULT_RATING_ORDER.
        assertEquals(PrivaViaSettings.DEFAULT_RATING_ORDER.size, vm.state.value.ratingOrder.size)
        result = runBlocking { ratings.fetchRatings(meta, "tt1", "movie") }!!
        // The fetch follows the new order, trakt before imdb, with tmdb still left out.
        assertEquals(listOf("trakt", "imdb"), result.ids)
        // The result of MoveRatingDown is read straight from the state after one idle, without
        // polling.
        vm.onEvent(MoveRatingDown("metacritic_user"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("metacritic_user", vm.state.value.ratingOrder.last())
    }

    @Test
    fun aKeyPrivaViaKnowsSignsIn_aRefusedOneDoesNot() {
        val vm = viewModel()
        var saved = 0
        // The server refuses this padded key, so onSuccess must not run.
        vm.submitValue("  wrong-key ", onSuccess = { saved++ })
        // A refusal changes no state that could be polled for, so the test idles, waits 200 ms for
        // the request and idles again before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, saved)
        assertFalse(vm.state.value.isAuthenticated)

        // The server issues a key for user id 7, which it reports under the username user7.
        val (key, _) = server.issueTokens(7L)
        // The padded key is accepted, and the stored apiKey equals the key without the surrounding
        // spaces.
        vm.submitValue(" $key ", onSuccess = { saved++ })
        await("signed in") { vm.state.value.isAuthenticated }
        assertEquals(1, saved)
        assertEquals("user7", vm.state.value.username)
        assertEquals(key, (component.provider34.get() as AddonLocalStore).apiKey)
        // A blank key saves nothing but still answers.
        vm.submitValue("   ", onSuccess = { saved++ })
        // For the blank key, onSuccess has already run when the count is checked, with no idling,
        // and the signed-in state stays.
        assertEquals(2, saved)
        assertTrue(vm.state.value.isAuthenticated)
    }

    private fun click(label: String) {
        // Among nodes that have a ClickableElement and whose subtree texts contain the label, it
        // picks the one with the smallest subtree. That way an inner button wins over a clickable
        // container. With no match, it throws and lists the texts on screen.
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in n.walk().flatMap { ownTexts(it) } }
            .minByOrNull { it.walk().count() } ?: error("no button $label in ${texts()}")
        // performClick runs the element's click handler directly, without key or touch input.
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun theSettingsSectionSwitchesRatingsOnAndHidesASource() {
        val vm = viewModel()
        // A bare ComponentActivity hosts only the settings section, so this test goes through no
        // app route.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PrivaViaSettingsSection(vm) }
        await("section") { "Ratings: off" in texts() }
        click("Ratings: off")
        await("ratings on") { "Ratings: on" in texts() }
        click("TMDB: on")
        await("tmdb off") { "TMDB: off" in texts() }
        // The clicks passed from the section to the view model and on to the graph's store from
        // provider34, whose settings value shows both toggles.
        val settings = (component.provider34.get() as AddonLocalStore).settings.value
        assertTrue(settings.enabled)
        assertFalse(settings.tmdbEnabled)
    }
}
