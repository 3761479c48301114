package app.ui3

import app.livetv2.ChannelGroup

/** [TimelineSection]'s callbacks on a group row that write through [store]; [kind] 0 hides the group or shows it again. */
class StoreCallback(private val store: TimelineStore, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> store.toggleHiddenGroup((value as ChannelGroup).id)
        else -> throw IllegalArgumentException("StoreCallback kind $kind")
    }
}
