package com.sysalin.tv.data.local

/** The store of stream badge settings (streamBadgeSettingsDataStore) the player is given; no member is called by the files in the build yet. */
class StreamBadgeSettingsDataStore
