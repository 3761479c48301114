// Stand-in for the UI toolkit (a shortened material type, ya.l6_2), written for this project:
// app.compose.LazyStateReader reads a state's value as one and returns its field j; no file makes one.
package ya

class l6_2(@JvmField val j: Any?)
