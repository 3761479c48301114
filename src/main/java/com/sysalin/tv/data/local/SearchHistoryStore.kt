package com.sysalin.tv.data.local

/** The search history store is [CatalogStore] ("search_history"). */
typealias SearchHistoryStore = CatalogStore
