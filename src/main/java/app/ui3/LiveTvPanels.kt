package app.ui3

/** What the live TV guide list shows a row for: the channel itself, or one of its programmes. */
enum class ChannelTab { CHANNEL, PROGRAM }

/** How the live TV player is playing: at the live edge, paused back in the timeshift buffer, or a catch-up programme. */
enum class PlaybackMode { LIVE, SHIFT, CATCHUP }

/** The buttons of the live TV player's control bar, in the order they are shown. */
enum class ChannelSection { REWIND, PLAY, FASTFORWARD, LIVE, TIMELINE, AUDIO, CC, SIZE, SLEEP, OPTIONS }

/** The columns of the live TV side panel, left to right: groups, channels, their schedule, and its dates. */
enum class CarouselItem { GROUPS, CHANNELS, SCHEDULE, DATES }
