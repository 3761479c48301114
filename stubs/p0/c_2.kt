// Stand-in for a shortened library class p0.c_2 (the value r0.k_2.a draws, LambdaDispatcher kinds 14-15), written for
// this project: no caller reads a member.
package p0

open class c_2
