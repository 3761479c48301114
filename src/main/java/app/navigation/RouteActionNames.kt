package app.navigation

/**
 * The names the first-commit route content (ComposableRouteLambda) gives the navigation actions it
 * builds from the controller and a kind: the detail opener ([NavActionHandler], kinds 6 and 7), the
 * no-argument route actions ([NavAction]: 4 back, 5 catalog_order, 6 collections, 27 trakt, 28
 * live_tv_settings, 29 addon_manager) and the settings links ([RouteRegistrar]: 0 plugins, 1
 * auth_qr_sign_in, 2 manage_profiles, 3 supporters_contributors, 4 licenses_attributions).
 */
typealias ItemStyle = NavActionHandler

typealias DiscoverOption = NavAction

typealias ClickHandler = RouteRegistrar
