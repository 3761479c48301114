package com.sysalin.tv.data.local

/** The payload `DispatchingFlow` selector 9 casts to; no file in the build reads a member of it, so it has none. */
class CardCollector
