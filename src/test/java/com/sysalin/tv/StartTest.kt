package com.sysalin.tv

import android.app.Application
import com.sysalin.livetv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The start as far as it is built: the manifest's launcher entry and the app's resources load.
 * SysalinApplication is not in the build yet, so the plain Application stands for it here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartTest {
    @Test
    fun launcherIntentResolvesToMainActivity() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertEquals("com.sysalin.tv.MainActivity", launch?.component?.className)
        assertEquals("Sysalin TV", context.getString(R.string.app_name))
    }
}
