package app.livetv2

/** Which channels Up/Down step through while watching: the current group, or all channels. */
enum class ZapMode { GROUP, ALL }
