package app.ui3

/** The store [TimelineSection]'s actions write the groups through: the live TV screen's view model. */
typealias TimelineStore = ChannelViewModel
