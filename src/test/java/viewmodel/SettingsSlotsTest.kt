package viewmodel

import androidx.lifecycle.ViewModelProvider
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings view models of ScreenComponent slots 1 (Anime Skip) and 17 (PrivaVia) take the graph's stores. */
@RunWith(RobolectricTestRunner::class)
class SettingsSlotsTest {

    @Test
    fun theAnimeSkipAndPrivaViaSettingsViewModelsComeFromTheirSlots() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (activity.application as SysalinApplication).b() as ServiceComponent
        val provider = ViewModelProvider(activity)
        val animeSkip = provider[app.ui.AnimeSkipViewModel::class.java]
        assertSame(component.provider52.get(), animeSkip.dataStore)
        assertSame(component.provider53.get(), animeSkip.animeSkipApi)
        val privaVia = provider[app.ui.PrivaViaViewModel::class.java]
        assertSame(component.provider34.get(), privaVia.dataStore)
    }
}
