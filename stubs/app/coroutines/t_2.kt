// Stand-in for the UI toolkit (Compose foundation bring-into-view, compiled form), written for this project:
// app.coroutines.t_2 is the renamed a0.t_2, the bounds provider a bring-into-view request carries (j0.f_2.B).
package app.coroutines

typealias t_2 = a0.t_2
