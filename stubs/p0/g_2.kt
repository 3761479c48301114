// Stand-in for a shortened library class p0.g_2 (the first argument of r0.k_2.c, ComposableCallback case 18),
// written for this project: no caller reads a member.
package p0

open class g_2
