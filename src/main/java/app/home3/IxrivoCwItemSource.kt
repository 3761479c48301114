package app.home3

/**
 * Where a displayed continue-watching card came from: this pass's resolver (FRESH), an earlier
 * resolution (OLDER_RESOLVED), the next-up cache (CACHE), the state shown before (PREVIOUS_STATE),
 * or live playback progress (LIVE_PLAYBACK).
 */
enum class IxrivoCwItemSource {
    FRESH,
    OLDER_RESOLVED,
    CACHE,
    PREVIOUS_STATE,
    LIVE_PLAYBACK,
}
