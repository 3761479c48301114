package app.player

import androidx.lifecycle.ViewModelProvider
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
        val progress = ((activity.application as SysalinApplication).b() as ServiceComponent)
            .watchProgressRepositoryProvider.get() as WatchProgressRepository
        nav.navigate(AppRoutes.player(server.put("/media/seek.wav", wav(30)), "Tone", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        fun saved() = runBlocking { progress.getProgress(vm.profileId, "tt9").first() }
        awaitMain("first save") { saved() != null }
        key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE)
        awaitMain("paused") { !vm.player.playWhenReady }
        val from = 10_000L
        vm.player.seekTo(from)
        awaitMain("at 10 s") { vm.player.currentPosition == from }
        // Up from the play button focuses the seek bar; right seeks 3 s; Back at once.
        key(android.view.KeyEvent.KEYCODE_DPAD_UP)
        key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitMain("seeked") { vm.player.currentPosition == from + 3_000L }
        key(android.view.KeyEvent.KEYCODE_BACK)
        awaitMain("left") { nav.currentDestination?.route?.startsWith("player/") != true && saved()?.position == from + 3_000L }
    }

    /** The player's progress takes the stored watched threshold (97-100 %, 99 by default), not 90 %. */
    @Test
    fun aTitleIsWatchedAtTheStoredThreshold_not90Percent() {
        assertFalse(leaveAt("tt8", 28_500L).isCompleted())
        val store = (app().b() as ServiceComponent).provider44.get() as com.sysalin.tv.data.local.PlayerSettingsDataStore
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
        vm.sendEvent(SeekByEvent(positionMs - vm.player.currentPosition))
        awaitMain("seeked") { vm.player.currentPosition == positionMs }
        key(android.view.KeyEvent.KEYCODE_BACK)
        fun saved() = runBlocking { progress.getProgress(vm.profileId, id).first() }
        awaitMain("saved") { saved()?.position == positionMs }
        return saved()!!
    }
}
