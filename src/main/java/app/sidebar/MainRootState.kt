package app.sidebar

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.core.edit
import app.flow.AddonRepository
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
 * The state the root UI ([MainContent]) starts from, kept by the activity for its lifetime: the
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

    /** The root UI: [MainContent] over the whole window. */
    @Composable
    fun Content(context: Context) {
        val content = MainContent(
            activity,
            false,
            profileChosen,
            context,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            discoverLocation.value,
            startupTracker,
            SplashConfig(profileColorHex = activeProfile.value?.avatarColorHex),
            initialized,
            authState,
            profilesLoaded,
            setupPending,
            profiles,
            profileSelectedFlag,
            mainVisible,
            readyState,
            homeReady,
            sidebarReady,
            sidebarState,
            catalogs,
            selectedState,
            liveTvPrefsState,
            activeProfile.value,
            "home",
            splashRequested,
        )
        Box(modifier = Modifier.fillMaxSize()) {
            content.invoke(this, currentComposer, 0)
        }
    }
}
