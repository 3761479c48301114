package app.locale

/** The app's language tag as last picked ("" follows the system); the "app_locale" preferences keep it. */
object LocaleHolder {
    @Volatile
    var localeTag: String = ""
}
