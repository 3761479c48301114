// Stand-in for a shortened library class t0.d_2 (the second argument of r0.k_2.c, ComposableCallback case 18),
// written for this project: no caller reads a member.
package t0

open class d_2
