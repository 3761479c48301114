package app.focus

/** Whether the shared [requester] goes on the item at [index]: there is one and that item is the focused one. */
class FocusTargetCheck(private val focusedIndex: g1.p1_2, private val requester: b2.z_2?, private val index: Int) : () -> Boolean {
    override fun invoke(): Boolean = requester != null && focusedIndex.intValue == index
}
