package com.sysalin.tv.data.remote.api

/** A company of the collection editor's TMDB search, as the editor state holds it. */
typealias TmdbCompanySearchResult = com.sysalin.tv.domain.model.CollectionCompanyEntry
