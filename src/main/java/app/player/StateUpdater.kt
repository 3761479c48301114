/*
 * Routes one untyped argument to a typed handler chosen by the kind code fixed at construction,
 * and nearly every handler writes into the shared `$state` holder. Some handlers store the
 * argument unchanged. Others store true whatever the argument is, store an item's name, or store a
 * string only when it is short enough. Kinds that take an h0_2 cast it to i0_2, then either store
 * its a() result or pass it with `$state` to StringResources.updateState.
 */
package app.player

import app.dispatch2.StringResources
import app.ui4.AvatarKind
import b2.h0_2
import b2.i0_2
import b2.s_2
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.MetaCastMember
import g1.i1_2
import u2.a0_2

public final class StateUpdater(
    // Selects which update this callback applies to the state.
    public val kind: Int,
    public val `$state`: i1_2<Any?>,
) : Function1<Any?, Unit> {
    /**
     * Every cast is unchecked, so an argument of the wrong type for the kind throws. Any kind
     * above 28 or below 0 reaches the AvatarCatalogItem? branch, which is the only branch that
     * accepts null.
     */
    public override fun invoke(`p0`: Any?) {
        when (kind) {
            0 -> invoke(`p0` as Int)
            1 -> applyFocusValue(`p0` as h0_2)
            2 -> updateFocusState(`p0` as h0_2)
            3 -> applyFocusValue(`p0` as h0_2)
            4 -> invoke(`p0` as MetaCastMember)
            5 -> updateFocusState(`p0` as h0_2)
            6 -> invoke(`p0` as Boolean)
            7 -> invoke(`p0` as a0_2)
            8 -> updateFocusState(`p0` as h0_2)
            9 -> updateFocusState(`p0` as h0_2)
            10 -> updateFocusState(`p0` as h0_2)
            11 -> invoke(`p0` as AsyncImagePainter.State.Error)
            12 -> invoke(`p0` as Boolean)
            13 -> invoke(`p0` as s_2)
            14 -> invoke(`p0` as Boolean)
            15 -> updateFocusState(`p0` as h0_2)
            16 -> applyFocusValue(`p0` as h0_2)
            17 -> applyFocusValue(`p0` as h0_2)
            18 -> updateFocusState(`p0` as h0_2)
            19 -> updateFocusState(`p0` as h0_2)
            20 -> updateFocusState(`p0` as h0_2)
            21 -> updateFocusState(`p0` as h0_2)
            22 -> invoke(`p0` as String)
            23 -> updateFocusState(`p0` as h0_2)
            24 -> updateFocusState(`p0` as h0_2)
            25 -> updateFocusState(`p0` as h0_2)
            26 -> updateFocusState(`p0` as h0_2)
            27 -> setIfWithinLimit(`p0` as String)
            28 -> invoke(`p0` as AvatarKind)
            else -> invoke(`p0` as AvatarCatalogItem?)
        }
    }

    public fun invoke(it: Int) {
        `$state`.value = it
    }

    public fun updateFocusState(it: h0_2) {
        StringResources.updateState(it as i0_2, `$state`)
    }

    public fun applyFocusValue(it: h0_2) {
        `$state`.value = (it as i0_2).a()
    }

    public fun invoke(it: MetaCastMember) {
        `$state`.value = it
    }

    public fun invoke(it: AvatarKind) {
        `$state`.value = it
    }

    public fun invoke(it: String) {
        `$state`.value = it
    }

    /**
     * Strings longer than 20 characters are dropped and the old value stays. For example, a
     * 21-character string leaves the state unchanged, while a 20-character or empty string is
     * stored.
     */
    public fun setIfWithinLimit(it: String) {
        if (it.length <= 20) {
            `$state`.value = it
        }
    }

    public fun invoke(`p0`: Boolean) {
        `$state`.value = `p0`
    }

    /**
     * The a0_2 argument is ignored; receiving one at all sets the state to true.
     */
    public fun invoke(it: a0_2) {
        `$state`.value = true
    }

    /**
     * Passes c() whether BadgeAction.stateOf reads 0 from `$state`, so the result depends on the
     * current state and not on the receiver.
     */
    public fun invoke(`$this$focusProperties`: s_2) {
        `$this$focusProperties`.c(BadgeAction.stateOf(`$state`) == 0)
    }

    public fun invoke(it: AsyncImagePainter.State.Error) {
        `$state`.value = true
    }

    /**
     * Stores null when the item itself is null.
     */
    public fun invoke(`$this$onSuccess`: AvatarCatalogItem?) {
        `$state`.value = `$this$onSuccess`?.name
    }
}
