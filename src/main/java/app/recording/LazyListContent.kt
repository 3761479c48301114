/*
 * Hands builder.q the size of the list in state.value, together with an IndexedItemInvoker over a
 * MappingFunction, a ListItemGetter and an OptionListContent that shares sourceId, focusRequester
 * and selectionState; the two branches differ only in the numbers passed to these.
 */
package app.recording

import b2.z_2
import app.lazylayout.h_2
import g1.i1_2
import app.ondemand.ListItemGetter
import q1.s_2
import app.ui.IndexedItemInvoker
import app.ui.OptionListContent

/** LazyColumn content for one of two item lists; [kind] selects which. */
class LazyListContent(
    private val state: i1_2<Any>,
    private val sourceId: String,
    private val focusRequester: z_2,
    private val selectionState: i1_2<Set<String>>,
    private val kind: Int,
) : Function1<h_2, Unit> {

    override fun invoke(builder: h_2) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if state.value is not a List; element types are not
                // checked here.
                val list = state.value as List<Any>
                // MappingFunction(1) casts each argument to ScheduledRecording and returns its id.
                builder.q(
                    list.size,
                    IndexedItemInvoker(MappingFunction(1), list, 10),
                    ListItemGetter(list, 9),
                    s_2(
                        802480018,
                        OptionListContent(list, sourceId, focusRequester, selectionState, 1),
                        true
                    )
                )
            }
            else -> {
                val list = state.value as List<Any>
                // MappingFunction(2) instead casts to LibraryViewModel and returns its state.
                builder.q(
                    list.size,
                    IndexedItemInvoker(MappingFunction(2), list, 11),
                    ListItemGetter(list, 10),
                    s_2(
                        802480018,
                        OptionListContent(list, sourceId, focusRequester, selectionState, 2),
                        true
                    )
                )
            }
        }
    }
}
