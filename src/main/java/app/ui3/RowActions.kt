package app.ui3

/** The actions of one channel editor row ([ChannelComposables.ChannelEditorRow]); its callers only pass it on. */
class RowActions
