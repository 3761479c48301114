package com.sysalin.tv.data.local

/** The payload `DispatchingFlow` selector 9 casts to: a card's watch progress (LibraryWatchLambda.updateWatchedSet reads it). */
class CardCollector(val progress: com.sysalin.tv.domain.model.WatchProgress)
