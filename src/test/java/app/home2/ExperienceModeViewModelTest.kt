/*
 * Checks that choosing the advanced experience mode through the experience-mode view model stores
 * that mode and leaves the home layout as it was. The test first stores the grid layout, saves the
 * mode, then reads both stores and a second view model over the same mode store.
 */
package app.home2

import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExperienceModeViewModelTest {
    /**
     * Getters fetch the stores from the current application's component at each use.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val experience get() = component.provider198.get() as ExperienceModeDataStore
    private val layout get() = component.provider197.get() as LayoutPreferenceDataStore

    /**
     * Stores the grid layout and reads it back, so a grid layout later in the test means it was
     * kept and not restored.
     */
    private fun startWithGridLayout() = runBlocking {
        layout.dataStore.edit { it[layout.homeLayoutKey] = HomeLayout.GRID.name }
        assertEquals(HomeLayout.GRID, layout.homeLayout.first())
    }

    @Test
    fun advanced_isStoredAndLeavesTheLayout() = runBlocking {
        startWithGridLayout()
        // saveExperienceMode finishes its write before the next line, since the mode is read
        // straight after without waiting.
        ExperienceModeViewModel(experience, layout).saveExperienceMode(ExperienceMode.ADVANCED)
        assertEquals(ExperienceMode.ADVANCED, experience.modeFlow.first())
        assertEquals(HomeLayout.GRID, layout.homeLayout.first())
        // The onboarding screen's view of the same store sees the choice.
        assertEquals(ExperienceMode.ADVANCED, app.ui.ExperienceModeViewModel(experience).state.first())
    }
}
