/*
 * Plays served clips on the player route, moves the position by seeking while paused, leaves with
 * Back and reads what the watch progress repository stored for the title under the view model's
 * profile. Tests cover a seek saved when Back follows at once, and the completed flag against the
 * stored watched threshold. A third follows a partly watched title from its stream route to home's
 * continue-watching row and back into playback.
 */
package app.player

import androidx.lifecycle.ViewModelProvider
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.node.UiNodes
import app.home3.addTopMovies
import app.home3.installOnClassicHome
import app.navigation.click
import app.navigation.launchAtHome
import app.navigation.texts
import app.navigation.textsOf
import stubserver.addon.AddonServerStub
import app.flow.WatchProgressRepository
import androidx.datastore.preferences.core.edit
import app.navigation.AppRoutes
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The progress the player route stores when it is left. */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressSaveTest : PlayerServerSetup() {
    @Test
    fun backRightAfterAPausedSeekStoresTheSeekTarget() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        // The repository comes from the application's component, the same place the route gets it
        // from, so the entries the route writes can be read here.
        val progress = ((activity.application as SysalinApplication).b() as ServiceComponent)
            .watchProgressRepositoryProvider.get() as WatchProgressRepository
        nav.navigate(AppRoutes.player(server.put("/media/seek.wav", wav(30)), "Tone", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        fun saved() = runBlocking { progress.getProgress(vm.profileId, "tt9").first() }
        // An initial entry is awaited first, so the check after Back only has to see its position
        // become the seek target.
        awaitMain("first save") { saved() != null }
        key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
        awaitMain("paused") { !vm.player.playWhenReady }
        // From 10 000 ms, one right press adds 3 000 ms, so 13 000 ms is both the player's
        // position and the value expected in the store.
        val from = 10_000L
        vm.player.seekTo(from)
        awaitMain("at 10 s") { vm.player.currentPosition == from }
        // Up from the play button focuses the seek bar; right seeks 3 s; Back at once.
        key(android.view.KeyEvent.KEYCODE_DPAD_UP)
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitMain("seeked") { vm.player.currentPosition == from + 3_000L }
        key(android.view.KeyEvent.KEYCODE_BACK)
        // Both must hold in the same check: the route has been left and the stored position is 13
        // 000 ms, the target of the seek made just before Back.
        awaitMain("left") { nav.currentDestination?.route?.startsWith("player/") != true && saved()?.position == from + 3_000L }
    }

    /** The player's progress takes the stored watched threshold (97-100 %, 99 by default), not 90 %. */
    @Test
    fun aTitleIsWatchedAtTheStoredThreshold_not90Percent() {
        // On a 30 000 ms clip, 28 500 ms is 95 %, below the lowest allowed threshold, so tt8 is
        // not completed.
        assertFalse(leaveAt("tt8", 28_500L).isCompleted())
        val store = (app().b() as ServiceComponent).provider44.get() as com.sysalin.tv.data.local.PlayerSettingsDataStore
        // The threshold is set to 97 before the second title plays. There, 29 400 ms of 30 000 ms
        // is 98 %, so tt7 counts as completed.
        runBlocking { store.dataStore.edit { it[store.watchedThresholdKey] = 97f } }
        assertTrue(leaveAt("tt7", 29_400L).isCompleted())
    }

    private fun app() = org.robolectric.RuntimeEnvironment.getApplication() as SysalinApplication

    /** Plays [id] on the player route, pauses and seeks to [positionMs], leaves with Back; the progress saved. */
    private fun leaveAt(id: String, positionMs: Long): com.sysalin.tv.domain.model.WatchProgress {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val progress = (app().b() as ServiceComponent).watchProgressRepositoryProvider.get() as WatchProgressRepository
        nav.navigate(AppRoutes.player(server.put("/media/$id.wav", wav(30)), "Tone", id, "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("loaded") { vm.player.started }
        key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
        awaitMain("paused") { !vm.player.playWhenReady }
        // SeekByEvent takes a relative offset, so the current position is subtracted to land
        // exactly on positionMs.
        vm.sendEvent(SeekByEvent(positionMs - vm.player.currentPosition))
        awaitMain("seeked") { vm.player.currentPosition == positionMs }
        key(android.view.KeyEvent.KEYCODE_BACK)
        fun saved() = runBlocking { progress.getProgress(vm.profileId, id).first() }
        // Waiting for the stored position to equal positionMs ensures the returned entry is the
        // one written on leaving.
        awaitMain("saved") { saved()?.position == positionMs }
        return saved()!!
    }

    /** A title picked on its stream route and left partway shows in home's continue-watching row (the Modern layout's), and OK resumes it. */
    @Test
    fun aTitleLeftPartwayShowsInHomesContinueWatchingRow_andOkResumesIt() {
        // The stub addon server is stopped in finally, whatever the outcome.
        val addons = AddonServerStub()
        try {
            // tt1's only stream is labelled "1080p WEB" and points at a 300 s clip on the media
            // server.
            addTopMovies(addons).streams["tt1"] = mutableListOf("1080p WEB" to server.put("/media/abyss.wav", wav(300)))
            installOnClassicHome(addons)
            val layout = (app().b() as ServiceComponent).provider197.get() as com.sysalin.tv.data.local.LayoutPreferenceDataStore
            // The home layout is stored as MODERN before launch, and the test reads that layout's
            // continue-watching row.
            runBlocking { layout.dataStore.edit { it[layout.homeLayoutKey] = "MODERN" } }
            val nav = launchAtHome().navController!!
            // As the detail page's Play opens it (no profile argument).
            nav.navigate(AppRoutes.stream("tt1", "movie", "Abyss", null, null))
            awaitMain("stream list") { texts().any { "1080p WEB" in it } }
            click(texts().first { "1080p WEB" in it })
            awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
            val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
            awaitMain("loaded") { vm.player.started }
            key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
            awaitMain("paused") { !vm.player.playWhenReady }
            // 131 000 ms of 300 000 ms is about 44 %, far below any watched threshold, so the
            // title stays partway.
            vm.sendEvent(SeekByEvent(131_000L - vm.player.currentPosition))
            awaitMain("at 2:11") { vm.player.currentPosition == 131_000L }
            key(android.view.KeyEvent.KEYCODE_BACK)
            awaitMain("left") { nav.currentDestination?.route?.startsWith("player/") != true }
            // Pops back to the home entry without removing it, dropping the routes above it.
            nav.popBackStack("home", false)
            // cards() keeps clickable nodes showing "Abyss" and at least one more text, so a bare
            // title is left out. The smallest match is the card itself, not a row holding it.
            fun cards() = UiNodes.allNodes().filter { n ->
                n.modifier.elements.any { it is ClickableElement } && "Abyss" in textsOf(n) && textsOf(n).size > 1
            }.toList()
            awaitMain("continue watching") { "Continue watching" in texts() && cards().isNotEmpty() }
            val card = cards().minBy { textsOf(it).size }
            // setFocus must succeed so the OK key goes to that card.
            assertTrue(FocusOwner.setFocus(card))
            key(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
            // Resuming opens a route whose videoId argument is tt1.
            awaitMain("resumed") { nav.currentBackStackEntry?.arguments?.getString("videoId") == "tt1" }
        } finally {
            addons.stop()
        }
    }
}
