// Stand-in for the UI toolkit (a shortened foundation holder, x0.j0_2), written for this project:
// app.compose.LazyStateReader reads its field a only to have the holder initialised and uses no value of it.
package x0

object j0_2 {
    @JvmField
    val a: w.m_2? = null
}
