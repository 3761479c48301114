package buffers

/** The interactions of a source that have started and not ended yet. */
class ItemBuffer : ArrayList<Any?>()
