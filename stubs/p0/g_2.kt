// Stand-in for shortened UI toolkit classes (p0.g_2, p0.c_2), written for this project: the target and the value
// r0.k_2.a draws (LambdaDispatcher kinds 14-15); no caller reads a member of them.
package p0

open class g_2
open class c_2
