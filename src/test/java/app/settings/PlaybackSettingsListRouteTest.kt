/*
 * Opens the playback settings route, switches to Essential mode through its confirmation step, and
 * checks the mode in the ExperienceModeDataStore that provider198 hands out. The store is read
 * directly, not through the screen, so the check covers what was actually written.
 */
package app.settings

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The playback settings route's first-commit list (PlaybackSettingsContent): its experience mode item asks first, then stores the mode. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSettingsListRouteTest {
    @Test
    fun theExperienceModeItemAsksThenStoresEssentialMode() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        launchAt("playback_settings")
        awaitMain("list") { "Playback settings" in texts() && "Switch to Essential mode" in texts() }
        click("Switch to Essential mode")
        // The first click only opens a confirmation; the stored mode is awaited only after Use
        // Essential is clicked.
        awaitMain("confirm") { "Use Essential" in texts() }
        click("Use Essential")
        awaitMain("stored") { runBlocking { modes.modeFlow.first() } == ExperienceMode.ESSENTIAL }
    }
}
