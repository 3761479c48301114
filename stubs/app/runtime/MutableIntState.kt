// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime

/** MutableIntState under the name (app.runtime) some compiled files make with new; what mutableIntStateOf makes. */
open class MutableIntState(value: Int) : g1.p1_2(value)
