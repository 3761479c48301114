package com.sysalin.tv.data.local

/** Which player plays a stream: the app's own, an external app, or ask each time. */
enum class PlayerChoice {
    INTERNAL,
    EXTERNAL,
    ASK_EVERY_TIME,
}
