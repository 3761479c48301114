/*
 * Handles one input per call in two modes chosen by variant. Variant 0 takes a catalog item index
 * and clears pending flags. It then records the index for key in a map, passes it to a p1_2, asks
 * the view model to load metadata for that item, and finally stores key as the selected key.
 * Variant 1 takes a key event and returns a Boolean. Which of flagState and key is non-null
 * decides how keys and event types map onto the supplied callbacks.
 */
package app.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import g1.i1_2
import g1.p1_2

class SearchKeyHandler private constructor(
    private val variant: Int,
    private val valueState: i1_2<Any?>,
    private val flagState: Any?,
    private val extraAction: Any?,
    private val onLast: Any?,
    private val key: String?,
    private val clearAction: Any?,
    private val focusState: Any?,
    private val textState: Any?,
    private val onSelect: Any?,
    private val onFirst: Any?,
) : (Any?) -> Any? {

    /**
     * Variant 0 stores its arguments under unrelated field names: extraAction holds the
     * SearchViewModel, onLast the map, clearAction the p1_2, focusState the CatalogRow, textState
     * the flag, onSelect the clear state and onFirst the selected key.
     */
    constructor(
        focusFlag: i1_2<Any?>,
        flagState: i1_2<Any?>,
        viewModel: SearchViewModel,
        map: Map<*, *>,
        key: String,
        rowState: p1_2,
        catalogRow: CatalogRow,
        flag: i1_2<Any?>,
        clearState: i1_2<Any?>,
        selectedKey: i1_2<Any?>,
    ) : this(0, focusFlag, flagState, viewModel, map, key, rowState, catalogRow, flag, clearState, selectedKey)

    /**
     * Variant 1. flagState and key are only tested for null, which picks the key-handling mode.
     */
    constructor(
        flagState: Set<*>?,
        textState: Function1<*, *>,
        onSelect: Function0<*>,
        onFirst: Function0<*>,
        extraAction: Function0<*>,
        key: String?,
        onLast: Function1<*, *>,
        clearAction: Function0<*>,
        focusState: Function0<*>,
        valueState: i1_2<Any?>,
    ) : this(1, valueState, flagState, extraAction, onLast, key, clearAction, focusState, textState, onSelect, onFirst)

    override fun invoke(p0: Any?): Any? {
        when (variant) {
            0 -> {
                val itemIdx = (p0 as Number).toInt()
                val vm = extraAction as SearchViewModel
                val flag = textState as i1_2<Any?>
                // Both flags are reset before the selection is recorded. When valueState was true,
                // flagState is set true and focusPending is cleared in the same step.
                if (flag.value as Boolean) {
                    flag.value = false
                }
                if (valueState.value as Boolean) {
                    valueState.value = false
                    (flagState as i1_2<Any?>).value = true
                    vm.focusPending = false
                }
                (onSelect as i1_2<Any?>).value = null
                (onLast as MutableMap<String?, Any?>)[key] = itemIdx
                (clearAction as p1_2).i(itemIdx)
                // getOrNull makes an out-of-range index skip the metadata load instead of
                // throwing.
                val item: MetaPreview? = (focusState as CatalogRow).items.getOrNull(itemIdx)
                if (item != null) {
                    vm.ensureMetaLoaded(item.id, item.apiType)
                }
                (onFirst as i1_2<Any?>).value = key
                return Unit
            }
            else -> {
                val event = (p0 as o2.b_2).a
                val onConfirm = clearAction as Function0<*>
                val onStep = onLast as Function1<Any?, *>
                var handled = false
                val result: Boolean
                // Mode with flagState non-null. A select key (h, r or G) with event type 1 submits
                // the non-null query in valueState through textState; select keys with other types
                // are consumed without action. In type 2, keys f, g and a call onSelect, onFirst
                // and extraAction. In other types those three keys are consumed, and all other
                // keys return false.
                if (flagState != null) {
                    val isSelectKey = o2.a_2.a(o2.d_2.b(event), o2.a_2.h) ||
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.r) ||
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.G)
                    if (isSelectKey && o2.d_2.c(event) == 1) {
                        val query = valueState.value as String?
                        if (query != null) {
                            (textState as Function1<Any?, *>).invoke(query)
                        }
                        handled = true
                    } else if (!isSelectKey) {
                        if (o2.d_2.c(event) == 2) {
                            if (o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.f)) {
                                (onSelect as Function0<*>).invoke()
                                handled = true
                            } else if (o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.g)) {
                                (onFirst as Function0<*>).invoke()
                                handled = true
                            } else if (o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.a)) {
                                (extraAction as Function0<*>).invoke()
                                handled = true
                            }
                        } else if (o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.a) ||
                            o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.f) ||
                            o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.g)
                        ) {
                            handled = true
                        }
                    } else {
                        handled = true
                    }
                    result = handled
                } else if (key != null) {
                    if (o2.a_2.a(o2.d_2.b(event), o2.a_2.h) ||
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.r) ||
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.G)
                    ) {
                        handled = true
                    }
                    if (o2.d_2.c(event) == 2) {
                        val pressedKey = o2.d_2.a(event.keyCode)
                        if (o2.a_2.a(pressedKey, o2.a_2.d)) {
                            onStep.invoke(-1)
                        } else if (o2.a_2.a(pressedKey, o2.a_2.e)) {
                            onStep.invoke(1)
                        } else if (o2.a_2.a(pressedKey, o2.a_2.a)) {
                            onConfirm.invoke()
                        }
                    } else if (handled && o2.d_2.c(event) == 1) {
                        onConfirm.invoke()
                    }
                    result = true
                } else {
                    // Fallback mode: only g with type 2 calls focusState and counts as handled;
                    // every other event returns false.
                    if (o2.d_2.c(event) == 2 && o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.g)) {
                        (focusState as Function0<*>).invoke()
                        handled = true
                    }
                    result = handled
                }
                return result
            }
        }
    }
}
