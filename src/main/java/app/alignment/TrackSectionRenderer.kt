/*
 * Acts as one of two callbacks, chosen by constructor. One handles child atoms read from a byte
 * buffer: it records a value for id 179 and adds CueTrackPosition entries for id 183 to sink. The
 * other fills a LazyListScope with one item per sink entry. Both return Unit.
 */
package app.alignment

import androidx.compose.foundation.lazy.LazyListScope
import app.backend.BackendSlot
import app.focus.FocusRequester2
import app.player.IndexedItemMapper
import app.player.ItemRowContent
import app.player.ItemKeyFunction as LazyRowKeyFactory
import app.alignment.MatroskaReader as RangeReader
import app.ui.ListItemGetter
import kotlin.jvm.internal.Ref

class TrackSectionRenderer private constructor(
    private val arity: Int,
    private val sink: ArrayList<Any?>,
    private val closure: Any?,
    private val arg1: Int,
    private val arg0: Any?,
) : kotlin.Function1<Any?, Any?> {

    constructor(
        sink: ArrayList<Any?>,
        slot: BackendSlot,
        arg1: Int,
        focusRequester: FocusRequester2,
    ) : this(ARITY_1__UNARY, sink, slot, arg1, focusRequester)

    /**
     * Builds the atom callback: track receives the id 179 value, and bytes is the buffer the atoms
     * are read from.
     */
    constructor(
        track: Ref.ObjectRef<Any?>,
        bytes: ByteArray,
        arg1: Int,
        sink: ArrayList<Any?>,
    ) : this(ARITY_0, sink, track, arg1, bytes)


    private companion object {
        const val ARITY_1__UNARY = 1
        const val ARITY_0 = 0
    }

    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    override fun invoke(arg: Any?): Any {
        return when (arity) {
            ARITY_0 -> {
                val track = closure as Ref.ObjectRef<Any?>
                val value = arg0 as ByteArray
                val children = arg as AtomNode
                when {
                    children.id == 179L -> {
                        // A later id 179 atom overwrites the earlier value, so the last one wins.
                        track.element = RangeReader.readUnsigned(value, children)
                    }
                    children.id == 183L -> {
                        // A null offset skips the atom; otherwise BoxValueReader walks its
                        // children and fills num and den.
                        val offset = children.readInt(arg1)
                        offset?.let {
                            val num = Ref.ObjectRef<Any?>()
                            val den = Ref.ObjectRef<Any?>()
                            RangeReader.forEachChild(value, children.dataOffset, it, BoxValueReader(num, value, den, 0))
                            // An entry is added only if num was set; den may stay null and is
                            // passed on as null.
                            num.element?.let { num -> sink.add(CueTrackPosition(num as Int, den.element as Long?)) }
                        }
                    }
                }
                Unit
            }
            else -> {
                val den = closure as BackendSlot
                val num = arg0 as FocusRequester2
                val spec = arg as LazyListScope
                val span = LazyRowKeyFactory(20)
                // The item count is fixed from sink's size when this runs, so entries added later
                // need another call.
                val count = sink.size
                val intent = IndexedItemMapper(span, sink, 23)
                val stats = ListItemGetter(sink, 2)
                val other = ItemRowContent(sink, den, arg1, num)
                val slot = q1.s_2(
                    2039820996,
                    other,
                    true,
                )
                // Passes intent as the key function, stats as the content type function and slot
                // as the row content, in LazyListScope.items order.
                spec.items(count, intent as Function1<*, *>, stats, slot)
                Unit
            }
        }
    }
}
