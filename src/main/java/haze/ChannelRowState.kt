package haze

/** The state of one channel editor row (app.ui3.ChannelComposables.ChannelEditorRow); its callers only pass it on. */
class ChannelRowState
