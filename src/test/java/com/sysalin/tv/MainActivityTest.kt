/*
 * Builds MainActivity with Robolectric and checks three things. First, its injected fields must be
 * the very instances that the graph component's providers return. Second, setContent must have
 * left a composition. Third, a back key-up must be swallowed once a screen has marked the back key
 * as handled.
 */
package com.sysalin.tv

import android.view.KeyEvent
import androidx.activity.compose.composition
import app.sidebar.ServiceComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launcher activity starts from the graph and sets its root UI; back keys a screen handled stay its own. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun activityStartsFromTheGraphAndSetsItsContent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (activity.application as SysalinApplication).b() as ServiceComponent
        // assertSame passes only when the provider returns the same object the activity was
        // injected with. A binding that creates a new instance on every get() would fail this
        // check.
        assertSame(component.syncControllerProvider.get(), activity.startupSyncService)
        assertSame(component.provider69.get(), activity.authManager)
        assertSame(component.provider64.get(), activity.profileManager)
        assertSame(component.provider22.get(), activity.liveTvRecorder)
        // A non-null composition shows that setContent ran during setup.
        assertNotNull(activity.composition())
    }

    @Test
    fun storesAndServicesTheScreensReadAreTheGraphsSingletons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (activity.application as SysalinApplication).b() as ServiceComponent
        // These are the stores and services that the screens read. Each must be identical to its
        // provider's instance, not merely equal to it.
        assertSame(component.provider70.get(), activity.profileSyncService)
        assertSame(component.provider88.get(), activity.memberAccessRepository)
        assertSame(component.provider197.get(), activity.layoutPreferenceDataStore)
        assertSame(component.provider198.get(), activity.experienceModeDataStore)
        assertSame(component.provider203.get(), activity.appOnboardingDataStore)
        assertSame(component.provider204.get(), activity.appearancePreferenceStore)
        assertSame(component.provider25.get(), activity.liveTvRecordingScheduler)
    }

    @Test
    fun backKeyHandledByAScreenIsNotTheActivitysBackPress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A screen consumed the key-down and set the flag: the key-up is swallowed once.
        activity.backHandled.value = true
        // dispatchKeyEvent reports the key as consumed and resets the flag, so the next back press
        // is handled normally. The activity is not finishing afterwards.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.backHandled.value)
        assertFalse(activity.isFinishing)
    }
}
