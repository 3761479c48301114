// Stand-in for a shortened library helper (p8.b1), written for this project: h(state) is what
// app.compose.LazyStateReader compares with its thresholds, the state's value as a float.
package p8

object b1 {
    @JvmStatic
    fun h(state: g1.d3_2<*>): Float = (state.getValue() as Number).toFloat()
}
