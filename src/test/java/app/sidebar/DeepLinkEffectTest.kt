/*
 * Drives DeepLinkEffect both directly and through intents sent to MainActivity, then checks which
 * route the nav host lands on and the arguments it carries. setUp stores an experience mode and a
 * home layout before each test, so the app starts on home rather than on a selection screen.
 * launch runs one effect to completion on a blocking coroutine. awaitMain polls until the route
 * changes, because navigation lands after the effect or intent has been handled.
 */
package app.sidebar

import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.launchAtHome
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the root UI opens for the intent the app was started with (the first commit's startPlaybackFromState) and for one received while running. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEffectTest {
    @Before
    fun setUp() {
        // Both stores come from the application's component. The casts fail the test at once if
        // the providers hand back other types.
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val modes = component.provider198.get() as ExperienceModeDataStore
        val layout = component.provider197.get() as LayoutPreferenceDataStore
        // runBlocking lets both writes finish before any activity starts, so the first read
        // already sees ADVANCED and CLASSIC.
        runBlocking {
            modes.dataStore.edit { it[modes.experienceModeKey] = ExperienceMode.ADVANCED.name }
            layout.dataStore.edit { it[layout.homeLayoutKey] = "CLASSIC" }
        }
    }

    /**
     * DeepLinkEffect is called as a suspend function with an explicit continuation.
     * suspendCoroutineUninterceptedOrReturn hands it the blocking coroutine's continuation, and
     * the effect's return value (a result or the suspend marker) becomes the block's result.
     */
    private fun launch(effect: DeepLinkEffect) = runBlocking {
        suspendCoroutineUninterceptedOrReturn<Any?> { c -> effect(this, c) }
    }

    @Test
    fun streamLaunchOpensTheVideosStreams_otherLaunchesOpenTheDetailPage_andNothingOpensBeforeALayoutIsChosen() {
        val nav = launchAtHome().navController!!
        // Only the layout flag, action, video id and title vary between calls. The content id,
        // type, nav controller, images, season 2, episode 5 and episode name stay fixed, so each
        // outcome depends on those four values alone.
        fun effect(layoutChosen: Boolean, action: String?, videoId: String?, title: String?) = DeepLinkEffect(
            "tt0133093", "series", layoutChosen, action, videoId, title, nav as l5.n0_2,
            "http://127.0.0.1/poster.jpg", "http://127.0.0.1/backdrop.jpg", null, 2, 5, "Pilot", null,
        )

        // With no layout chosen, the effect must not navigate, so the route is still home right
        // after the call returns.
        launch(effect(false, "stream", "tt0133093:2:5", "The Show"))
        assertEquals("home", nav.currentDestination?.route)

        launch(effect(true, "stream", "tt0133093:2:5", "The Show"))
        // Streams are reached only when a layout is chosen, the action is stream and both a video
        // id and a title are given.
        awaitMain("stream route") { nav.currentDestination?.route?.startsWith("stream/") == true }
        val stream = nav.currentBackStackEntry!!.arguments!!
        assertEquals("tt0133093:2:5", stream.getString("videoId"))
        assertEquals("The Show", stream.getString("title"))
        assertEquals("tt0133093", stream.getString("contentId"))
        assertEquals("http://127.0.0.1/poster.jpg", stream.getString("poster"))
        // The effect receives season 2 and episode 5 as numbers, but the route carries them as
        // text, so they are read back as strings.
        assertEquals("2", stream.getString("season"))
        assertEquals("5", stream.getString("episode"))
        // Launched from outside, the streams lead back home.
        assertEquals("true", stream.getString("returnToHomeOnBack"))

        // A stream launch without a title, and a launch with no action, open the detail page.
        launch(effect(true, "stream", "tt0133093:2:5", null))
        awaitMain("detail") { nav.currentDestination?.route?.startsWith("detail/") == true }
        assertEquals("tt0133093", nav.currentBackStackEntry!!.arguments!!.getString("itemId"))
        // With no action at all, the detail route is reached again; this time the item type is
        // checked rather than the id.
        launch(effect(true, null, null, null))
        assertEquals("series", nav.currentBackStackEntry!!.arguments!!.getString("itemType"))
    }

    @Test
    fun theStartIntentOpensTheTitleItNames_andAnIntentReceivedLaterOpensTheVideoItNames() {
        // This ACTION_MAIN intent has only a content id and a type and no video id, so it leads to
        // detail and not to streams.
        val start = Intent(Intent.ACTION_MAIN).putExtra("contentId", "tt1").putExtra("contentType", "series")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        awaitMain("detail") { controller.get().navController?.currentDestination?.route?.startsWith("detail/") == true }
        val nav = controller.get().navController!!
        assertEquals("tt1", nav.currentBackStackEntry!!.arguments!!.getString("itemId"))
        assertEquals("series", nav.currentBackStackEntry!!.arguments!!.getString("itemType"))

        // newIntent delivers a second intent to the already running activity, which is the path a
        // link takes while the app is open.
        controller.newIntent(
            Intent(Intent.ACTION_VIEW).putExtra("contentId", "tt0133093").putExtra("contentType", "movie")
                .putExtra("videoId", "tt0133093").putExtra("name", "The Film").putExtra("poster", "http://127.0.0.1/p.jpg"),
        )
        awaitMain("stream route") { nav.currentDestination?.route?.startsWith("stream/") == true }
        val stream = nav.currentBackStackEntry!!.arguments!!
        assertEquals("The Film", stream.getString("title"))
        assertEquals("http://127.0.0.1/p.jpg", stream.getString("poster"))
        // A movie intent names no season, so the argument is absent rather than holding a default
        // value.
        assertEquals(null, stream.getString("season"))
        // pendingIntents is emptied once the intent is handled, so a later recomposition does not
        // open the same intent again.
        assertEquals(null, controller.get().pendingIntents.value)
    }
}
