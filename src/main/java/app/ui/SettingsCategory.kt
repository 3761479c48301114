package app.ui

/**
 * The settings hub's categories, in the order the hub lists them. [route] is the route an External
 * section opens; a category without one (Inline) opens its content in the hub's detail pane. The
 * first-commit section actions key on the order: ordinals 0, 6 and 8 are the three External
 * sections with their own action (profiles, addons and plugins), and INTEGRATION opens on the
 * integrations hub tab.
 */
enum class SettingsCategory(val route: String?) {
    PROFILES("manage_profiles"),
    APPEARANCE("theme_settings"),
    LAYOUT("layout_settings"),
    PLAYBACK("playback_settings"),
    SUBTITLES(null),
    LIVE_TV("live_tv_settings"),
    ADDONS("addon_manager"),
    CATALOGS("catalog_order"),
    PLUGINS("plugins"),
    INTEGRATION(null),
    TMDB("tmdb_settings"),
    DEBRID(null),
    ACCOUNT("account"),
    ABOUT("about"),
    DEBUG(null),
}
