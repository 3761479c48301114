package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** The signed-in user's id and membership as last read (keys named from their fields). */
class UserIdStore {
    val userIdKey = stringPreferencesKey("user_id")
    val memberTierKey = stringPreferencesKey("member_tier")
    val entitlementsKey = stringSetPreferencesKey("entitlements")
    val staleAccessKey = stringPreferencesKey("stale_access")
    val staleAccessDetailKey = stringPreferencesKey("stale_access_detail")
}
