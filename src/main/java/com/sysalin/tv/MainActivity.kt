package com.sysalin.tv

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.progress.ProfileManager
import app.recording.LiveTvRecorder
import app.sidebar.ServiceComponent
import auth.AuthManager
import kotlinx.coroutines.flow.MutableStateFlow
import startup.StartupSyncService

/**
 * The launcher activity (the manifest names it). Its members are taken from the application's
 * dependency component; onCreate sets the root UI.
 */
class MainActivity : ComponentActivity() {

    /** The application's dependency component, built by BaseApplication. */
    private val component: ServiceComponent
        get() = (application as SysalinApplication).b() as ServiceComponent

    /** The startup sync service of the graph (the same instance the Application started). */
    val startupSyncService: StartupSyncService by lazy {
        component.syncControllerProvider.get() as StartupSyncService
    }

    /** The app account's sign-in state and session (the graph's AuthManager). */
    val authManager: AuthManager by lazy {
        component.provider69.get() as AuthManager
    }

    /** The profiles and the active profile (the graph's ProfileManager). */
    val profileManager: ProfileManager by lazy {
        component.provider64.get() as ProfileManager
    }

    /** Live TV recordings (the graph's recorder). */
    val liveTvRecorder: LiveTvRecorder by lazy {
        component.provider22.get() as LiveTvRecorder
    }

    /** A route asked for from outside the navigation host; null when none is pending. */
    val routeRequests = MutableStateFlow<String?>(null)

    /**
     * Set by a screen that consumed a back key itself, so the activity does not treat the same key
     * as its own back press.
     */
    val backHandled = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root UI: the app shell composes inside this content.
        setContent {
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A back key a screen already handled ends here: its key-up is consumed and the flag
        // cleared, so the next back press is the activity's again.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && backHandled.value) {
            if (event.action == KeyEvent.ACTION_UP) {
                backHandled.value = false
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        /** Stability markers read by the compiled UI code; their values carry no meaning there. */
        @JvmField
        val DEFAULT_VALUE: Int = 0

        @JvmField
        val SCREEN_STATE: Int = 0

        @JvmField
        val startupFlag: Int = 0

        @JvmField
        val stableFlags: Int = 0
    }
}
