package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The settings route's screen in the form the first-commit route content (ComposableRouteLambda,
 * variant 2) calls it under this name: the source form of the first-commit settings screen, whose
 * compiled form is app.ui.SectionStateHelper.render. Its links in order: NavAction 27, 28 and 29 (trakt,
 * live_tv_settings, addon_manager) and RouteRegistrar 0 to 4 (plugins, auth_qr_sign_in,
 * manage_profiles, supporters_contributors, licenses_attributions). The two last places, passed null,
 * are the defaulted view models (sync status, experience mode).
 */
@Composable
fun SearchScreen(
    noLeftInCompact: Boolean,
    onFocusChange: Function0<*>,
    onFocusChangeBack: Function0<*>,
    onFocusScroll: Function0<*>,
    onNavigateProfiles: Function0<*>,
    onNavigatePlugins: Function0<*>,
    onNavigateAddons: Function0<*>,
    onNavigateMediaVault: Function0<*>,
    onNavigateSettings: Function0<*>,
    onNavigateHome: Function0<*>?,
    navigationActions: Any?,
) {
    app.ui.SectionStateHelper.render(
        noLeftInCompact, onFocusChange, onFocusChangeBack, onFocusScroll, onNavigateProfiles, onNavigatePlugins,
        onNavigateAddons, onNavigateMediaVault, onNavigateSettings, hiltViewModel(), hiltViewModel(), currentComposer, 0,
    )
}
