package com.sysalin.tv.data.local

/** The store of audio delay per audio route (audioDelayRouteDataStore) the player is given; no member is called by the files in the build yet. */
class AudioDelayRouteDataStore
