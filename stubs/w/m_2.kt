// Stand-in for the UI toolkit (a shortened animation-core type, w.m_2), written for this project: the type of
// x0.j0_2.a; no file calls a member of it, so it declares none.
package w

interface m_2
