/*
 * Signs in through the device-code flow against a local Trakt server, then opens the player route
 * on a 300-second WAV. It presses remote keys and checks the scrobbles that the server recorded
 * for the signed-in user, in order. The preferences and the token have to be in place before the
 * activity starts, so that the player scrobbles to this server.
 */
package app.player

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.navigation.AppRoutes
import app.playback2.DelayedRequestHandler
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** Signed in to Trakt (the stand-in), the player route scrobbles a pause (play button or pause key) and a stop with the title's ids and the played percent. */
@RunWith(RobolectricTestRunner::class)
class PlayerScrobbleTest : PlayerServerSetup() {
    @Test
    fun aPauseAndAStopOnThePlayerRouteAreScrobbledToTrakt() {
        val trakt = TraktServerStub().apply { start(); clients["client-1"] = "secret-1" }
        try {
            val app = RuntimeEnvironment.getApplication() as SysalinApplication
            // commit() writes synchronously, so the auth handler below reads the local server's
            // URL and client credentials.
            app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString(TraktApi.KEY_BASE_URL, trakt.baseUrl)
                .putString(TraktApi.KEY_CLIENT_ID, "client-1").putString(TraktApi.KEY_CLIENT_SECRET, "secret-1").commit()
            runBlocking {
                val auth = (app.b() as ServiceComponent).provider106.get() as DelayedRequestHandler
                // The user code is approved on the server before polling, so the single poll gets
                // a token for this user.
                trakt.approve(auth.startDeviceAuth()!!.userCode, "alice")
                auth.pollDeviceToken()
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitMain("start route") { activity.navController?.currentDestination != null }
            val nav = activity.navController!!
            // The length matters for the percent: a seek to 75 000 ms of 300 000 ms is 25 %.
            nav.navigate(AppRoutes.player(server.put("/media/silence.wav", wav(300)), "Silence", "tt9", "movie"))
            awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
            // The player waits until it is READY and playing, so the first centre press pauses
            // rather than starts playback.
            awaitMain("ready") { vm.player.playbackState == Player.STATE_READY && vm.player.playWhenReady }
            // Each recorded scrobble becomes a pair of its action and the movie's IMDb id, in the
            // order the server received them.
            fun sent() = trakt.scrobbles["alice"].orEmpty().map { it.getString("action") to it.getJSONObject("movie").getJSONObject("ids").getString("imdb") }
            key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
            // Exact list equality makes an extra or missing scrobble fail here.
            awaitMain("pause scrobbled") { sent() == listOf("pause" to "tt9") }
            // Played again, the remote's pause key pauses and scrobbles as well.
            key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
            awaitMain("playing") { vm.player.playWhenReady }
            key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
            awaitMain("pause key scrobbled") { sent() == listOf("pause" to "tt9", "pause" to "tt9") }
            vm.player.seekTo(75_000L)
            vm.stopPlayback()
            // The test waits for the third entry before indexing it; 75 s of 300 s gives 25.0,
            // checked within 0.5.
            awaitMain("stop scrobbled") { sent().size == 3 }
            assertEquals("stop" to "tt9", sent()[2])
            assertEquals(25.0, trakt.scrobbles["alice"]!![2].getDouble("progress"), 0.5)
        } finally {
            // The server stops in finally, so a failed assertion does not leave it running.
            trakt.stop()
        }
    }
}
