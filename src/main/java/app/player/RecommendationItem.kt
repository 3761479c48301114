package app.player

import kotlin.jvm.internal.Ref

/** Kind 4: the observed block of a RefreshController: runs [block] and marks [ran] (the caller refreshes then). */
class RecommendationItem(val ran: Ref.BooleanRef, val block: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        block()
        ran.element = true
    }
}
