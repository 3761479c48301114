/*
 * A Robolectric test of account sync seen from MainActivity, run against a BackendServer started
 * for each test instance. Before the activity exists, it seeds a user with two profiles and a
 * library title, points ServerSettings at the backend and signs in through AuthManager, so the app
 * starts signed in. It then waits for the account's profiles and library to appear in the app.
 * Next it adds a title to the library, marks it watched and creates a profile, polling the backend
 * until each change is stored, and ends with the account screen's library count.
 */
package app.sync

import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.flow.LibraryRepository
import app.home3.addTopMovies
import app.home3.installOnClassicHome
import app.navigation.AppRoutes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.navigation.textsOf
import app.profile.AvatarSource
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer
import stubserver.addon.AddonServerStub

/**
 * The signed-in account's cloud sync from MainActivity (AccountSync): at start the account's profiles and
 * library arrive; a title added to the library, a watched mark and a new profile reach the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSyncRouteTest {
    private val backend = BackendServer().start() as BackendServer
    private val addons = AddonServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent

    @After
    fun stop() {
        backend.stop()
        addons.stop()
    }

    /**
     * A local overload with a 20 second timeout and a 20 ms polling step, used by every wait in
     * this test.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /**
     * True when any row is an object whose value at key is a primitive with exactly that content.
     * A missing key gives false for that row.
     */
    private fun held(rows: List<kotlinx.serialization.json.JsonElement>, key: String, value: String) =
        rows.any { it.jsonObject[key]?.jsonPrimitive?.content == value }

    @Test
    fun signedInTheAccountsDataArrives_andALibraryTitleAWatchedMarkAndANewProfileReachIt() {
        val userId = backend.addUser("viewer@example.org", "secret-1")
        backend.setProfiles(userId, buildJsonArray {
            add(buildJsonObject { put("profile_index", 1); put("name", "Main") })
            add(buildJsonObject { put("profile_index", 2); put("name", "Kids") })
        })
        // Only profile index 1 gets a library, holding tt9. The later library wait and the final
        // count of two rely on it.
        backend.setLibrary(userId, 1, buildJsonArray { add(buildJsonObject { put("itemId", "tt9"); put("itemType", "movie"); put("title", "Held") }) })
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(backend.baseUrl, backend.baseUrl, backend.publishableKey))
        addTopMovies(addons)
        installOnClassicHome(addons)
        // Signing in before building the activity lets the sync at start find a session, and
        // getOrThrow fails the test if sign-in failed.
        runBlocking { (component.provider69.get() as AuthManager).signIn("viewer@example.org", "secret-1") }.getOrThrow()

        // At start, signed in: the account's profiles are the app's (to choose from), and so is its library.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("account's profiles") { "Main" in texts() && "Kids" in texts() }
        // Main is the profile with index 1, the one whose library and watched items the later
        // checks read.
        click("Main")
        awaitMain("home") { activity.navController?.currentDestination?.route == "home" }
        val library = component.libraryRepositoryProvider.get() as LibraryRepository
        awaitMain("account's library") { runBlocking { library.isInLibrary("tt9", "movie").first() } }

        // The first poster of the see-all grid (Abyss) is added to the library and marked watched.
        val nav = activity.navController!!
        nav.navigate(AppRoutes.seeAll("top", "cine", "movie", fromSearch = false))
        awaitMain("see-all grid") { "Top Movies" in texts() }
        // Long-presses the first clickable element that has a long-click handler, which is the
        // grid's first poster, to open its options.
        UiNodes.allNodes().flatMap { it.modifier.elements.filterIsInstance<ClickableElement>() }.first { it.onLongClick != null }.performLongClick()
        val add = app.getString(R.string.home_poster_dialog_add_library)
        // Waits for an enabled clickable node whose texts contain the add label, so the click
        // lands on the dialog's option.
        awaitMain("options") { UiNodes.allNodes().any { n -> n.modifier.elements.any { it is ClickableElement && it.enabled } && add in textsOf(n) } }
        click(add)
        // tt1 is the first poster's id, and it must show in profile 1's library rows on the
        // backend.
        awaitMain("library pushed") { held(backend.libraryOf(userId, 1), "itemId", "tt1") }
        click(app.getString(R.string.home_poster_dialog_mark_watched))
        awaitMain("watched pushed") { held(backend.watchedItemsOf(userId, 1), "content_id", "tt1") }

        // A new profile reaches the account.
        ViewModelProvider(activity)[AvatarSource::class.java].createProfile("Guest")
        // The profile is created through the activity-scoped AvatarSource, not the UI. The wait
        // passes once the backend's profile rows include Guest.
        awaitMain("profile pushed") { held(backend.profilesOf(userId), "name", "Guest") }

        // The account screen's counts follow: the profile's library holds the two titles.
        nav.navigate("account")
        awaitMain("counts") {
            // connectedStats is null until loaded, so the comparison stays false until then. Two
            // means tt9 from the account plus tt1 added here.
            ViewModelProvider(nav.currentBackStackEntry!!)[AccountViewModel::class.java].uiState.value.connectedStats?.libraryCount == 2
        }
    }
}
