package com.sysalin.tv.data.local

/** The store of PrivaVia settings (privaViaSettingsDataStore) the player is given; no member is called by the files in the build yet. */
class AddonLocalStore
