package app.ui3

/** A live TV home row entry: the channel it plays. */
class ItemWrapper(val item: app.livetv2.LiveChannel)
