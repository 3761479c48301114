package addons

/** What [app.search.RetryingSyncTask] runs once its focus target is ready: [install] binds it (for example, scrolls it into view). */
fun interface AddonInstallListener {
    fun install()
}
