package app.media

import com.sysalin.tv.domain.model.ContentType

/** The media kinds a library filter names: the content types (one type, two names). */
typealias MediaKind = ContentType
