// Stand-in for the UI toolkit (Compose ui-unit Constraints members and ConstraintsKt in compiled form, t3.a_2 and
// t3.b_2), written for this project over the packed app.unit.Constraints: a_2 j/h min/max width, i/g min/max height,
// f/e has a fixed width/height; b_2 a builds one (minW, maxW, minH, maxH), f/g constrain a height/width (pick, from
// their use in ClipTimeline's intrinsics), e constrains one Constraints by another.
package t3

object a_2 {
    @JvmStatic fun j(c: Long): Int = app.unit.Constraints.minWidth(c)
    @JvmStatic fun h(c: Long): Int = app.unit.Constraints.maxWidth(c)
    @JvmStatic fun i(c: Long): Int = app.unit.Constraints.minHeight(c)
    @JvmStatic fun g(c: Long): Int = app.unit.Constraints.maxHeight(c)
    @JvmStatic fun f(c: Long): Boolean = j(c) == h(c)
    @JvmStatic fun e(c: Long): Boolean = i(c) == g(c)
}

object b_2 {
    @JvmStatic fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        app.unit.Constraints.copy(minWidth, 0L, maxWidth, minHeight, maxHeight, 0)
    @JvmStatic fun f(height: Int, c: Long): Int = height.coerceIn(a_2.i(c), a_2.g(c))
    @JvmStatic fun g(width: Int, c: Long): Int = width.coerceIn(a_2.j(c), a_2.h(c))
    @JvmStatic fun e(c: Long, other: Long): Long = a(
        a_2.j(other).coerceIn(a_2.j(c), a_2.h(c)), a_2.h(other).coerceIn(a_2.j(c), a_2.h(c)),
        a_2.i(other).coerceIn(a_2.i(c), a_2.g(c)), a_2.g(other).coerceIn(a_2.i(c), a_2.g(c)))
}
