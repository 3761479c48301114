package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.DebridStreamPreferences

/** What the stream formatter page sends: the stream preferences and the name and description templates. */
data class DebridFormatterSettings(
    val streamPreferences: DebridStreamPreferences,
    val nameTemplate: String,
    val descriptionTemplate: String,
)
