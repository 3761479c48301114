package app.livetv2

/** Order of the channel list: as in the playlist, by channel number, or by name. */
enum class ChannelSort { PLAYLIST, NUMBER, NAME }
