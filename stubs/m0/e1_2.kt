// Stand-in for R8's outlined helpers under the shortened name m0.e1_2 (code the shrinker moved out of
// the callers), written for this project from what the callers replace:
// x(compositeKeyHash, composer, setCompositeKeyHash, composer, initBlock) is Layout's inlined node update:
//   Updater.set(hash, setter) then Updater.init(block), as the g1.h_2.H / g1.h_2.C calls of other callers;
// h(composer, key, resId, composer, isNode) a replace group around stringResource(resId);
// g(value, prefix, suffix) the string prefix + value + suffix (data class toString);
// q(value, prefix, next) / s(p1, b1, p2, b2, p3) a StringBuilder started with those parts.
package m0

import androidx.compose.runtime.internal.SlotComposer

object e1_2 {
    /** z(focusState, state): the focus state's isFocused written to the state (onFocusChanged { state.value = it.isFocused }). */
    @JvmStatic fun z(focusState: b2.h0_2, state: g1.i1_2<Any?>) { state.value = focusState.isFocused }
    @JvmStatic fun x(compositeKeyHash: Any?, composer: SlotComposer, setter: w2.g_2, composer2: SlotComposer, block: w2.d_2) {
        g1.h_2.H(composer, compositeKeyHash, setter)
        g1.h_2.C(composer2, block)
    }

    @JvmStatic fun h(composer: SlotComposer, key: Int, resId: Int, composer2: SlotComposer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = androidx.compose.ui.res.stringResource(resId)
        composer.end(isNode)
        return text
    }

    /** d(composer, measurePolicy, composer, locals, keyHash): a layout node's measure policy and locals set; gives the key hash on. */
    @JvmStatic fun d(composer: SlotComposer, measurePolicy: Any?, composer2: SlotComposer, locals: Any?, compositeKeyHash: Any?): Any? {
        g1.h_2.H(composer, measurePolicy, w2.i_2.f)
        g1.h_2.H(composer2, locals, w2.i_2.e)
        return compositeKeyHash
    }

    /** A(composer, keyHash, composer, composer, modifier): the node's key hash, init block and modifier set. */
    @JvmStatic fun A(composer: SlotComposer, compositeKeyHash: Any?, composer2: SlotComposer, composer3: SlotComposer, modifier: Any?) {
        g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
        g1.h_2.C(composer2, w2.i_2.h)
        g1.h_2.H(composer3, modifier, w2.i_2.d)
    }

    /** n(modifier, gap, composer, resId, composer): Spacer(modifier.height(gap)), then stringResource(resId). */
    @JvmStatic fun n(modifier: w1.q_2, gap: Any, composer: SlotComposer, resId: Int, composer2: SlotComposer): String =
        kotlinx.coroutines.a_2.e(modifier, gap, composer, resId, composer2)

    /** i: the same string-resource group as h (another outlined copy). */
    @JvmStatic fun i(composer: SlotComposer, key: Int, resId: Int, composer2: SlotComposer, isNode: Boolean): String =
        h(composer, key, resId, composer2, isNode)

    /** y(delta, state): state.intValue += delta. */
    @JvmStatic fun y(delta: Int, state: g1.MutableIntState) { state.setIntValue(state.getIntValue() + delta) }

    /** u(composer): a new map remembered in the current slot (remember { mutableMapOf() }). */
    @JvmStatic fun u(composer: SlotComposer): MutableMap<Any?, Any?> {
        val map = LinkedHashMap<Any?, Any?>()
        composer.updateRememberedValue(map)
        return map
    }

    @JvmStatic fun g(value: Long, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic fun q(value: Long, prefix: String, next: String): StringBuilder = StringBuilder(prefix).append(value).append(next)

    @JvmStatic fun s(p1: String, b1: Boolean, p2: String, b2: Boolean, p3: String): StringBuilder =
        StringBuilder(p1).append(b1).append(p2).append(b2).append(p3)
}
