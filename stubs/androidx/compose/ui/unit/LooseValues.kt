// Stand-in for the UI toolkit, written for this project. In the compiled form a Dp is a raw Float and a
// Color a raw Long (value classes); Kotlin callers of the compiled-form stand-ins sometimes pass the boxed
// Dp (t3.f_2), Color (d2.a0_2) or a plain Int. The "Any" overloads of those stand-ins take either and
// read the raw value with these two helpers.
package androidx.compose.ui.unit

/** The raw dp value of a Float, a Number or a Dp. */
fun looseDp(value: Any?): Float = when (value) {
    is Float -> value
    is t3.f_2 -> value.value
    is Number -> value.toFloat()
    else -> Float.NaN
}

/** The raw colour of a Long, a Number or a Color. */
fun looseColor(value: Any?): Long = when (value) {
    is Long -> value
    is d2.a0_2 -> value.value
    is Number -> value.toLong()
    else -> 16L
}
