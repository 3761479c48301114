package com.sysalin.tv.data.local

/**
 * Whether the display follows the video's frame rate: OFF keeps the display mode; START_STOP
 * switches to the mode matching the video when it starts and back to the original when it stops.
 */
enum class FrameRateMatchingMode {
    OFF,
    START_STOP,
}
