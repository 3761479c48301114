package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Screens' view models come from the graph: MainActivity's default factory -> HiltViewModelFactory -> ScreenComponent slots. */
@RunWith(RobolectricTestRunner::class)
class HiltViewModelFactoryTest {

    /** A view model the graph does not build: it goes to the activity's own factory. */
    class PlainViewModel : ViewModel()

    private fun activity() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun screenViewModelsComeFromTheirSlotsThroughTheActivitysFactory() {
        val activity = activity()
        val provider = ViewModelProvider(activity)
        val experience = provider[app.home2.ExperienceModeViewModel::class.java]
        // The owner's store keeps it: the same owner gets the same view model back.
        assertSame(experience, provider[app.home2.ExperienceModeViewModel::class.java])
        val posterOptions = provider[app.ui.library.PosterOptionsViewModel::class.java]
        assertTrue(posterOptions.controller is app.ui.library.DetailRepository)
        // Another owner gets its own.
        val other = ViewModelProvider(activity())[app.home2.ExperienceModeViewModel::class.java]
        assertNotSame(experience, other)
    }

    @Test
    fun aClassTheGraphDoesNotBuildGoesToTheActivitysOwnFactory() {
        val vm = ViewModelProvider(activity())[PlainViewModel::class.java]
        assertTrue(vm is PlainViewModel)
    }

    @Test
    fun aSlotWhoseClassIsNotInTheBuildFailsWhenAskedFor() {
        val activity = activity()
        val component = (activity.application as SysalinApplication).b() as ServiceComponent
        val screen = ScreenComponent(component, Container(component), androidx.lifecycle.SavedStateHandle())
        try {
            screen.slotProvider35.get()
            fail("slot 35 has no view model")
        } catch (expected: IllegalStateException) {
        }
    }
}
