package app.settings

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The layout settings route shows one first-commit layout card (HomeLayoutCardContent) per home
 * layout; clicking a card stores that layout.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutCardsRouteTest {
    @Test
    fun clickingALayoutCardStoresThatLayout() {
        launchAt("layout_settings")
        awaitMain("layout cards") { texts().containsAll(listOf("Classic", "Grid", "Modern")) }

        click("Grid")
        awaitMain("grid stored") { "Layout: GRID" in texts() }
        click("Classic")
        awaitMain("classic stored") { "Layout: CLASSIC" in texts() }
    }
}
