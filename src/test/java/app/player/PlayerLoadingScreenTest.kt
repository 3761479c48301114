package app.player

import androidx.lifecycle.ViewModelProvider
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.texts
import com.sysalin.tv.MainActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player route's loading state: the first-commit LoadingScreenContent while the stream has not started. */
@RunWith(RobolectricTestRunner::class)
class PlayerLoadingScreenTest {
    @Test
    fun whileTheStreamLoads_theLoadingScreenShowsTheTitle() {
        // A host that takes the connection and never answers: the stream stays loading.
        val host = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val held = CopyOnWriteArrayList<Socket>()
        thread(isDaemon = true) { runCatching { while (true) held += host.accept() } }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitMain("start route", timeoutMs = 30_000) { activity.navController?.currentDestination != null }
            val nav = activity.navController!!
            nav.navigate(AppRoutes.player("http://127.0.0.1:${host.localPort}/media/silence.wav", "Silence", "tt9", "movie"))
            awaitMain("player route", timeoutMs = 30_000) { nav.currentDestination?.route?.startsWith("player/") == true }
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]

            // No logo for the title: the loading screen shows its name, in place of the plain loading line.
            awaitMain("loading screen: ${texts()}", timeoutMs = 30_000) { held.isNotEmpty() && "Silence" in texts() }
            assertTrue(vm.playbackState.value.isLoading)
            assertTrue("Loading…" !in texts())
        } finally {
            host.close()
            held.forEach { it.close() }
        }
    }
}
