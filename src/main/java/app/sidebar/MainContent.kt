/*
 * Picks which startup screen to show and composes it under a splash overlay that covers the whole
 * area. The invoke method walks a chain of state checks (initialization, auth, profiles, sidebar
 * layout, catalogs) to choose Setup, profile selection, onboarding or the main scaffold, and
 * records the choice in a shared Ref. In the main branch it builds the navigation controller, the
 * allowed routes, the sidebar items and the update prompt. It also wires effects that react to
 * route, intent and preference changes. After the screen content, the recorded screen drives the
 * startup tracker and a splash whose alpha fades out once nothing holds it.
 */
package app.sidebar

import actions.ProfileCallback
import actions.RouteRequestEffect
import actions.UpdateViewModelAction
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModelProvider
import callbacks.ProfileChosenAction
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.IntentEffect
import com.sysalin.tv.data.local.UpdateStateEffect
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.UserProfile
import io.sentry.d2_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import navigation.RouteTracker
import onboarding.OnboardingScreen
import preferences.DiscoverRouteEffect
import profiles.AlphaBlock
import profiles.ResetFlagEffect
import recording.ActivityStateAction
import recording.Recording
import recording.RecordingStatus
import screens.NavControllerEffect
import screens.ProfileSelectedCallback
import screens.ViewRouteEffect
import app.livetv2.LiveTvSettings
import app.profile.ProfileSelectionScreen
import setup.SetupScreen
import startup.FlagUpdate
import startup.StartupScreen
import startup.StartupSplash
import startup.StartupTracker
import startup.shouldHoldSplash
import startup.startupScreenFor
import update.AppUpdateUiState
import update.AppUpdateViewModel
import update.appUpdatePrompt

/**
 * Holds every input the startup and main content need. The g1.i1_2 and g1.d3_2 fields are read
 * through .value during composition, so a new value in one of them can change which branch invoke
 * takes. This class never reassigns a field; only the callbacks and effects built in invoke
 * receive these holders.
 */
class MainContent(
    val activity: MainActivity,
    val forceProfileSelection: Boolean,
    val profileChosen: g1.i1_2<Boolean>,
    val context: Context,
    val authToken: String?,
    val deviceId: String?,
    val username: String?,
    val displayName: String?,
    val avatarUrl: String?,
    val serverUrl: String?,
    val addonUrl: String?,
    val email: String?,
    val pageIndex: Int?,
    val pageSize: Int?,
    val searchQuery: String?,
    val discoverLocation: DiscoverLocation?,
    val startupState: StartupTracker,
    val splashConfig: SplashConfig,
    val initialized: g1.i1_2<Boolean?>,
    val authState: g1.i1_2<AuthState>,
    val profilesLoaded: g1.i1_2<Boolean>,
    val setupPending: g1.i1_2<Boolean>,
    val profiles: g1.i1_2<List<UserProfile>>,
    val profileSelectedFlag: g1.i1_2<Boolean>,
    val mainVisible: g1.i1_2<Boolean>,
    val readyState: g1.i1_2<Boolean>,
    val homeReady: g1.i1_2<Boolean>,
    val sidebarReady: g1.i1_2<Boolean>,
    val sidebarState: g1.i1_2<LayoutState>,
    val catalogs: g1.d3_2<List<Any>?>,
    val selectedState: g1.p1_2,
    val liveTvPrefsState: g1.i1_2<Boolean>,
    val userProfile: UserProfile?,
    val startRoute: String,
    val splashRequested: g1.d3_2<Boolean>,
) : (e0.u_2, g1.n_2, Int) -> Unit {

    /**
     * Builds the whole screen tree in one pass. The chosen branch sets screenRef, and the code
     * after the branches (tracker effect, splash hold and fade) reads it, so every branch finishes
     * before the splash section runs. Cached objects follow one pattern throughout: a value read
     * back from composerImpl.R() is reused unless it is emptyMarker or one of the change checks
     * for its inputs is true. In that case a new one is built and passed to composerImpl.o0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: e0.u_2, composer: g1.n_2, changed: Int) {
        // Worked values: changed = 16 gives 16 and 0x11 = 16, so shouldCompose is false; changed =
        // 17 gives 17 and changed = 0 gives 0, and both make it true. Only the two masked bits
        // matter.
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as g1.k0_2
        // When this check fails, the whole body is skipped and only composerImpl.X() runs in the
        // else branch at the end.
        if (composerImpl.U(changed and 1, shouldCompose)) {
            val fillModifier: FillElement = androidx.compose.foundation.layout.b_2.c
            val measurePolicy: u2.u0_2 = e0.q_2.d(w1.b_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap: g1.y1_2 = composerImpl.l()
            val modifier: w1.q_2 = w1.a_2.c(composer, fillModifier)
            val nodeFactory: w2.h_2 = w2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, measurePolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, modifier, w2.i_2.d)
            // screenRef starts at Loading and each branch may overwrite it. Any path that sets
            // nothing, such as auth still loading or sidebar state not ready, leaves Loading in
            // place for the tracker and splash below.
            val screenRef = Ref.ObjectRef<StartupScreen>()
            val loading = StartupScreen.Loading
            screenRef.element = loading
            // emptyMarker is compared by identity (===) against every value read from
            // composerImpl.R() below.
            val emptyMarker = g1.m_2.a
            // Nothing is chosen until initialized has a value and auth has left Loading. For
            // example, initialized = null keeps the Loading screen and its empty group whatever
            // authState holds.
            if (initialized.value != null && authState.value !is AuthState.Loading) {
                val notInitialized = initialized.value == false
                // Setup is shown only when all three hold: initialized is exactly false, the
                // account is not a full account, and profiles have not loaded. If any one fails,
                // for example profilesLoaded becomes true, control moves to the profile and
                // sidebar checks instead.
                if (notInitialized && authState.value !is AuthState.FullAccount && !profilesLoaded.value) {
                    composerImpl.d0(-1484889383)
                    screenRef.element = StartupScreen.Setup
                    // Both Setup callbacks are rebuilt when activity changes. The second also
                    // captures setupPending and profilesLoaded, so those holders reach the action
                    // without being read here.
                    val activityChanged = composerImpl.h(activity)
                    var onContinue = composerImpl.R()
                    if (activityChanged || onContinue === emptyMarker) {
                        onContinue = ActivityCallback(activity, 0)
                        composerImpl.o0(onContinue)
                    }
                    val activityChangedAgain = composerImpl.h(activity)
                    var onSetupAction = composerImpl.R()
                    if (activityChangedAgain || onSetupAction === emptyMarker) {
                        onSetupAction = ActivityStateAction(activity, setupPending, profilesLoaded, 5)
                        composerImpl.o0(onSetupAction)
                    }
                    SetupScreen(onContinue as () -> Unit, onSetupAction as () -> Unit, null, composer, 0, 4)
                    composerImpl.s()
                } else {
                    composerImpl.d0(-1481505299)
                    val chosen = profileChosen.value
                    // Profile selection appears only until a profile is chosen, and only when
                    // there is a choice or it is forced. With one profile and
                    // forceProfileSelection false, the code falls through to the main content even
                    // though profileChosen is false.
                    if (!chosen && (profiles.value.size > 1 || forceProfileSelection)) {
                        composerImpl.d0(-1482324908)
                        // While profileSelectedFlag is true the selection screen stays composed,
                        // but the tracked screen reverts to Loading. The splash logic below then
                        // sees Loading rather than ProfileSelection.
                        screenRef.element = if (!profileSelectedFlag.value) StartupScreen.ProfileSelection else loading
                        // ProfileChosenAction captures both profileChosen and activity, so a
                        // change to either builds a new one. The four callbacks after it have no
                        // change checks and are built only when their slot holds emptyMarker.
                        val chosenChanged = composerImpl.f(profileChosen) or composerImpl.h(activity)
                        var onProfileChosen = composerImpl.R()
                        if (chosenChanged || onProfileChosen === emptyMarker) {
                            onProfileChosen = ProfileChosenAction(activity, profileChosen, 16)
                            composerImpl.o0(onProfileChosen)
                        }
                        // onShown and onHidden both wrap profileSelectedFlag and differ only in
                        // the number passed to FlagUpdate.
                        var onShown = composerImpl.R()
                        if (onShown === emptyMarker) {
                            onShown = FlagUpdate(2, profileSelectedFlag)
                            composerImpl.o0(onShown)
                        }
                        var onHidden = composerImpl.R()
                        if (onHidden === emptyMarker) {
                            onHidden = FlagUpdate(3, profileSelectedFlag)
                            composerImpl.o0(onHidden)
                        }
                        // These two callbacks receive readiness holders (mainVisible, readyState,
                        // homeReady, sidebarReady) that SplashFadeEffect also receives further
                        // down.
                        var onProfileSelected = composerImpl.R()
                        if (onProfileSelected === emptyMarker) {
                            onProfileSelected = ProfileSelectedCallback(profileSelectedFlag, mainVisible, readyState, homeReady, 2)
                            composerImpl.o0(onProfileSelected)
                        }
                        var onProfileEvent = composerImpl.R()
                        if (onProfileEvent === emptyMarker) {
                            onProfileEvent = ProfileCallback(profileSelectedFlag, sidebarReady, 7)
                            composerImpl.o0(onProfileEvent)
                        }
                        // The first-commit selection screen (its mode, back handler and view model
                        // left at their defaults).
                        androidx.compose.runtime.internal.invokeComposable({
                            ProfileSelectionScreen(
                                onProfileChosen as () -> Unit,
                                onShown as () -> Unit,
                                onHidden as () -> Unit,
                                onProfileSelected as suspend (app.profile.CardBackground?, UserProfile?) -> Unit,
                                onProfileEvent as (com.sysalin.tv.domain.model.AppTheme?) -> Unit,
                            )
                        }, composer, 28080)
                        composerImpl.s()
                    } else {
                        composerImpl.d0(-1479850674)
                        // The main area waits for three things: a non-null layoutChosen,
                        // sidebarState.loaded, and a non-null catalog list. Until then the empty
                        // group near the bottom is used and screenRef stays Loading.
                        val layoutChosen = sidebarState.value.layoutChosen
                        if (layoutChosen != null && sidebarState.value.loaded && catalogs.value != null) {
                            composerImpl.d0(-1479627102)
                            // A missing experience mode is filled in from the layout flag:
                            // layoutChosen = true gives ADVANCED, and layoutChosen = false leaves
                            // it null. So needsModeSelection can only be true when layoutChosen is
                            // false.
                            var experienceMode = sidebarState.value.experienceMode
                            if (experienceMode == null) {
                                experienceMode = if (layoutChosen) ExperienceMode.ADVANCED else null
                            }
                            val needsModeSelection = experienceMode == null
                            // Only the ESSENTIAL mode can lead to onboarding, and it also needs an
                            // empty catalog list and catalogSetupDone false. Example: ESSENTIAL
                            // with 0 catalogs and setup not done gives true; the same with 3
                            // catalogs gives false. The emptyList fallback is never taken, since
                            // catalogs.value was checked non-null above.
                            val essentialWithoutCatalogs = if (experienceMode == ExperienceMode.ESSENTIAL) {
                                (catalogs.value ?: emptyList()).isEmpty() && !sidebarState.value.catalogSetupDone
                            } else {
                                false
                            }
                            // routeRequestState is read once here and reused by RouteRequestEffect
                            // further down, so both effects get the same holder from
                            // activity.routeRequests.
                            val routeRequestState = g1.h_2.d(activity.routeRequests, composer)
                            val routeRequest = routeRequestState.value as String?
                            val setupChanged = composerImpl.f(routeRequestState) or composerImpl.g(essentialWithoutCatalogs) or
                                composerImpl.f(layoutChosen) or composerImpl.h(context) or composerImpl.h(activity)
                            var setupEffect = composerImpl.R()
                            if (setupChanged || setupEffect === emptyMarker) {
                                setupEffect = SetupEffect(essentialWithoutCatalogs, layoutChosen, context, activity, routeRequestState, null)
                                composerImpl.o0(setupEffect)
                            }
                            // This is registered before the onboarding split, so SetupEffect is
                            // set up both for onboarding and for the main scaffold. It is keyed on
                            // the current routeRequest value.
                            g1.e0_2.d(composer, routeRequest, setupEffect as (Any?, Any?) -> Any?)
                            if (!essentialWithoutCatalogs) {
                                composerImpl.d0(-1477808394)
                                val modernSidebar = sidebarState.value.modernSidebar
                                val sidebarExpanded = sidebarState.value.sidebarExpanded
                                // Blur needs both the preference and API level 31 or higher. On
                                // API 30 it is false even when the preference is on.
                                val blurEnabled = sidebarState.value.blurEnabled && Build.VERSION.SDK_INT >= 31
                                // Collapsible applies only to an expanded sidebar that is not the
                                // modern style. modernSidebar = true makes it false regardless of
                                // expansion.
                                val collapsible = sidebarExpanded && !modernSidebar
                                // Worked cases: mode null (so layoutChosen is false) gives
                                // experience_mode_selection; layoutChosen true gives home; a set
                                // mode with layoutChosen false gives layout_selection.
                                val startDestination = if (needsModeSelection) {
                                    "experience_mode_selection"
                                } else if (layoutChosen) {
                                    "home"
                                } else {
                                    "layout_selection"
                                }
                                // Several effects below list navController in their change checks,
                                // so a different controller instance rebuilds them.
                                val navController: l5.n0_2 = h0.r_2.Q(arrayOf(), composer)
                                // trackedRoute is created once with null and is never rebuilt
                                // here. While it holds null, currentRoute falls back to the back
                                // stack destination.
                                var trackedRouteSlot = composerImpl.R()
                                if (trackedRouteSlot === emptyMarker) {
                                    trackedRouteSlot = g1.h_2.s(null)
                                    composerImpl.o0(trackedRouteSlot)
                                }
                                val trackedRoute = trackedRouteSlot as g1.i1_2<String?>
                                // destinationRoute is null whenever there is no back stack entry
                                // or the entry has no e.
                                val backStackEntry = g1.h_2.c(navController.F, null, null, composer, 48, 2).value as l5.m_2?
                                val destinationRoute: String? = backStackEntry?.e?.o
                                // currentRoute drives sidebar selection, the view and discover
                                // effects and the update prompt. The startup screen below uses
                                // destinationRoute instead, so the two can differ while
                                // trackedRoute holds a value.
                                val currentRoute: String? = trackedRoute.value ?: destinationRoute
                                // Before any destination exists on the back stack, the start
                                // destination decides the tracked screen, for example
                                // experience_mode_selection on a first run.
                                screenRef.element = startupScreenFor(destinationRoute ?: startDestination)
                                // RouteTracker is built once and keyed on destinationRoute.
                                // Besides MainScaffoldContent, it is the only object here that is
                                // handed trackedRoute.
                                var routeTracker = composerImpl.R()
                                if (routeTracker === emptyMarker) {
                                    routeTracker = RouteTracker(trackedRoute, null, 4)
                                    composerImpl.o0(routeTracker)
                                }
                                g1.e0_2.d(composer, destinationRoute, routeTracker as (Any?, Any?) -> Any?)
                                // NavControllerEffect is rebuilt for a new activity or controller,
                                // and its effect call is keyed on navController.
                                val navChanged = composerImpl.h(activity) or composerImpl.h(navController)
                                var navEffect = composerImpl.R()
                                if (navChanged || navEffect === emptyMarker) {
                                    navEffect = NavControllerEffect(21, activity, navController, null)
                                    composerImpl.o0(navEffect)
                                }
                                g1.e0_2.d(composer, navController, navEffect as (Any?, Any?) -> Any?)
                                // Thirteen inputs decide whether a new DeepLinkEffect is built.
                                // The effect call below is keyed on navController only.
                                val deepLinkChanged = composerImpl.f(authToken) or composerImpl.f(deviceId) or
                                    composerImpl.f(layoutChosen) or composerImpl.f(username) or
                                    composerImpl.f(displayName) or composerImpl.f(avatarUrl) or
                                    composerImpl.h(navController) or composerImpl.f(serverUrl) or
                                    composerImpl.f(addonUrl) or composerImpl.f(email) or
                                    composerImpl.f(pageIndex) or composerImpl.f(pageSize) or
                                    composerImpl.f(searchQuery)
                                var deepLinkEffect = composerImpl.R()
                                if (deepLinkChanged || deepLinkEffect === emptyMarker) {
                                    deepLinkEffect = DeepLinkEffect(
                                        authToken, deviceId, layoutChosen, username, displayName, avatarUrl,
                                        navController, serverUrl, addonUrl, email, pageIndex, pageSize, searchQuery, null
                                    )
                                    composerImpl.o0(deepLinkEffect)
                                }
                                g1.e0_2.d(composer, navController, deepLinkEffect as (Any?, Any?) -> Any?)
                                // Pending intents come from the activity. The effect call is keyed
                                // on the controller, layoutChosen and the current intent value.
                                val intentState = g1.h_2.d(activity.pendingIntents, composer)
                                val intent = intentState.value as Intent?
                                val intentChanged = composerImpl.f(intentState) or composerImpl.f(layoutChosen) or
                                    composerImpl.h(activity) or composerImpl.h(navController)
                                var intentEffect = composerImpl.R()
                                if (intentChanged || intentEffect === emptyMarker) {
                                    intentEffect = IntentEffect(layoutChosen, activity, navController, intentState, null, 21)
                                    composerImpl.o0(intentEffect)
                                }
                                g1.e0_2.e(navController, layoutChosen, intent, intentEffect as (Any?, Any?) -> Any?, composer)
                                // requestedRoute is read from the same routeRequestState used for
                                // SetupEffect. RouteRequestEffect is keyed on the controller,
                                // layoutChosen and that route.
                                val requestedRoute = routeRequestState.value as String?
                                val requestChanged = composerImpl.f(routeRequestState) or composerImpl.f(layoutChosen) or
                                    composerImpl.h(activity) or composerImpl.h(navController) or composerImpl.h(context)
                                var requestEffect = composerImpl.R()
                                if (requestChanged || requestEffect === emptyMarker) {
                                    requestEffect = RouteRequestEffect(layoutChosen, activity, navController, context, routeRequestState, null)
                                    composerImpl.o0(requestEffect)
                                }
                                g1.e0_2.e(navController, layoutChosen, requestedRoute, requestEffect as (Any?, Any?) -> Any?, composer)
                                // The host View comes from the composition locals. ViewRouteEffect
                                // is rebuilt when either the view or currentRoute changes.
                                val view = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
                                val viewChanged = composerImpl.h(view) or composerImpl.f(currentRoute)
                                var viewEffect = composerImpl.R()
                                if (viewChanged || viewEffect === emptyMarker) {
                                    viewEffect = ViewRouteEffect(18, view, currentRoute, null)
                                    composerImpl.o0(viewEffect)
                                }
                                g1.e0_2.d(composer, currentRoute, viewEffect as (Any?, Any?) -> Any?)
                                // A null discoverLocation maps to -1, which no enum ordinal can
                                // equal. So a switch between null and the first enum entry
                                // (ordinal 0) still counts as a change.
                                val discoverChanged = composerImpl.d(discoverLocation?.ordinal ?: -1) or
                                    composerImpl.f(currentRoute) or composerImpl.h(navController)
                                var discoverEffect = composerImpl.R()
                                if (discoverChanged || discoverEffect === emptyMarker) {
                                    discoverEffect = DiscoverRouteEffect(discoverLocation, currentRoute, navController, null, 22)
                                    composerImpl.o0(discoverEffect)
                                }
                                g1.e0_2.f(discoverLocation, currentRoute, discoverEffect as (Any?, Any?) -> Any?, composer)
                                // The settings flow is read from activity only while the slot
                                // holds emptyMarker and is reused after that.
                                var settingsFlow = composerImpl.R()
                                if (settingsFlow === emptyMarker) {
                                    settingsFlow = activity.liveTvPreferences.settings
                                    composerImpl.o0(settingsFlow)
                                }
                                val liveTvSettings = g1.h_2.c(
                                    settingsFlow as Flow<LiveTvSettings>, LiveTvSettings(), null, composer, 0, 2
                                ).value as LiveTvSettings
                                val liveTvEnabled = liveTvSettings.liveTvEnabled
                                // repository.load() runs only in this block, which is entered only
                                // when the slot holds emptyMarker, not on every pass. The
                                // hasContent flow is stored and observed from then on.
                                var onDemandFlow = composerImpl.R()
                                if (onDemandFlow === emptyMarker) {
                                    val repository = activity.onDemandRepository
                                    repository.load()
                                    onDemandFlow = repository.hasContent
                                    composerImpl.o0(onDemandFlow)
                                }
                                // On Demand needs both content reported by the repository and the
                                // user setting; either one being false hides it.
                                val onDemandEnabled = (g1.h_2.d(onDemandFlow as StateFlow<Boolean>, composer).value as Boolean) &&
                                    liveTvSettings.onDemandEnabled
                                // The recording checks short-circuit. With at least one recording,
                                // the scheduled and recurring lists are not observed in that pass,
                                // and each outcome uses its own d0 number. Example: no recordings,
                                // no scheduled items and one recurring rule give showRecordings
                                // true.
                                val recordings = g1.h_2.d(activity.liveTvRecorder.recordings, composer).value as List<Recording>
                                val hasScheduledRecordings: Boolean
                                if (recordings.isNotEmpty()) {
                                    composerImpl.d0(-1466962249)
                                    composerImpl.s()
                                    hasScheduledRecordings = true
                                } else {
                                    composerImpl.d0(-1571338920)
                                    hasScheduledRecordings = (g1.h_2.d(
                                        activity.liveTvRecordingScheduler.scheduledRecordings, composer
                                    ).value as Collection<*>).isNotEmpty()
                                    composerImpl.s()
                                }
                                val showRecordings: Boolean
                                if (hasScheduledRecordings) {
                                    composerImpl.d0(-1466972665)
                                    composerImpl.s()
                                    showRecordings = true
                                } else {
                                    composerImpl.d0(-1571335880)
                                    showRecordings = (g1.h_2.d(
                                        activity.liveTvRecordingScheduler.recurringRules, composer
                                    ).value as Collection<*>).isNotEmpty()
                                    composerImpl.s()
                                }
                                // recordingActive is true if any recording has status RECORDING.
                                // It is passed to the Recordings item or to the grouped Live TV
                                // item.
                                val recordingActive = recordings.any { it.status == RecordingStatus.RECORDING }
                                var liveTvRoutesSlot = composerImpl.R()
                                if (liveTvRoutesSlot === emptyMarker) {
                                    liveTvRoutesSlot = listOf("live_tv", "on_demand", "recordings")
                                    composerImpl.o0(liveTvRoutesSlot)
                                }
                                // A route counts as Live TV when it equals a prefix or continues
                                // it with a slash. recordings/42 matches, live_tvx does not, and
                                // null never matches.
                                val onLiveTvRoute = (liveTvRoutesSlot as List<String>).any { prefix ->
                                    currentRoute == prefix || (currentRoute != null && currentRoute.startsWith("$prefix/"))
                                }
                                // Both menu flags are created once with false. Only
                                // LiveTvMenuEffect and MainScaffoldContent receive these holders.
                                var menuExpandedSlot = composerImpl.R()
                                if (menuExpandedSlot === emptyMarker) {
                                    menuExpandedSlot = g1.h_2.s(false)
                                    composerImpl.o0(menuExpandedSlot)
                                }
                                val liveTvMenuExpanded = menuExpandedSlot as g1.i1_2<Boolean>
                                var menuFocusedSlot = composerImpl.R()
                                if (menuFocusedSlot === emptyMarker) {
                                    menuFocusedSlot = g1.h_2.s(false)
                                    composerImpl.o0(menuFocusedSlot)
                                }
                                val liveTvMenuFocused = menuFocusedSlot as g1.i1_2<Boolean>
                                // LiveTvMenuEffect is rebuilt when sidebar expansion or Live TV
                                // route membership changes, and its call is keyed on the same two
                                // values.
                                val menuChanged = composerImpl.g(sidebarExpanded) or composerImpl.g(onLiveTvRoute)
                                var menuEffect = composerImpl.R()
                                if (menuChanged || menuEffect === emptyMarker) {
                                    menuEffect = LiveTvMenuEffect(sidebarExpanded, onLiveTvRoute, liveTvMenuFocused, liveTvMenuExpanded, null)
                                    composerImpl.o0(menuEffect)
                                }
                                g1.e0_2.f(onLiveTvRoute, sidebarExpanded, menuEffect as (Any?, Any?) -> Any?, composer)
                                val routesChanged = composerImpl.d(discoverLocation?.ordinal ?: -1) or
                                    composerImpl.g(liveTvEnabled) or composerImpl.g(onDemandEnabled)
                                var allowedRoutes = composerImpl.R()
                                if (routesChanged || allowedRoutes === emptyMarker) {
                                    // home, on_demand, recordings, search, library and settings
                                    // are always in the set. live_tv depends on liveTvEnabled, and
                                    // discover on IN_SIDEBAR. on_demand and recordings stay in the
                                    // set even when their sidebar items are hidden. Example: Live
                                    // TV off and discover elsewhere give six routes.
                                    allowedRoutes = buildSet {
                                        add("home")
                                        if (liveTvEnabled) {
                                            add("live_tv")
                                        }
                                        add("on_demand")
                                        add("recordings")
                                        add("search")
                                        add("library")
                                        add("settings")
                                        if (discoverLocation == DiscoverLocation.IN_SIDEBAR) {
                                            add("discover")
                                        }
                                    }
                                    composerImpl.o0(allowedRoutes)
                                }
                                val routes = allowedRoutes as Set<String>
                                // Labels are resolved each pass and are part of the item change
                                // check, so a different label string rebuilds the item list.
                                val homeLabel = t6.g_2.C(com.sysalin.livetv.R.string.nav_home, composer)
                                val discoverLabel = t6.g_2.C(com.sysalin.livetv.R.string.nav_discover, composer)
                                val searchLabel = t6.g_2.C(com.sysalin.livetv.R.string.nav_search, composer)
                                val libraryLabel = t6.g_2.C(com.sysalin.livetv.R.string.nav_library, composer)
                                val settingsLabel = t6.g_2.C(com.sysalin.livetv.R.string.nav_settings, composer)
                                val menuExpanded = liveTvMenuExpanded.value
                                val menuFocused = liveTvMenuFocused.value
                                // The item list depends on thirteen values. menuExpanded and
                                // menuFocused are read into locals here so that toggling either
                                // one also rebuilds it.
                                val itemsChanged = composerImpl.f(homeLabel) or composerImpl.f(discoverLabel) or
                                    composerImpl.f(searchLabel) or composerImpl.f(libraryLabel) or
                                    composerImpl.f(settingsLabel) or composerImpl.d(discoverLocation?.ordinal ?: -1) or
                                    composerImpl.g(liveTvEnabled) or composerImpl.g(onDemandEnabled) or
                                    composerImpl.g(showRecordings) or composerImpl.g(recordingActive) or
                                    composerImpl.g(menuExpanded) or composerImpl.g(sidebarExpanded) or
                                    composerImpl.g(menuFocused)
                                var sidebarItemsSlot = composerImpl.R()
                                if (itemsChanged || sidebarItemsSlot === emptyMarker) {
                                    sidebarItemsSlot = buildList {
                                        // Up to three Live TV entries are gathered first, always
                                        // in the order Guide, On Demand, Recordings. Their count
                                        // decides between the grouped and flat layouts below.
                                        val liveTvItems = buildList {
                                            if (liveTvEnabled) {
                                                add(SidebarItem("live_tv", "Guide", null, m7.j_2.n(), false, 180))
                                            }
                                            if (onDemandEnabled) {
                                                // The icon is built once and cached in the shared icon holder.
                                                var videoLibrary = z0.b_2.g
                                                if (videoLibrary == null) {
                                                    val builder = j2.d_2(
                                                        "Filled.VideoLibrary", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                                                    )
                                                    val brush = d2.a1(d2.a0_2.b)
                                                    val path = d2_2(1)
                                                    path.o(4.0f, 6.0f)
                                                    path.m(2.0f, 6.0f)
                                                    path.t(14.0f)
                                                    path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                                    path.l(14.0f)
                                                    path.t(-2.0f)
                                                    path.m(4.0f, 20.0f)
                                                    path.m(4.0f, 6.0f)
                                                    path.e()
                                                    path.o(20.0f, 2.0f)
                                                    path.m(8.0f, 2.0f)
                                                    path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                                    path.t(12.0f)
                                                    path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                                    path.l(12.0f)
                                                    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                                    path.m(22.0f, 4.0f)
                                                    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                                    path.e()
                                                    path.o(12.0f, 14.5f)
                                                    path.t(-9.0f)
                                                    path.n(6.0f, 4.5f)
                                                    path.n(-6.0f, 4.5f)
                                                    path.e()
                                                    j2.d_2.a(builder, path.b, 0, brush)
                                                    videoLibrary = builder.b()
                                                    z0.b_2.g = videoLibrary
                                                }
                                                // The On Demand entry uses the icon built or read
                                                // from the holder just above.
                                                add(SidebarItem("on_demand", "On Demand", null, videoLibrary, false, 436))
                                            }
                                            if (showRecordings) {
                                                // Only the Recordings entry passes recordingActive
                                                // in the position that the copy below reads back as
                                                // showIndicator; the other entries pass false.
                                                add(SidebarItem("recordings", "Recordings", null, z0.b_2.b(), recordingActive, 308))
                                            }
                                        }
                                        // With two or more Live TV entries they are grouped under one menu item.
                                        if (liveTvItems.size >= 2 && liveTvMenuExpanded.value &&
                                            (sidebarExpanded || liveTvMenuFocused.value)
                                        ) {
                                            // In the expanded case the list holds only the group
                                            // header and its entries, leaving out home, search,
                                            // library and settings. Example: two entries, menu
                                            // expanded, sidebar collapsed but menu focused give
                                            // three items.
                                            add(SidebarItem("livetv_menu_group", "Live TV", null, w5.i_2.k(), false, 452))
                                            addAll(liveTvItems)
                                        } else {
                                            add(SidebarItem("home", homeLabel, null, ya.g0_2.d(), false, 500))
                                            if (discoverLocation == DiscoverLocation.IN_SIDEBAR) {
                                                add(SidebarItem("discover", discoverLabel, null, ya.c0_2.l(), false, 500))
                                            }
                                            // With two or three entries and the menu not shown
                                            // expanded, one group item stands in for them and
                                            // carries recordingActive.
                                            if (liveTvItems.size >= 2) {
                                                add(SidebarItem("livetv_menu_group", "Live TV", null, m7.g_2.p(), recordingActive, 356))
                                            } else {
                                                // A lone entry is shown directly. If it is the
                                                // guide, it is relabeled Live TV with the group
                                                // icon; a lone On Demand or Recordings entry keeps
                                                // its own label and icon. With no entries, nothing
                                                // is added here.
                                                val single = liveTvItems.firstOrNull()
                                                if (single != null) {
                                                    val isGuide = single.route == "live_tv"
                                                    val label = if (isGuide) "Live TV" else single.label
                                                    val icon = if (isGuide) m7.g_2.p() else single.icon
                                                    add(
                                                        SidebarItem(
                                                            single.route, label, single.iconRes, icon, single.showIndicator,
                                                            single.isEnabled, false, single.isHighlighted, null
                                                        )
                                                    )
                                                }
                                            }
                                            // search, library and settings use raw resource icons
                                            // with a null vector icon, unlike the entries above.
                                            add(SidebarItem("search", searchLabel, com.sysalin.livetv.R.raw.sidebar_search, null, false, 504))
                                            add(SidebarItem("library", libraryLabel, com.sysalin.livetv.R.raw.sidebar_library, null, false, 504))
                                            add(SidebarItem("settings", settingsLabel, com.sysalin.livetv.R.raw.sidebar_settings, null, false, 504))
                                        }
                                    }
                                    composerImpl.o0(sidebarItemsSlot)
                                }
                                val sidebarItems = sidebarItemsSlot as List<SidebarItem>
                                // Matching takes the first item whose route equals currentRoute or
                                // prefixes it with a slash; for example, library/123 selects
                                // library.
                                val matchedItem = sidebarItems.firstOrNull { item ->
                                    currentRoute == item.route ||
                                        (currentRoute != null && currentRoute.startsWith(item.route + "/"))
                                }
                                // Without a direct match, the group is selected only when on a
                                // Live TV route and the group item is present. Otherwise
                                // nothing is selected.
                                val selectedRoute: String? = matchedItem?.route
                                    ?: if (onLiveTvRoute && sidebarItems.any { it.route == "livetv_menu_group" }) {
                                        "livetv_menu_group"
                                    } else {
                                        null
                                    }
                                // Each branch above adds at least one item, so first() always has
                                // an element when selectedRoute is null or absent. Example:
                                // currentRoute player/7 matches nothing and falls back to the
                                // first item, which is home in the flat layout.
                                val selectedItem = sidebarItems.firstOrNull { it.route == selectedRoute }
                                    ?: sidebarItems.first()
                                // actionPending is created once with false. ResetFlagEffect is
                                // keyed on its current value, and ActivityStateAction receives the
                                // same holder along with the preference state.
                                val preferenceState = g1.h_2.d(activity.appPreferences.state, composer)
                                var actionPendingSlot = composerImpl.R()
                                if (actionPendingSlot === emptyMarker) {
                                    actionPendingSlot = g1.h_2.s(false)
                                    composerImpl.o0(actionPendingSlot)
                                }
                                val actionPending = actionPendingSlot as g1.i1_2<Boolean>
                                val pending = actionPending.value
                                var resetEffect = composerImpl.R()
                                if (resetEffect === emptyMarker) {
                                    resetEffect = ResetFlagEffect(actionPending, null, 4)
                                    composerImpl.o0(resetEffect)
                                }
                                g1.e0_2.d(composer, pending, resetEffect as (Any?, Any?) -> Any?)
                                // preferenceAction is rebuilt when the preference state holder or
                                // the activity changes, and it is handed to MainScaffoldContent.
                                val preferenceChanged = composerImpl.f(preferenceState) or composerImpl.h(activity)
                                var preferenceActionSlot = composerImpl.R()
                                if (preferenceChanged || preferenceActionSlot === emptyMarker) {
                                    preferenceActionSlot = ActivityStateAction(activity, preferenceState, actionPending, 6)
                                    composerImpl.o0(preferenceActionSlot)
                                }
                                val preferenceAction = preferenceActionSlot as () -> Unit
                                composerImpl.e0(1890788296)
                                // AppUpdateViewModel is requested with the activity, a factory
                                // from t6.g_2.v and the activity's defaultViewModelCreationExtras.
                                val factory: ViewModelProvider.Factory? = t6.g_2.v(activity, composer)
                                composerImpl.e0(1729797275)
                                val viewModel: androidx.lifecycle.y0_2 = gd.n_2.F0(
                                    AppUpdateViewModel::class.java, activity, factory,
                                    activity.defaultViewModelCreationExtras, composer
                                )
                                composerImpl.t()
                                composerImpl.t()
                                val updateViewModel = viewModel as AppUpdateViewModel
                                // uiState is the raw prompt state; the copy below overrides only
                                // isVisible.
                                val uiStateHolder = g1.h_2.d(updateViewModel.appUpdatePrompt.state, composer)
                                val uiState = uiStateHolder.value as AppUpdateUiState
                                // The update prompt is hidden while the player is open.
                                val showUpdate = if ((uiStateHolder.value as AppUpdateUiState).isVisible) {
                                    !(currentRoute != null && currentRoute.startsWith("player/"))
                                } else {
                                    false
                                }
                                // Worked cases: isVisible true on route home shows the prompt;
                                // isVisible true on player/5 hides it; isVisible false hides it on
                                // any route. A null currentRoute keeps a visible prompt shown.
                                val shownState = uiState.copy(isVisible = showUpdate)
                                val visible = shownState.isVisible
                                // UpdateStateEffect is rebuilt when shownState changes, but its
                                // call is keyed on visibility and on whether an update is
                                // available.
                                val hasUpdate = shownState.availableUpdate != null
                                val shownChanged = composerImpl.f(shownState)
                                var updateEffect = composerImpl.R()
                                if (shownChanged || updateEffect === emptyMarker) {
                                    updateEffect = UpdateStateEffect(5, shownState, null)
                                    composerImpl.o0(updateEffect)
                                }
                                g1.e0_2.f(visible, hasUpdate, updateEffect as (Any?, Any?) -> Any?, composer)
                                // The six UpdateViewModelAction callbacks differ only in the
                                // number passed, 24 through 29. Each is rebuilt when
                                // updateViewModel changes, and they are handed to h0.r_2.h in that
                                // order.
                                val changed24 = composerImpl.h(updateViewModel)
                                var action24 = composerImpl.R()
                                if (changed24 || action24 === emptyMarker) {
                                    action24 = UpdateViewModelAction(updateViewModel, 24)
                                    composerImpl.o0(action24)
                                }
                                val updateAction1 = action24 as () -> Unit
                                val changed25 = composerImpl.h(updateViewModel)
                                var action25 = composerImpl.R()
                                if (changed25 || action25 === emptyMarker) {
                                    action25 = UpdateViewModelAction(updateViewModel, 25)
                                    composerImpl.o0(action25)
                                }
                                val updateAction2 = action25 as () -> Unit
                                val changed26 = composerImpl.h(updateViewModel)
                                var action26 = composerImpl.R()
                                if (changed26 || action26 === emptyMarker) {
                                    action26 = UpdateViewModelAction(updateViewModel, 26)
                                    composerImpl.o0(action26)
                                }
                                val updateAction3 = action26 as () -> Unit
                                val changed27 = composerImpl.h(updateViewModel)
                                var action27 = composerImpl.R()
                                if (changed27 || action27 === emptyMarker) {
                                    action27 = UpdateViewModelAction(updateViewModel, 27)
                                    composerImpl.o0(action27)
                                }
                                val updateAction4 = action27 as () -> Unit
                                val changed28 = composerImpl.h(updateViewModel)
                                var action28 = composerImpl.R()
                                if (changed28 || action28 === emptyMarker) {
                                    action28 = UpdateViewModelAction(updateViewModel, 28)
                                    composerImpl.o0(action28)
                                }
                                val updateAction5 = action28 as () -> Unit
                                val changed29 = composerImpl.h(updateViewModel)
                                var action29 = composerImpl.R()
                                if (changed29 || action29 === emptyMarker) {
                                    action29 = UpdateViewModelAction(updateViewModel, 29)
                                    composerImpl.o0(action29)
                                }
                                val updateAction6 = action29 as () -> Unit
                                // The shown update state, the six actions and a
                                // MainScaffoldContent lambda go to h0.r_2.h. MainScaffoldContent
                                // receives the navigation controller, routes, sidebar items,
                                // selection and the shared holders built above.
                                h0.r_2.h(
                                    shownState, updateAction1, updateAction2, updateAction3, updateAction4,
                                    updateAction5, updateAction6,
                                    q1.x_2.d(
                                        -281998492,
                                        MainScaffoldContent(
                                            profileChosen, selectedState, profileSelectedFlag, liveTvPrefsState,
                                            mainVisible, readyState, homeReady, sidebarReady, sidebarExpanded,
                                            activity, navController, startDestination, currentRoute, routes,
                                            sidebarItems, selectedRoute, selectedItem, modernSidebar, blurEnabled,
                                            collapsible, userProfile, startRoute, preferenceAction, onLiveTvRoute,
                                            profiles, trackedRoute, liveTvMenuExpanded, liveTvMenuFocused
                                        ),
                                        composer
                                    ),
                                    composer,
                                    12582912
                                )
                                composerImpl.s()
                            } else {
                                // Onboarding counts as the Setup screen for the tracker and
                                // splash. Its continue callback is ActivityCallback with 1, where
                                // the first Setup screen used 0.
                                composerImpl.d0(-1479168426)
                                screenRef.element = StartupScreen.Setup
                                val activityChanged = composerImpl.h(activity)
                                var onContinue = composerImpl.R()
                                if (activityChanged || onContinue === emptyMarker) {
                                    onContinue = ActivityCallback(activity, 1)
                                    composerImpl.o0(onContinue)
                                }
                                OnboardingScreen(onContinue as () -> Unit, null, composer, 0)
                                composerImpl.s()
                            }
                            composerImpl.s()
                        } else {
                            // Sidebar state, layout or catalogs are not ready, so nothing is
                            // composed and screenRef stays Loading.
                            composerImpl.d0(-1448210090)
                            composerImpl.s()
                        }
                        composerImpl.s()
                    }
                    composerImpl.s()
                }
            } else {
                // Still initializing or auth is loading, so this is an empty group and the screen
                // stays Loading.
                composerImpl.d0(-1485270187)
                composerImpl.s()
            }
            // From here on, the screen chosen above drives startup tracking and the splash. This
            // part runs on every path through the branches.
            val screen = screenRef.element
            val tracker = startupState
            // StartupStateEffect is keyed on the screen value and the tracker, but it gets the Ref
            // itself, so it can read screenRef.element rather than a copied value.
            g1.e0_2.f(screen, tracker, StartupStateEffect(screenRef, tracker, null), composer)
            // The splash stays fully visible while held, then fades out.
            val holdSplash = shouldHoldSplash(splashRequested.value, tracker.current(), screenRef.element)
            // targetAlpha is 1 while held and 0 otherwise. The spec passed to the animation gets 0
            // in the held case and 400 otherwise.
            val targetAlpha = if (holdSplash) 1.0f else 0.0f
            val alphaState = w.e_2.b(
                targetAlpha, w.d_2.n(if (holdSplash) 0 else 400, 6, null), "startupSplashAlpha", null, composer, 3072, 20
            )
            // While held, the animated value is ignored and alpha is fixed at 1. A hold that
            // returns partway through the fade therefore puts the splash straight back at full
            // opacity.
            val splashAlpha = if (!holdSplash) (alphaState.value as Number).toFloat() else 1.0f
            // SplashFadeEffect is keyed on the current alpha and screen and receives the four
            // readiness holders. Each new alpha value during the fade re-keys it.
            g1.e0_2.f(
                splashAlpha,
                screenRef.element,
                SplashFadeEffect(splashAlpha, screenRef, mainVisible, readyState, homeReady, sidebarReady, null),
                composer
            )
            // The splash leaves the tree only once alpha is exactly 0. Any positive value, for
            // example 0.1 partway through the fade, still composes it.
            if (splashAlpha > 0.0f) {
                composerImpl.d0(-1446795374)
                val splash = splashConfig
                // The five SplashConfig values are passed to StartupSplash positionally in this
                // order.
                val title = splash.profileColorHex
                val subtitle = splash.backgroundUrl
                val logoUrl = splash.backgroundCacheKey
                val showLoader = splash.skipGradient
                val tint = splash.brandWordmarkRes
                // AlphaBlock captures splashAlpha and is rebuilt whenever that float changes.
                val alphaChanged = composerImpl.c(splashAlpha)
                var alphaBlock = composerImpl.R()
                if (alphaChanged || alphaBlock === emptyMarker) {
                    alphaBlock = AlphaBlock(splashAlpha, 5)
                    composerImpl.o0(alphaBlock)
                }
                StartupSplash(
                    title, subtitle, logoUrl, showLoader, tint,
                    d2.h0_2.q(w1.n_2.b, alphaBlock as (Any?) -> Unit), composer, 0
                )
                composerImpl.s()
            } else {
                composerImpl.d0(-1446207242)
                composerImpl.s()
            }
            composerImpl.r()
        } else {
            // No screen choice, tracker update or splash state is evaluated on this path.
            composerImpl.X()
        }
    }
}
