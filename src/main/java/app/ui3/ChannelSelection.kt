package app.ui3

import app.livetv2.LiveChannel

/** The channel selected on the TV-local channel list (the search puts the list back on it). */
class ChannelSelection(@JvmField val channel: LiveChannel)
