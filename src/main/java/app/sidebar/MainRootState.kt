package app.sidebar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.edit
import app.flow.AddonRepository
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import startup.StartupTracker

/**
 * The state the root UI ([MainProviders] over [MainContent]) starts from, kept by the activity for its lifetime: the
 * stored choices and the account, profile and addon state, mirrored from the graph's stores into
 * composition state by [start]. Values stay unknown (null, not loaded) until their store was read.
 */
class MainRootState(val activity: MainActivity, val addonRepository: AddonRepository) {
    /** Whether the first-start setup is done; null until the store was read. */
    val initialized = mutableStateOf<Boolean?>(null)
    val authState = mutableStateOf<AuthState>(AuthState.Loading)
    val profilesLoaded = mutableStateOf(false)
    val setupPending = mutableStateOf(false)
    val profiles = mutableStateOf<List<UserProfile>>(emptyList())
    val activeProfile = mutableStateOf<UserProfile?>(null)
    val profileChosen = mutableStateOf(false)
    val profileSelectedFlag = mutableStateOf(false)
    val mainVisible = mutableStateOf(false)
    val readyState = mutableStateOf(false)
    val homeReady = mutableStateOf(false)
    val sidebarReady = mutableStateOf(false)
    val sidebarState = mutableStateOf(LayoutState())
    /** The installed addons; null until they were read. */
    val catalogs = mutableStateOf<List<Any>?>(null)
    val selectedState = mutableIntStateOf(0)
    val liveTvPrefsState = mutableStateOf(false)
    val discoverLocation = mutableStateOf<DiscoverLocation?>(null)
    /** The splash was asked for at start: it stays up until a first screen is chosen. */
    val splashRequested = mutableStateOf(true)
    val startupTracker = StartupTracker()
    /** What the root UI's providers hand to every screen: the stored look, cosmetics, active profile. */
    val uiState = mutableStateOf(MainUiState())
    /** The slot the splash look is stored under: the active profile's id. */
    val profileIndex = mutableStateOf(0)

    /**
     * The intent the activity was started with. It names what to open with the extras an intent
     * received while running uses (IntentEffect): contentId and contentType, and for a video's
     * streams also videoId and name (with poster, backdrop, logo, season, episode, episodeTitle);
     * the launcher's intent names nothing.
     */
    private val launch = activity.intent

    /** The launch opens the video's streams when it names a video and its title ("stream"), else the detail page. */
    private val launchAction = if (launch?.getStringExtra("videoId") != null && launch.getStringExtra("name") != null) "stream" else null

    /** Mirrors the stores into the state above for as long as [scope] runs. */
    fun start(scope: CoroutineScope) {
        val layoutStore = activity.layoutPreferenceDataStore
        val onboardingStore = activity.appOnboardingDataStore
        scope.launch { onboardingStore.completedFlow.collect { initialized.value = it } }
        // The first-start setup is needed only while there is no profile to start with: once the
        // profiles are there it is passed over, and counts as done (so the catalog onboarding of
        // Essential mode does not come up in the middle of the first start either).
        scope.launch {
            combine(onboardingStore.completedFlow, activity.profileManager.profiles) { completed, list -> !completed && list.isNotEmpty() }
                .collect { passedOver -> if (passedOver) completeOnboarding() }
        }
        scope.launch { activity.authManager.authState.collect { authState.value = it } }
        scope.launch {
            combine(activity.profileManager.profiles, activity.profileManager.activeProfileId) { list, activeId ->
                list to list.firstOrNull { it.id == activeId }
            }.collect { (list, active) ->
                profiles.value = list
                activeProfile.value = active
                profilesLoaded.value = list.isNotEmpty()
            }
        }
        scope.launch { addonRepository.installedAddons.collect { catalogs.value = it } }
        scope.launch { activity.profileManager.activeProfileId.collect { profileIndex.value = it } }
        scope.launch {
            val look = combine(
                activity.appearancePreferenceStore.appTheme,
                layoutStore.homeLayout,
                layoutStore.focusAnimationsEnabled,
                layoutStore.intPreferenceFlow,
                layoutStore.posterLabelsEnabled,
            ) { theme, layout, animations, radius, labels ->
                // Mask 27: the poster card defaults except the stored corner radius.
                MainUiState(reduceMotion = !animations, appTheme = theme, cardStyle = layout,
                    posterSettings = PosterCardStyle(0f, 0f, radius.toFloat(), 0f, 0f, 27), posterLabelSettings = labels)
            }
            // A profile counts as active once profile selection is passed (chosen, or at most one
            // profile, as MainContent decides).
            val profile = snapshotFlow { Triple(activeProfile.value, profileChosen.value || profiles.value.size <= 1, sidebarState.value) }
            combine(look, activity.memberAccessRepository.memberAccess, profile) { ui, access, (active, passed, layout) ->
                ui.copy(cosmetics = access, activeProfile = active, isProfileActive = passed, layoutSettings = layout)
            }.collect { uiState.value = it }
        }
        scope.launch { layoutStore.discoverLocation.collect { discoverLocation.value = it } }
        scope.launch {
            val sidebar = combine(layoutStore.modernSidebarEnabled, layoutStore.sidebarCollapsedByDefault, layoutStore.sidebarBlurEnabled) { modern, collapsed, blur ->
                Triple(modern, collapsed, blur)
            }
            combine(
                layoutStore.dataStore.data,
                activity.experienceModeDataStore.modeFlow,
                onboardingStore.completedFlow,
                sidebar,
            ) { preferences, mode: ExperienceMode?, completed, (modern, collapsed, blur) ->
                LayoutState(
                    layoutChosen = layoutStore.homeLayoutKey in preferences,
                    loaded = true,
                    experienceMode = mode,
                    catalogSetupDone = completed,
                    modernSidebar = modern,
                    sidebarExpanded = !collapsed,
                    blurEnabled = blur,
                )
            }.collect { sidebarState.value = it }
        }
    }

    /** Marks the first-start setup (and with it the catalog setup) done. */
    suspend fun completeOnboarding() {
        val store = activity.appOnboardingDataStore
        store.dataStore.edit { it[store.completedKey] = true }
    }

    /**
     * The root UI: the providers (app-wide locals, the active profile's splash look) and the
     * surface over [MainContent], over the whole window.
     */
    @Composable
    fun Content(context: Context) {
        // Splash look overrides: none unless set.
        val colorOverride = remember { mutableStateOf<String?>(null) }
        val backgroundUrlOverride = remember { mutableStateOf<String?>(null) }
        val backgroundCacheKeyOverride = remember { mutableStateOf<String?>(null) }
        val themeOverride = remember { mutableStateOf<AppTheme?>(null) }
        MainProviders(
            activeProfile.value,
            activity,
            startupTracker,
            uiState,
            context,
            profileIndex,
            colorOverride,
            backgroundUrlOverride,
            backgroundCacheKeyOverride,
            themeOverride,
            splashRequested,
            false,
            profileChosen,
            launch?.getStringExtra("contentId"),
            launch?.getStringExtra("contentType"),
            launchAction,
            launch?.getStringExtra("videoId"),
            launch?.getStringExtra("name"),
            launch?.getStringExtra("poster"),
            launch?.getStringExtra("backdrop"),
            launch?.getStringExtra("logo"),
            launch?.getIntExtra("season", -1)?.takeIf { it >= 0 },
            launch?.getIntExtra("episode", -1)?.takeIf { it >= 0 },
            launch?.getStringExtra("episodeTitle"),
            discoverLocation.value,
            initialized,
            authState,
            profilesLoaded,
            setupPending,
            profiles,
            profileSelectedFlag,
            catalogs,
            selectedState,
            liveTvPrefsState,
            "home",
        )
    }
}
