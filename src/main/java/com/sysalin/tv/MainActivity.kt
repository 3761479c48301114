package com.sysalin.tv

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.account.MemberAccessRepository
import app.playback.ExternalPlaybackTracker
import app.progress.ProfileManager
import app.recording.LiveTvRecScheduler
import app.recording.LiveTvRecorder
import app.sidebar.Container
import app.sidebar.ReflectionConfig
import app.sidebar.ServiceComponent
import app.sync.CloudSyncClient
import auth.AuthManager
import com.sysalin.tv.data.local.AppOnboardingDataStore
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import startup.StartupSyncService
import viewmodel.DelegatingViewModelFactory

/**
 * The launcher activity (the manifest names it). Its members are taken from the application's
 * dependency component; onCreate sets the root UI.
 */
class MainActivity : c.j_2(), zb.b_2 {

    /** The application's dependency component, built by BaseApplication. */
    private val component: ServiceComponent
        get() = (application as SysalinApplication).b() as ServiceComponent

    /**
     * The activity's component: the view-model keys and the container the screens' view models are
     * built under (see [getDefaultViewModelProviderFactory]).
     */
    private val activityComponent: ReflectionConfig by lazy {
        ReflectionConfig(component, Container(component))
    }

    override fun b(): Any = activityComponent

    /**
     * View models of the graph's classes (hiltViewModel in the screens, with this activity or a
     * navigation entry as owner) come from ScreenComponent through HiltViewModelFactory; any other
     * class from the activity's own factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        val base = super.defaultViewModelProviderFactory
        DelegatingViewModelFactory.from(this, object : androidx.lifecycle.a1 {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>, extras: androidx.lifecycle.viewmodel.CreationExtras): T =
                base.create(modelClass, extras)
        })
    }

    /** The startup sync service of the graph (the same instance the Application started). */
    val startupSyncService: StartupSyncService by lazy {
        component.syncControllerProvider.get() as StartupSyncService
    }

    /** Set when the stored tracking progress was invalidated; the next refresh (MultiTaskLambda kind 13) forces a sync. */
    var pendingInvalidation = false

    /** Refreshes the active profile's tracking progress through the startup sync. */
    val trackingProgressRefreshCoordinator: tracking.ProgressRefreshCoordinator by lazy {
        tracking.ProgressRefreshCoordinator(startupSyncService)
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

    /** Cloud sync of the profile's settings (the graph's CloudSyncClient). */
    val profileSyncService: CloudSyncClient by lazy {
        component.provider70.get() as CloudSyncClient
    }

    /** What the membership unlocks (the graph's MemberAccessRepository). */
    val memberAccessRepository: MemberAccessRepository by lazy {
        component.provider88.get() as MemberAccessRepository
    }

    /** Home layout and sidebar choices. */
    val layoutPreferenceDataStore: LayoutPreferenceDataStore by lazy {
        component.provider197.get() as LayoutPreferenceDataStore
    }

    /** The stored experience mode (simple or full). */
    val experienceModeDataStore: ExperienceModeDataStore by lazy {
        component.provider198.get() as ExperienceModeDataStore
    }

    /** Whether the first-run onboarding was completed. */
    val appOnboardingDataStore: AppOnboardingDataStore by lazy {
        component.provider203.get() as AppOnboardingDataStore
    }

    /** The Trakt session notice store (its pending flag). */
    val authSessionNoticeDataStore: com.sysalin.tv.data.local.AuthSessionNoticeDataStore by lazy {
        com.sysalin.tv.data.local.AuthSessionNoticeDataStore(applicationContext)
    }

    /** Theme, colours, font and scale. */
    val appearancePreferenceStore: AppearancePreferenceStore by lazy {
        component.provider204.get() as AppearancePreferenceStore
    }

    /** Recording schedules and series rules. */
    val liveTvRecordingScheduler: LiveTvRecScheduler by lazy {
        component.provider25.get() as LiveTvRecScheduler
    }

    /** The live TV settings store (its settings decide the live TV and on-demand sidebar items). */
    val liveTvPreferences: app.livetv.ChannelStore by lazy {
        component.liveTvRepositoryProvider.get().store
    }

    /** Whether the on-demand library has content (the On Demand sidebar item). */
    val onDemandRepository: app.sidebar.OnDemandAvailability by lazy {
        app.sidebar.OnDemandAvailability(
            component.provider24.get() as app.ondemand.LocalDatabase,
            component.provider23.get() as app.ondemand.OnDemandImporter,
        )
    }

    /** The profile background catalog the splash resolves a profile's background against. */
    val profileBackgroundRepository = app.profile.ProfileBackgroundRepository()

    /** The one trailer player the trailer surfaces share; released with the activity. */
    val trailerPlayerPool: app.playback.TrailerPlayerPool by lazy {
        app.playback.TrailerPlayerPool(applicationContext)
    }

    /** App-wide behaviour choices (exit confirmation). */
    val appPreferences = app.sidebar.AppPreferences()

    /** An intent received while running, until the root UI takes it; null when none is pending. */
    val pendingIntents = MutableStateFlow<Intent?>(null)

    /** The navigation host's controller, set when the root UI composes; null before. */
    var navController: androidx.navigation.NavHostController? = null

    /** A route asked for from outside the navigation host; null when none is pending. */
    val routeRequests = MutableStateFlow<String?>(null)

    /**
     * Set by a screen that consumed a back key itself, so the activity does not treat the same key
     * as its own back press.
     */
    val backHandled = MutableStateFlow(false)

    /** The live TV reminder that is due now, until it is cleared; the reminder loop sets it. */
    val pendingReminder = androidx.compose.runtime.mutableStateOf<app.livetv2.Reminder?>(null)

    /** The reminders already surfaced ("channelKey|startMs"), so each is surfaced once. */
    val surfacedReminders = HashSet<String>()

    /** The state the root UI starts from (stored choices, account, profiles, addons). */
    val rootState: app.sidebar.MainRootState by lazy {
        app.sidebar.MainRootState(this, component.provider131.get() as app.flow.AddonRepository)
    }

    /** Leaves the first-start setup: the setup counts as done from now on. */
    fun completeSetup() {
        lifecycleScope.launch { rootState.completeOnboarding() }
    }

    /** Leaves the catalog onboarding of Essential mode: it is not shown again. */
    fun completeCatalogSetup() {
        lifecycleScope.launch { rootState.completeOnboarding() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The external player's result (the position it stopped at) reaches the tracker, which saves it.
        val externalTracker = component.provider56.get() as ExternalPlaybackTracker
        externalTracker.activityLauncher = registerForActivityResult(ExternalPlaybackTracker.Contract) { result ->
            lifecycleScope.launch { externalTracker.onPlayerResult(result) }
        }
        // The root UI: the first-commit providers (MainProviders: app-wide locals, splash look) and
        // surface over MainContent, which chooses the startup screen (setup, profile selection,
        // onboarding, or the sidebar scaffold around the navigation host at the start destination
        // the stored choices give) and draws the startup splash over it.
        rootState.start(lifecycleScope)
        // A new main UI starts with the sidebar shown (a screen that hides it sets it again as it shows).
        app.ui.state.SidebarSuppression.set(false)
        // The reminder loop (every 10 s while the activity lives) and the start's source check.
        with(catalog.sync.worker.CatalogSyncLoop(component, pendingReminder, surfacedReminders)) { lifecycleScope.startSyncLoop() }
        lifecycleScope.launch { runCatching { startup.StartupSync.run(this@MainActivity) } }
        // The signed-in account's cloud sync (profiles, library, watched items), at start and after each sign-in.
        lifecycleScope.launch { app.sync.AccountSync.follow(component) }
        setContent {
            // The stored theme's colours for every screen (the app root's SysalinTheme).
            val look = appearancePreferenceStore
            app.design.tokens.SysalinTheme(
                rootState.uiState.value.appTheme, look.fontFamily.collectAsState(null).value, look.amoledEnabled.collectAsState(false).value,
                false, null, look.customThemeColors.collectAsState(com.sysalin.tv.domain.model.CustomThemeColors.Default).value,
            ) {
                rootState.Content(this)
                // A due reminder (pendingReminder) shows its dialog over the root UI: Watch opens live TV on its channel.
                app.livetv.util.AppHelpers.ObserveNavigation(navController, androidx.compose.runtime.currentComposer, 0)
            }
        }
    }

    private var zidooPolling: Job? = null

    override fun onStart() {
        super.onStart()
        // Back from an external player that reports no result: its session ends here.
        zidooPolling?.let {
            it.cancel()
            (component.provider56.get() as ExternalPlaybackTracker).finishTracking()
        }
        zidooPolling = null
    }

    override fun onStop() {
        super.onStop()
        // An external player started without a result to wait for: while it plays, its position
        // is read from the Zidoo player's API (the "zidoo" endpoint setting) every 5 s and saved.
        val tracker = component.provider56.get() as ExternalPlaybackTracker
        if (tracker.activeSession != null && !tracker.awaitingPlayerResult) {
            zidooPolling = lifecycleScope.launch {
                while (tracker.activeSession != null) {
                    tracker.pollZidoo()
                    delay(5_000L)
                }
            }
        }
    }

    override fun onDestroy() {
        (component.provider56.get() as ExternalPlaybackTracker).activityLauncher = null
        trailerPlayerPool.e.set(true)
        trailerPlayerPool.a()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingIntents.value = intent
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
