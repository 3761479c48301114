package com.sysalin.tv.data.local

/** The store of the stream link cache (streamLinkCacheDataStore) the player is given; no member is called by the files in the build yet. */
class ChannelStore
