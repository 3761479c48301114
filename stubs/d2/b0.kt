// Stand-in for the UI toolkit (Jetpack Compose ui-graphics ColorProducer, compiled-form name d2.b0), written
// for this project: a colour given on demand; a() is its invoke, the colour as a raw Long.
package d2

interface b0 {
    fun a(): Long
}
