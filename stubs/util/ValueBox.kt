// Stand-in for a holder of the SVG library's render options (the parsed CSS) under the name
// app.player.DispatchThunk uses, written for this project: [kind] names what it holds.
package util

class ValueBox(val kind: Int) {
    var value: Any? = null
}
