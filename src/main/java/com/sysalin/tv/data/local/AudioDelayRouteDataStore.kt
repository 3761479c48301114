package com.sysalin.tv.data.local

/** The store of audio delay per audio route (audioDelayRouteDataStore) the player is given: each profile's own store. */
class AudioDelayRouteDataStore(val dataStoreFactory: PreferenceStore, val profileManager: app.progress.ProfileManager)
