package app.sidebar

import com.sysalin.tv.MainActivity

/**
 * The activity's continue actions of the startup screens: mode 0 leaves the first-run setup, mode 1
 * leaves the catalog onboarding of Essential mode.
 */
class ActivityCallback(val activity: MainActivity, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> activity.completeSetup()
            else -> activity.completeCatalogSetup()
        }
    }
}
