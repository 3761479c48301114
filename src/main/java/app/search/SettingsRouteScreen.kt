package app.search

import androidx.compose.runtime.Composable

/**
 * The settings route's screen in the form the first-commit route content (ComposableRouteLambda,
 * variant 2) calls it under this name. The first commit holds no body for it, so it hands on to
 * the settings hub (app.ui.SettingsScreen), which opens its sections by route. The route content
 * passes the hub's links: NavAction 27, 28 and 29 (trakt, live_tv_settings, addon_manager) and
 * RouteRegistrar 0 to 4 (plugins, auth_qr_sign_in, manage_profiles, supporters_contributors,
 * licenses_attributions); the hub does not take them one by one.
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
    app.ui.SettingsScreen(onBack = { onNavigateHome?.invoke() })
}
