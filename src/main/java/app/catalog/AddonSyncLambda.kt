package app.catalog

import g1.MutableState

/** A rail's focus request was taken (EntityRailItemContent): [focused] is set, so no later rail asks again. */
class AddonSyncLambda(private val focused: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        focused.value = true
    }
}
