package app.coroutines

import androidx.datastore.preferences.core.emptyPreferences

/**
 * The corruption-handler bodies of the app's DataStore holders, picked by [selector]
 * (AppOnboardingDataStores 14, AuthSessionNoticeStore 15, ProfileDataStoreHolder 21, WatchedFlag 23,
 * SentrySettingsStore 24): a store file that cannot be read starts over empty.
 */
class SelectorFunction(private val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (selector) {
        14, 15, 21, 23, 24 -> emptyPreferences()
        else -> throw IllegalArgumentException("No body for selector $selector")
    }
}
