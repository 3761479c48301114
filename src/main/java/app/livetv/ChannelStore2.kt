package app.livetv

/**
 * The Live TV preferences store under the name the recorder, the on-demand importer and the
 * reminder pruning use: the same object the component hands out as id 116.
 */
typealias ChannelStore2 = DiscoverViewModel
