package com.sysalin.tv.data.local

/** The store of trailer settings (trailerSettingsDataStore) the player is given; no member is called by the files in the build yet. */
class ConfigStore
