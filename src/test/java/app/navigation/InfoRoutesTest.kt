/*
 * Starts MainActivity under Robolectric and checks the about route and its two sub-pages by their
 * routes and screen text. It then checks that three activity-scoped view models hold the same
 * instances the service component's providers return. started() waits until the nav host has a
 * back-stack entry, because nothing can be navigated before that.
 */
package app.navigation

import androidx.lifecycle.ViewModelProvider
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The about route and the pages it opens (supporters, licences), from MainActivity's start; and the
 * view models of the ScreenComponent slots 4, 28 and 29 built from the graph's classes.
 */
@RunWith(RobolectricTestRunner::class)
class InfoRoutesTest {
    /**
     * The component the app built. Its providers are compared by identity below.
     */
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    private fun started(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("nav host") { activity.navController?.currentBackStackEntry != null }
        return activity
    }

    @Test
    fun aboutOpensTheSupportersAndLicencePages() {
        val activity = started()
        val nav = activity.navController!!
        nav.navigate("about")
        // The title comes from resources, so the check holds whatever the string's value is.
        awaitMain("about screen") { activity.getString(R.string.about_title) in texts() }
        // The update channel shows by its name, not its constant.
        awaitMain("update channel") { "Stable" in texts() && "STABLE" !in texts() }

        click("Supporters and contributors")
        awaitMain("supporters route") { nav.currentDestination?.route == "supporters_contributors" }
        awaitMain("supporters screen") { "Supporters and contributors" in texts() }
        // Back is an on-screen button found by its text, and it returns to the about route.
        click("Back")
        awaitMain("about again") { nav.currentDestination?.route == "about" }

        click("Licences and attributions")
        awaitMain("licences route") { nav.currentDestination?.route == "licenses_attributions" }
        awaitMain("licences screen") { activity.getString(R.string.licenses_attributions_tmdb_title) in texts() }
    }

    @Test
    fun theOnDemandServerAndSupportersViewModelsComeFromTheGraph() {
        val activity = started()
        val component = component()
        // Scoped to the activity, not to a back-stack entry.
        val provider = ViewModelProvider(activity)
        val onDemand = provider[app.ondemand.ContentViewModel::class.java]
        // assertSame requires the very instances that provider24 and provider23 return, so each of
        // these providers must hand out one shared object.
        assertSame(component.provider24.get(), onDemand.database)
        assertSame(component.provider23.get(), onDemand.importer)
        val server = provider[app.account.ServerConnectionViewModel::class.java]
        assertSame(component.provider69.get(), server.authManager)
        val supporters = provider[app.ui.SupportersViewModel::class.java]
        assertSame(component.provider72.get(), supporters.membershipOverviewRepository)
    }
}
