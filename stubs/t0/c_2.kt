// Stand-in for the UI toolkit (a Compose holder of composable content, shortened name t0.c_2), written for this
// project: a is the content it holds; AppHelpers.OverlayContainer provides one through a composition local.
package t0

class c_2(@JvmField val a: q1.s_2)
