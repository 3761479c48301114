package app.ui

/**
 * The settings hub's categories, in the order the hub lists them. [route] is the route an External
 * section's hub callback opens (the first-commit route content's links: trakt, live_tv_settings,
 * addon_manager, plugins, auth_qr_sign_in, manage_profiles); a category without one (Inline) opens
 * its content in the hub's detail pane. The first-commit section actions key on the order: ordinals 0,
 * 6 and 8 are External sections with their own action (profiles, addons and plugins).
 */
enum class SettingsCategory(val route: String?) {
    PROFILES("manage_profiles"),
    APPEARANCE(null),
    LAYOUT(null),
    PLAYBACK(null),
    SUBTITLES(null),
    LIVE_TV("live_tv_settings"),
    ADDONS("addon_manager"),
    CATALOGS(null),
    PLUGINS("plugins"),
    INTEGRATION("trakt"),
    TMDB(null),
    DEBRID(null),
    ACCOUNT("auth_qr_sign_in"),
    ABOUT(null),
    DEBUG(null),
}
