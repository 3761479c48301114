// Stand-in for the UI toolkit (Compose foundation lazy-layout internals under the renamed package app.lazycore),
// written for this project: LayoutInterval is LazyLayoutIntervalContent.Interval (key and type functions of one
// interval of items), IntervalContent is LazyLayoutIntervalContent (its intervals list, item count, key/type of an
// index), Interval is IntervalList.Interval (startIndex, size, value); RecordingsViewModel is
// LazyLayoutPrefetchState.PrefetchHandle (the pending prefetch of the list's prefetch strategy,
// app.lazylayout.LazyMeasureState); no member of it is called.
package app.lazycore

interface LayoutInterval {
    fun getKey(): Function1<*, *>?
    fun getType(): Function1<*, *>?
}

class Interval(@JvmField val startIndex: Int, @JvmField val size: Int, @JvmField val value: Any?)

abstract class IntervalContent {
    abstract fun getIntervals(): app.intervals.AppMode

    /** Number of items over all intervals. */
    fun getItemCount(): Int = getIntervals().size

    /** The key of the item at index: the interval's key function of the local index, or null. */
    @Suppress("UNCHECKED_CAST")
    fun getKey(index: Int): Any? {
        val interval = getIntervals().get(index)
        val key = (interval.value as? LayoutInterval)?.getKey() as? (Int) -> Any?
        return key?.invoke(index - interval.startIndex)
    }

    @Suppress("UNCHECKED_CAST")
    fun getContentType(index: Int): Any? {
        val interval = getIntervals().get(index)
        val type = (interval.value as? LayoutInterval)?.getType() as? (Int) -> Any?
        return type?.invoke(index - interval.startIndex)
    }
}

/** A lazy list's pending prefetch (LazyLayoutPrefetchState.PrefetchHandle) under the name its caller declares it by. */
interface RecordingsViewModel
