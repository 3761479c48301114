/*
 * Drives the whole app in Robolectric to check the card shown when an episode ends. A meta addon
 * served from the test server lists two episodes of series tt5, and the player route plays a
 * one-second clip of the first one. The first test presses OK on the card and expects the sources
 * route for the next episode, with the card's list emptied and the player's items cleared. The
 * second test adds a signed-in Trakt stub and checks that leaving the stopped episode a second
 * time keeps it completed and scrobbles only one stop.
 */
package app.player

import android.net.Uri
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.input.key.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.texts
import app.playback2.AddonRepositoryImpl
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The post-play card on the player route (first-commit PostPlayRecommendationContent through PostPlayCard);
 * the pick goes through the first-commit RecommendationHandler, which takes the card away first.
 */
@RunWith(RobolectricTestRunner::class)
class PostPlayRecommendationTest : PlayerServerSetup() {
    /**
     * Installs an addon whose manifest offers only the meta resource, for series ids starting with
     * tt, so the app can look up tt5's episodes. The videos are listed with episode 2 before
     * episode 1, so the expected next episode cannot come from list position.
     */
    private fun installMeta() {
        server.put(
            "/meta/manifest.json",
            """{"id":"meta","name":"META","version":"1.0.0","types":["series"],"idPrefixes":["tt"],"catalogs":[],"resources":["meta"]}""",
        )
        server.put(
            "/meta/meta/series/tt5.json",
            """{"meta":{"id":"tt5","type":"series","name":"Show","videos":[
                {"id":"tt5:1:2","title":"Second","season":1,"episode":2,"released":"2020-01-08T00:00:00.000Z"},
                {"id":"tt5:1:1","title":"Pilot","season":1,"episode":1,"released":"2020-01-01T00:00:00.000Z"}]}}""",
        )
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        // The install goes through the repository held by the application's ServiceComponent, and
        // runBlocking waits for it to finish before any activity is built.
        val addons = (app.b() as ServiceComponent).provider131.get() as AddonRepositoryImpl
        runBlocking { addons.installAddon(server.baseUrl + "/meta/manifest.json") }
    }

    @Test
    fun atTheEndOfAnEpisodeTheCardOffersTheNextEpisode_andOkPlaysIt() {
        installMeta()
        // setup() takes the activity through create, start and resume, so its navigation host
        // exists; awaitMain then waits for the start destination.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // A one-second episode: Robolectric's audio track takes it at once, so it ends almost immediately.
        val url = server.put("/media/episode.wav", wav(1))
        // The stream URL is encoded so it stays one path segment, followed by the title. The query
        // names the series, the episode's video id and its season and episode numbers, which the
        // next-episode lookup starts from.
        nav.navigate("player/${Uri.encode(url)}/Pilot?contentId=tt5&contentType=series&contentName=Show&videoId=tt5:1:1&season=1&episode=1")
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        // The provider is keyed to the player's back-stack entry, so it returns the view model the
        // route already uses rather than a new one.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        // The end and the found next episode are awaited together, because either one may arrive
        // first.
        awaitMain("ended with the next episode found") { vm.playbackState.value.isEnded && vm.playbackState.value.nextEpisode != null }
        awaitMain("the card offers the next episode: ${texts()}") { "Second" in texts() && "Play" in texts() }
        // The card's current pick must be the second episode, not the one just played.
        assertEquals("tt5:1:2", vm.postPlay.uiState.value.current?.videoId)

        // The card's play button has focus: OK takes the card away and opens the next episode's sources.
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain("the next episode's sources") { nav.currentDestination?.route?.startsWith("stream/") == true }
        // After the pick the card's recommendations are emptied and the player holds no media
        // items.
        assertEquals(emptyList<PostPlayRecommendation>(), vm.postPlay.uiState.value.recommendations)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("tt5:1:2", args.getString("videoId"))
        assertEquals(0, vm.player.mediaItemCount)
    }

    /** Back to the stopped episode from the next one's sources, then Back: the episode stays watched, and its stop is scrobbled once. */
    @Test
    fun aStoppedEpisodeLeftAgainKeepsItsEndAndOneStop() {
        // The Trakt stub accepts only the registered client ID and secret, and the preferences
        // below point the app's Trakt API at it with those credentials.
        val trakt = stubserver.trakt.TraktServerStub().apply { start(); clients["client-1"] = "secret-1" }
        try {
            val app = RuntimeEnvironment.getApplication() as SysalinApplication
            app.getSharedPreferences(com.sysalin.tv.data.remote.api.ServiceEndpoints.PREFS, android.content.Context.MODE_PRIVATE).edit()
                .putString(com.sysalin.tv.data.remote.api.TraktApi.KEY_BASE_URL, trakt.baseUrl)
                .putString(com.sysalin.tv.data.remote.api.TraktApi.KEY_CLIENT_ID, "client-1")
                .putString(com.sysalin.tv.data.remote.api.TraktApi.KEY_CLIENT_SECRET, "secret-1").commit()
            // Runs the device-code flow against the stub: start it, approve its user code, then
            // poll for the token, so later scrobbles are recorded under that user.
            runBlocking {
                val auth = (app.b() as ServiceComponent).provider106.get() as app.playback2.DelayedRequestHandler
                trakt.approve(auth.startDeviceAuth()!!.userCode, "alice")
                auth.pollDeviceToken()
            }
            installMeta()
            val progress = (app.b() as ServiceComponent).watchProgressRepositoryProvider.get() as app.flow.WatchProgressRepository
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitMain("start route") { activity.navController?.currentDestination != null }
            val nav = activity.navController!!
            nav.navigate("player/${Uri.encode(server.put("/media/ep.wav", wav(1)))}/Pilot?contentId=tt5&contentType=series&contentName=Show&videoId=tt5:1:1&season=1&episode=1")
            awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
            awaitMain("ended") { vm.playbackState.value.isEnded }
            awaitMain("the card: ${texts()}") { "Second" in texts() }
            key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
            awaitMain("the next episode's sources") { nav.currentDestination?.route?.startsWith("stream/") == true }
            // Reads the saved progress of season 1 episode 1 under the view model's profile; as a
            // local function it re-reads the store on each wait.
            fun saved() = runBlocking { progress.getEpisodeProgress("tt5", 1, 1, vm.profileId).first() }
            awaitMain("watched") { saved()?.isCompleted() == true }
            // The sources route's Back pops it: the stopped episode shows again.
            nav.popBackStack()
            awaitMain("back on the player") { nav.currentDestination?.route?.startsWith("player/") == true }
            key(android.view.KeyEvent.KEYCODE_BACK)
            awaitMain("left") { nav.currentDestination?.route?.startsWith("player/") != true }
            // The fixed pause gives any save or scrobble started by leaving time to run, so the
            // checks below would see an overwritten end or a second stop.
            Thread.sleep(500)
            awaitMain("still watched") { saved()?.isCompleted() == true }
            // Exactly one scrobble for that user, a stop: neither the return to the player nor the
            // second exit may add another.
            assertEquals(listOf("stop"), trakt.scrobbles["alice"].orEmpty().map { it.getString("action") })
        } finally {
            trakt.stop()
        }
    }
}
