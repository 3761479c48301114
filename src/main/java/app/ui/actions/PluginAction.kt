package app.ui.actions

/** The plugin dialogs' fixed actions (RepositoryActions kinds 0 to 5). */
enum class PluginAction : PluginSettingAction {
    DISMISS_QR_CODE,
    CONFIRM_SCRAPER_ENABLE,
    CANCEL_SCRAPER_ENABLE,
    SHOW_QR_CODE,
    CONFIRM_REPO_CHANGE,
    CANCEL_REPO_CHANGE,
}
