/*
 * Opens the live_tv_settings route and waits until all six section titles are on screen at once.
 * It then clicks Parental Controls and waits for its Lock Adult Content row, checking only visible
 * texts through the shared navigation helpers.
 */
package app.ui

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live_tv_settings route shows the first commit's list (LazyContentLambda case 0); its Parental Controls section opens. */
@RunWith(RobolectricTestRunner::class)
class LiveTvSettingsListRouteTest {
    @Test
    fun theRouteShowsTheFirstCommitSections_andParentalControlsOpens() {
        launchAt("live_tv_settings")
        awaitMain("case-0 sections") {
            listOf("Google Drive Backup", "Playlists & Guides", "On Demand", "Parental Controls", "Recordings", "Help").all { it in texts() }
        }
        click("Parental Controls")
        awaitMain("parental open") { "Lock Adult Content" in texts() }
    }
}
