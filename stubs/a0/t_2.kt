// Stand-in for the UI toolkit (Jetpack Compose foundation, compiled-form name), written for this project:
// a0.t_2 is the bounds provider a bring-into-view request carries (j0.f_2.B).
package a0

interface t_2
