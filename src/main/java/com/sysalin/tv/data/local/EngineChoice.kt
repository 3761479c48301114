package com.sysalin.tv.data.local

/**
 * The playback engine the player uses (stored by name): chosen per stream (AUTO), always
 * ExoPlayer, or always the MPV-based player.
 */
enum class EngineChoice {
    AUTO,
    EXOPLAYER,
    MVP_PLAYER,
}
