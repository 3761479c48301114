package com.sysalin.tv.core.plugin.cloudstream

import androidx.datastore.preferences.core.emptyPreferences

/**
 * Small bodies picked by [selector]: 2 and 3 are the corruption handlers of the debug-settings and
 * member-access stores (DebugSettingsStore, MemberAccessDataStores: a store file that cannot be read
 * starts over empty); 22 to 28 are the frame callbacks app.profile.RepeatingTask waits on (the frame
 * time is not used).
 */
class CloudstreamPluginHelper(private val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (selector) {
        2, 3 -> emptyPreferences()
        in 22..28 -> Unit
        else -> throw IllegalArgumentException("No body for selector $selector")
    }
}
