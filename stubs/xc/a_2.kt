// Stand-in for kotlinx-datetime's internal format structures under their shortened names, written for this
// project: xc.a_2 AppendableFormatStructure (b the formats so far, b(format) appends one), xc.f_2
// ConcatenatedFormatStructure, xc.b_2 AlternativesParsingFormatStructure (formatted by the main format, parsed by
// any), xc.p_2 OptionalFormatStructure (onZero is printed when every field of format is zero).
package xc

/** One piece of a date-time format. */
interface FormatStructure

/** Literal text. */
data class ConstantFormatStructure(val string: String) : FormatStructure

class a_2 {
    private val formats = ArrayList<FormatStructure>()

    val b: List<FormatStructure> get() = formats.toList()

    fun b(format: FormatStructure) {
        // Consecutive literal texts are merged into one, as the library's builder does.
        val last = formats.lastOrNull()
        if (format is ConstantFormatStructure && last is ConstantFormatStructure) {
            formats[formats.lastIndex] = ConstantFormatStructure(last.string + format.string)
        } else {
            formats.add(format)
        }
    }
}

data class f_2(val formats: List<FormatStructure>) : FormatStructure

data class b_2(val mainFormat: f_2, val formats: List<f_2>) : FormatStructure

data class p_2(val onZero: String, val format: f_2) : FormatStructure
