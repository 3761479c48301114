package app.player

/**
 * The detail page's fast-scroll callback (`app.ui.detail.MetaDetailsContent`, kind 27): when fast scrolling starts, a
 * new landing begins: [sequence] counts on and [landing] turns true (the landing, `NextStreamLauncher`, turns it false
 * once focus lands while the sequence holds). The last focused row and column are taken and left unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class FocusRowCallback(
    kind: Int, private val sequence: g1.p1_2, private val landing: g1.i1_2<*>, lastFocusedRow: g1.p1_2,
    lastFocusedColumn: g1.p1_2,
) : Function1<Any?, Any?> {
    override fun invoke(scrolling: Any?): Any? {
        if (scrolling == true) {
            sequence.i(sequence.h() + 1)
            (landing as g1.i1_2<Any?>).value = true
        }
        return Unit
    }
}
