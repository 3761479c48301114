package app.ui

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The first-commit PrivaVia features card (PrivaViaContent) on the integrations route, once PrivaVia is turned on. */
@RunWith(RobolectricTestRunner::class)
class PrivaViaContentRouteTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication

    @Test
    fun turningPrivaViaOnShowsTheLibraryListsRow_withoutASummaryWhenThereAreNoLists() {
        launchAt("trakt", timeoutMs = 20_000, stepMs = 20)
        val row = app.getString(R.string.privavia_library_lists)
        // The tracking list (TrackingSettingsContent) shows PrivaVia's features card only while PrivaVia is on.
        awaitMain("the PrivaVia settings", timeoutMs = 20_000) { "Ratings: off" in texts() }
        assertFalse(row in texts())
        click("Ratings: off")
        awaitMain("the library lists row", timeoutMs = 20_000) { row in texts() }
        assertTrue(app.getString(R.string.privavia_library_lists_description) in texts())
        assertTrue(app.getString(R.string.tracking_privavia_features_subtitle) in texts())
        // No lists: no "n of m lists enabled" summary.
        assertFalse(texts().any { it.endsWith("lists enabled") })
    }
}
