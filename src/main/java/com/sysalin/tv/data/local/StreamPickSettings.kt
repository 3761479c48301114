package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.DebridStreamSortMode

/** The source pick's mode under its compiled-form name (the play behaviour: first stream, manual, smart match). */
typealias ScraperEntity = StreamAutoPlayMode

/** The source pick's sort under its compiled-form name (as the addons sent them, quality or size). */
typealias SubtitleRepository = DebridStreamSortMode
