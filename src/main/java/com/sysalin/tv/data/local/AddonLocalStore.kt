package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The store of PrivaVia settings (privaViaSettingsDataStore) the player and the PrivaVia settings
 * screen are given. The graph shares one settings flow (id 93) with the ratings repository (id 92),
 * so a change made on the settings screen applies to the next ratings fetched.
 */
class AddonLocalStore @JvmOverloads constructor(
    val settings: MutableStateFlow<PrivaViaSettings> = MutableStateFlow(PrivaViaSettings()),
) {
    /** The saved PrivaVia API key, null while none is saved. */
    @Volatile
    var apiKey: String? = null

    /** The user name of the saved API key, null while none is saved. */
    val username: MutableStateFlow<String?> = MutableStateFlow(null)
}
