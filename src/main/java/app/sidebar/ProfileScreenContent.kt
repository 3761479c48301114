/*
 * Builds the profile screen: it collects onboarding, auth, profile and member-access state from
 * the activity, starts side effects that fill local state, and renders ProfileAppContent inside
 * SysalinTheme. It decides once whether to show the profile prompt, and it picks the avatar URL
 * from the profile or the avatar catalog. Many preference flows are merged in stages into one
 * AppUiState. The mutable State holders are created here and passed down, so child code can change
 * them. Changing the active profile id or refreshKey rebuilds the BooleanStateHolder, the
 * AppUiState flow and the addon collection.
 */
package app.sidebar

import app.player.AvatarCatalogEffect
import app.player.MappedFlow
import app.player.PairCombiner
import app.player.ProfilePromptEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.CosmeticEntitlement
import app.ui.AuthSessionNoticeEffect
import app.ui.ThemeAccessCombiner
import app.design.tokens.SysalinTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.ui3.OnboardingRouteEffect
import app.ui3.ProfileStatusEffect
import app.ui4.BooleanStateHolder
import app.playback2.AddonRepositoryImpl

/**
 * Constructor values are not read here; they are handed unchanged to ProfileAppContent.
 */
class ProfileScreenContent(
    private val activity: MainActivity,
    private val contentLabel: String,
    private val avatarSource: String,
    private val sessionKey: String,
    private val navigationTarget: String,
    private val languageCode: String,
    private val regionCode: String,
    private val searchQuery: String,
    private val profileName: String,
    private val firstIndex: Int?,
    private val lastIndex: Int?,
    private val accessToken: String?,
) {

    @Composable
    operator fun invoke() {
        // Unlike the plain remember holders below, this flag is saved and restored, so a recreated
        // screen does not show the prompt again.
        val promptHandled = rememberSaveable { mutableStateOf(false) }
        // ProfileAppContent receives this counter, and it is a key for the state holder, the UI
        // state flow and the addon collection, so incrementing it rebuilds all three.
        val refreshKey = remember { mutableIntStateOf(0) }
        val promptTriggered = remember { mutableStateOf(false) }
        // These four flags start as null, which gives them an unset state before a true or false
        // is written.
        val keyVisible = remember { mutableStateOf<Boolean?>(null) }
        val onboardingVisible = remember { mutableStateOf<Boolean?>(null) }
        val bootstrapVisible = remember { mutableStateOf<Boolean?>(null) }
        val dialogVisible = remember { mutableStateOf<Boolean?>(null) }
        val shouldShowSplash = remember { mutableStateOf(false) }
        val swipedNext = remember { mutableStateOf(false) }

        val onboardingStore = activity.appOnboardingDataStore
        // Keyed on the store, so the mapped flow is built once per store and collectAsState does
        // not resubscribe on every recomposition.
        val onboardingCompletedFlow = remember(onboardingStore) {
            MappedFlow(activity.appOnboardingDataStore.completedFlow, 20)
        }
        // Stays null until the first emission, so "not yet known" is different from "not
        // completed".
        val onboardingCompleted = onboardingCompletedFlow.collectAsState(initial = null)
        val authState = activity.authManager.authState.collectAsState()
        val context = LocalContext.current

        val notificationStore = activity.authSessionNoticeDataStore
        LaunchedEffect(
            notificationStore,
            context,
            block = AuthSessionNoticeEffect(20, activity, context, null),
        )

        // Restarts whenever onboarding completion or auth state changes; the effect gets the State
        // objects and shouldShowSplash so it can read current values and set the splash flag.
        LaunchedEffect(
            onboardingCompleted.value,
            authState.value,
            block = OnboardingRouteEffect(activity, onboardingCompleted, authState, shouldShowSplash, null, 4),
        )

        val activeProfileId = activity.profileManager.activeProfileId.collectAsState()
        val profileSwitchState = activity.profileManager.profileSwitchState.collectAsState()
        // A fresh holder is created when the active profile changes or refreshKey is bumped, which
        // drops any value the previous one held.
        val stateHolder = remember(activeProfileId.value, refreshKey.intValue) { BooleanStateHolder() }
        val profiles = activity.profileManager.profiles.collectAsState()
        val profileSelectionEnabled = activity.profileManager.profileSelectionEnabled.collectAsState()
        val hasMultipleProfiles = activity.profileManager.hasMultipleProfiles.collectAsState()

        val profile = remember(activeProfileId.value, profiles.value) {
            // Null when no profile has the active id, for example while the profile list is still
            // empty.
            profiles.value.firstOrNull { it.id == activeProfileId.value }
        }

        // Per-profile flags keyed by profile id, filled by ProfileStatusEffect.
        val verifiedProfiles = remember { mutableStateOf<Map<Int, Boolean>>(emptyMap()) }
        // Reruns when auth state or the profile list changes, and writes results into
        // verifiedProfiles.
        LaunchedEffect(
            authState.value,
            profiles.value,
            block = ProfileStatusEffect(activity, authState, verifiedProfiles, null, 6),
        )
        val isProfileVerified = remember(activeProfileId.value, verifiedProfiles.value) {
            // Comparing with true counts a missing entry as unverified.
            verifiedProfiles.value[activeProfileId.value] == true
        }

        val promptDismissed = remember { mutableStateOf(false) }
        // Example: two profiles, selection enabled, not verified, not yet handled and not
        // dismissed gives true; any one failing condition gives false.
        val shouldShowPrompt = hasMultipleProfiles.value && profileSelectionEnabled.value && !isProfileVerified &&
            !promptHandled.value && !promptDismissed.value
        // Runs during composition. Because promptHandled is part of shouldShowPrompt, setting it
        // here means later compositions compute shouldShowPrompt as false, so the flags are set at
        // most once per saved state.
        if (shouldShowPrompt && !promptTriggered.value) {
            promptTriggered.value = true
            promptHandled.value = true
        }
        // Keyed on shouldShowPrompt, so the effect restarts each time that value flips, and it
        // gets the profile and flag current at that moment.
        LaunchedEffect(
            shouldShowPrompt,
            block = ProfilePromptEffect(7, activity, profile, null, shouldShowPrompt),
        )

        val avatarCatalog = remember { mutableStateOf<List<AvatarCatalogItem>>(emptyList()) }
        // Re-read on every recomposition; only a change in the PROFILE_AVATARS entitlement
        // restarts the catalog effect below.
        val hasAvatarAccess = activity.memberAccessRepository.memberAccess.collectAsState().value
            .entitlements.includes(CosmeticEntitlement.PROFILE_AVATARS)
        LaunchedEffect(
            hasAvatarAccess,
            block = AvatarCatalogEffect(activity, hasAvatarAccess, avatarCatalog, null),
        )

        // An explicit avatar URL wins; otherwise the avatar id is resolved against the catalog.
        val avatarUrl = remember(profile, avatarCatalog.value) {
            // A blank URL such as "" is ignored and falls back to the avatar id; a null profile or
            // a null avatar id gives a null URL.
            profile?.avatarUrl?.takeUnless { it.isBlank() }
                ?: profile?.avatarId?.let { avatarId ->
                    activity.avatarRepository.getAvatarImageUrl(avatarId, avatarCatalog.value)
                }
        }

        val appearanceStore = activity.appearancePreferenceStore
        val layoutStore = activity.layoutPreferenceDataStore
        val experienceModeDataStore = activity.experienceModeDataStore
        val memberAccessRepository = activity.memberAccessRepository
        // The store instances are keys too, so a replaced store rebuilds the whole combined chain,
        // not only a profile switch or a refresh.
        val uiStateFlow: Flow<AppUiState> = remember(
            activeProfileId.value,
            refreshKey.intValue,
            appearanceStore,
            layoutStore,
            experienceModeDataStore,
            memberAccessRepository,
        ) {
            // Each combine call takes at most five flows, matching the typed combine overloads, so
            // settings are merged in groups and then merged again.
            val themeFlow = combine(
                activity.appearancePreferenceStore.appTheme,
                activity.memberAccessRepository.memberAccess,
                ThemeAccessCombiner(),
            )
            val themeSettingsFlow = combine(
                themeFlow,
                activity.appearancePreferenceStore.customThemeColors,
                activity.appearancePreferenceStore.fontFamily,
                activity.appearancePreferenceStore.amoledEnabled,
                activity.experienceModeDataStore.experienceMode,
                ThemeSettingsCombiner(null),
            )
            val layoutFlow = combine(
                activity.layoutPreferenceDataStore.homeLayout,
                activity.layoutPreferenceDataStore.sidebarCollapsedByDefault,
                activity.layoutPreferenceDataStore.heroSectionEnabled,
                activity.layoutPreferenceDataStore.posterCardStyle,
                activity.layoutPreferenceDataStore.discoverLocation,
                PreferenceCombiner(null, 1),
            )
            val playbackFlow = combine(
                activity.experienceModeDataStore.simpleModeEnabled,
                activity.layoutPreferenceDataStore.autoplayTrailers,
                activity.layoutPreferenceDataStore.continueWatchingEnabled,
                activity.layoutPreferenceDataStore.focusAnimationsEnabled,
                activity.appearancePreferenceStore.uiScale,
                PreferenceCombiner(null, 0),
            )
            val sidebarFlow = combine(
                activity.layoutPreferenceDataStore.modernSidebarEnabled,
                activity.layoutPreferenceDataStore.sidebarBlurEnabled,
                PairCombiner(2),
            )
            val posterLabelsFlow = activity.layoutPreferenceDataStore.posterLabelsEnabled
            // combine emits only after every input flow has emitted at least once; until then the
            // initial AppUiState below is used.
            combine(
                themeSettingsFlow,
                layoutFlow,
                playbackFlow,
                posterLabelsFlow,
                sidebarFlow,
                AppUiStateCombiner(null),
            )
        }

        // key discards the old collection when the flow is rebuilt, so a value from the previous
        // profile is not kept.
        val appUiState = key(activeProfileId.value, refreshKey.intValue) {
            uiStateFlow.collectAsState(initial = AppUiState(startDestination = null))
        }

        // Uses the same keys as the UI state, so addons are collected again after a profile switch
        // or refresh; the value is null until the first emission.
        val addons = key(activeProfileId.value, refreshKey.intValue) {
            val addonRepository = activity.addonRepository
            val addonsFlow = remember(addonRepository) {
                (activity.addonRepository as AddonRepositoryImpl).addons
            }
            addonsFlow.collectAsState(initial = null)
        }

        // Read on each recomposition; these values change when the combined flow emits.
        val discoverLocation = appUiState.value.discoverLocation
        val appTheme = appUiState.value.appTheme
        val customThemeColors = appUiState.value.customThemeColors
        SysalinTheme(
            appTheme,
            appUiState.value.fontFamily,
            appUiState.value.amoledEnabled,
            appUiState.value.highContrast,
            appUiState.value.uiScale,
            customThemeColors,
        ) {
            // State objects, not their values, are passed so ProfileAppContent can observe and
            // update them, for example refreshKey and promptDismissed.
            ProfileAppContent(
                profile,
                activity,
                stateHolder,
                appUiState,
                context,
                activeProfileId,
                keyVisible,
                onboardingVisible,
                bootstrapVisible,
                dialogVisible,
                profileSwitchState,
                isProfileVerified,
                promptHandled,
                contentLabel,
                avatarSource,
                sessionKey,
                navigationTarget,
                languageCode,
                regionCode,
                searchQuery,
                profileName,
                firstIndex,
                lastIndex,
                accessToken,
                discoverLocation,
                onboardingCompleted,
                authState,
                shouldShowSplash,
                swipedNext,
                profiles,
                promptTriggered,
                addons,
                refreshKey,
                promptDismissed,
                avatarUrl,
            )
        }
    }
}
