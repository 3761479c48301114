package startup

import app.sidebar.SidebarItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The root UI's startup rules: which startup screen a route is, when the splash holds, and the sidebar items' compiled defaults. */
class StartupRulesTest {

    @Test
    fun routesMapToTheirStartupScreens_argumentsIgnored() {
        assertEquals(StartupScreen.ModeSelection, startupScreenFor("experience_mode_selection"))
        assertEquals(StartupScreen.LayoutSelection, startupScreenFor("layout_selection"))
        assertEquals(StartupScreen.Home, startupScreenFor("home"))
        assertEquals(StartupScreen.Content, startupScreenFor("detail/tt1/movie?addonBaseUrl=x"))
    }

    @Test
    fun theSplashHoldsOnlyWhileAskedForAndNothingIsChosen() {
        assertTrue(shouldHoldSplash(true, StartupScreen.Loading, StartupScreen.Home))
        assertTrue(shouldHoldSplash(true, StartupScreen.Home, StartupScreen.Loading))
        assertFalse(shouldHoldSplash(true, StartupScreen.Home, StartupScreen.Home))
        assertFalse(shouldHoldSplash(false, StartupScreen.Loading, StartupScreen.Loading))
    }

    @Test
    fun compiledDefaultsMarkTheLiveTvEntriesAsChildren() {
        // Home leaves every later field to its default (mask 500): not a child.
        assertFalse(SidebarItem("home", "Home", null, null, false, 500).isChild)
        // The guide (180) and recordings (308) entries pass isChild themselves: children of the group.
        assertTrue(SidebarItem("live_tv", "Guide", null, null, false, 180).isChild)
        val recordings = SidebarItem("recordings", "Recordings", null, null, true, 308)
        assertTrue(recordings.isChild)
        assertTrue(recordings.isHighlighted)
        // As drawn, only the group item opens and closes.
        assertTrue(SidebarItem(SidebarItem.LIVE_TV_GROUP, "Live TV").toDrawerItem(groupOpen = true).groupOpen)
        assertFalse(recordings.toDrawerItem(groupOpen = true).groupOpen)
    }
}
