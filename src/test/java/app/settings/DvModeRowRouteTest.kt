/*
 * Opens the playback settings route, clicks the Dolby Vision 7 conversion row once from Auto, and
 * checks both the label it shows next and the mode held by the route's PlaybackSettingsViewModel.
 */
package app.settings

import androidx.lifecycle.ViewModelProvider
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.ui.PlaybackSettingsViewModel
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.Dv7Mode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The playback settings route's Dolby Vision 7 conversion row (the first-commit DvModeItemContent) steps through the modes and stores them. */
@RunWith(RobolectricTestRunner::class)
class DvModeRowRouteTest {
    @Test
    fun clickingTheRowStoresTheNextMode() {
        val activity = launchAt("playback_settings")
        val title = activity.getString(R.string.dv7_libdovi_mode_row_title)
        awaitMain("row") { title in texts() && "Auto" in texts() }
        click(title)
        awaitMain("next mode") { "HDR10 base layer" in texts() }
        // Keyed by the current back stack entry, so this is the screen's own view model rather
        // than a new instance.
        val vm = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[PlaybackSettingsViewModel::class.java]
        awaitMain("stored") { vm.settings.value.dv7Mode == Dv7Mode.HDR10_BASE_LAYER }
    }
}
