package com.sysalin.tv.data.local

/** The subtitle choice the player settings store by name; OFF turns subtitles off. */
enum class SubtitleConfig { OFF, ON }
