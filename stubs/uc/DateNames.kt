// Stand-in for kotlinx-datetime's LocalDate (uc.p_2, c is the java.time date), DateTimeUnit.DayBased (uc.f_2,
// b is its day count) and LocalDate's supported epoch day bounds (uc.q_2, a the lowest, b the highest) under
// their compiled-form names, written for this project.
package uc

class p_2(@JvmField val c: java.time.LocalDate) {
    override fun equals(other: Any?): Boolean = other is p_2 && other.c == c
    override fun hashCode(): Int = c.hashCode()
    override fun toString(): String = c.toString()
}

class f_2(@JvmField val b: Int) {
    override fun toString(): String = if (b % 7 == 0) unit(b / 7, "WEEK") else unit(b, "DAY")

    private fun unit(value: Int, name: String) = if (value == 1) name else "$value-$name"
}

object q_2 {
    @JvmField val a: Long = java.time.LocalDate.MIN.toEpochDay()
    @JvmField val b: Long = java.time.LocalDate.MAX.toEpochDay()
}
