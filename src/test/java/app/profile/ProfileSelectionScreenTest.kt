package app.profile

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The first-commit profile selection screen, shown at start while there are several profiles. */
@RunWith(RobolectricTestRunner::class)
class ProfileSelectionScreenTest {
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun severalProfilesAskWhoIsWatchingAndTheChosenOneBecomesActive() {
        val profiles = component.provider64.get() as ProfileManager
        val kids = runBlocking { profiles.createProfile("Kids", "#43A047", "") }!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("selection", timeoutMs = 20_000) { "Who is watching?" in texts() && "Kids" in texts() }
        assertEquals(1, profiles.activeProfileId.value)

        click("Kids")
        awaitMain("chosen", timeoutMs = 20_000) { profiles.activeProfileId.value == kids.id && "Who is watching?" !in texts() }
        assertEquals(kids.id, activity.profileManager.activeProfileId.value)
    }
}
