package app.home3

/** Whether a poster row can hold focus: it has items. */
fun hasFocusState(row: RowEntry): Boolean = row.items.isNotEmpty()

/** A poster row's focus-restore fallback: the requester of the item key [restoreState] holds, else the default. */
class RowFocusFallback(
    private val restoreState: g1.d3_2<*>,
    private val itemFocusRequesters: Map<*, *>,
    @Suppress("unused") private val kind: Int,
) : () -> b2.z_2 {
    override fun invoke(): b2.z_2 = itemFocusRequesters[restoreState.value] as? b2.z_2 ?: b2.z_2.b
}
