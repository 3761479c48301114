/*
 * Drives the theme_settings route against a local BackendServer that each test instance starts and
 * stops after each test. Tests that need a paid theme first point ServerSettings at the server,
 * add a user with a supporter membership and sign in through AuthManager; the others run signed
 * out. Each step clicks by visible text and idles the main looper. It then waits on the texts, on
 * AppearancePreferenceStore's flows, or on the AppColorsLocal value held in the composed nodes'
 * composition locals.
 */
package app.ui

import android.os.Looper
import androidx.compose.runtime.internal.LocalMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.UiNodes
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorPalette
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The theme_settings route shows the first-commit appearance list (ScreenContentLambda3 variant 3): one card per theme (ThemeOptionCard), then the AMOLED switches; the theme picked is the one whose colours the screens read (SysalinTheme); its Custom theme card opens the first-commit theme editor; a hex colour typed on its keypad is saved as the custom theme (membership granted by the test). */
@RunWith(RobolectricTestRunner::class)
class ThemeEditorRouteTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    /**
     * Idling after each click lets the resulting state change and recomposition run before the
     * next lookup by text.
     */
    private fun press(label: String) {
        click(label)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aHexColourFromTheEditorBecomesTheCustomTheme() {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // The user gets the supporter membership on the server before signing in.
        val userId = server.addUser("fan@example.org", "pw")
        server.grantMembership(userId, "supporter")
        // getOrThrow() fails the test here if sign-in returns a failure result.
        runBlocking { (component.provider69.get() as AuthManager).signIn("fan@example.org", "pw") }.getOrThrow()
        launchAt("theme_settings")
        awaitMain("editor button") { "Custom theme" in texts() }
        press("Custom theme")
        // The editor shows the default custom colour as # followed by six uppercase hex digits.
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF123456 would show as #123456.
        val hex = "#%06X".format(CustomThemeColors.Default.first and 0xFFFFFF)
        awaitMain("editor") { hex in texts() }
        press(hex)
        awaitMain("keypad") { "Use colour" in texts() }
        // Clear empties the keypad before the six digits are pressed, one key each.
        press("Clear")
        "123456".forEach { press(it.toString()) }
        press("Use colour")
        awaitMain("typed colour") { "#123456" in texts() }
        press("OK")
        val store = component.provider204.get() as AppearancePreferenceStore
        // After OK, the custom theme is awaited in the store for up to 20 s.
        awaitMain("custom theme saved", timeoutMs = 20_000) { runBlocking { store.appTheme.first() } == AppTheme.CUSTOM }
        // The stored colour carries full alpha, so #123456 comes back as 0xFF123456.
        assertEquals(0xFF123456.toInt(), runBlocking { store.customThemeColors.first() }.first)
    }

    @Test
    fun withoutMembershipTheGoldCardIsRefusedAndWhiteStaysInUse() {
        launchAt("theme_settings")
        awaitMain("theme cards") { "Gold" in texts() && "In use" in texts() }
        // The text right after White is its status, so "In use" there marks White as the theme in
        // use.
        assertEquals("In use", texts()[texts().indexOf("White") + 1])
        press("Gold")
        // Without membership the pick is refused with LOCKED_MESSAGE, and White stays in use both
        // on screen and in the store.
        awaitMain("refused") { ThemeSettingsViewModel.LOCKED_MESSAGE in texts() }
        assertEquals("In use", texts()[texts().indexOf("White") + 1])
        val store = component.provider204.get() as AppearancePreferenceStore
        assertEquals(AppTheme.WHITE, runBlocking { store.appTheme.first() })
    }

    @Test
    fun theAmoledSwitchIsStoredAndShowsTheSurfacesSwitch() {
        launchAt("theme_settings")
        awaitMain("AMOLED switch") { "AMOLED black" in texts() && "White" in texts() }
        // The surfaces switch is absent until AMOLED black is on.
        assertEquals(false, "AMOLED surfaces" in texts())
        press("AMOLED black")
        val store = component.provider204.get() as AppearancePreferenceStore
        awaitMain("AMOLED stored") { runBlocking { store.amoledEnabled.first() } }
        awaitMain("surfaces switch") { "AMOLED surfaces" in texts() }
    }

    /** The colours the screens read (the theme local where the composed nodes stand) are the stored theme's: Gold's once Gold is picked, then White's. */
    @Test
    fun thePickedThemesColoursAreTheOnesTheScreensRead() {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        server.grantMembership(server.addUser("fan@example.org", "pw"), "supporter")
        runBlocking { (component.provider69.get() as AuthManager).signIn("fan@example.org", "pw") }.getOrThrow()
        // The membership tier is awaited before launch, so the Gold pick below is made as a
        // signed-in member.
        awaitMain("membership") { (component.provider88.get() as app.account.MemberAccessRepository).memberAccess.value.tier != null }
        launchAt("theme_settings")
        // Collects the AppColorsLocal accent from every node whose composition local map holds it.
        // A one-element set means all those nodes read the same theme.
        fun accents() = UiNodes.allNodes().mapNotNull { (it.compositionLocalMap as? LocalMap)?.get(AppColorsLocal.local)?.accent }.toSet()
        awaitMain("theme cards") { "Gold" in texts() }
        press("Gold")
        // Gold's accent is expected to be the default accent of ColorPalette().
        awaitMain("gold colours", timeoutMs = 20_000) { accents() == setOf(ColorPalette().accent) }
        press("White")
        // Picking White must leave Color.White as the only accent any node reads.
        awaitMain("white colours", timeoutMs = 20_000) { accents() == setOf(Color.White) }
    }
}
