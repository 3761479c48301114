package channels

/** The live TV groups as the channel screens name them. */
typealias ChannelGroup = app.livetv2.ChannelGroup

/** A channel source (playlist) as the channel screens name it. */
typealias ChannelSource = app.livetv2.PlaylistSource

/** A saved channel list, known by [id]. */
class ChannelList(val id: String)

/** The channel lists screen's state: its lists by id ([repository]); removing one drops it. */
class ChannelScreenState(val repository: MutableMap<String, ChannelList>)
