package com.sysalin.tv.data.local

/** The store of remembered audio/subtitle track choices (trackPreferenceDataStore) the player is given; no member is called by the files in the build yet. */
class TrackPreferenceDataStore
