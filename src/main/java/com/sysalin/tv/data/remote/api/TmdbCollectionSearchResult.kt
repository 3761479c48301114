package com.sysalin.tv.data.remote.api

/** A movie collection of the collection editor's TMDB search, as the editor state holds it. */
typealias TmdbCollectionSearchResult = com.sysalin.tv.domain.model.CollectionCollectionEntry
