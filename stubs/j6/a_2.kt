// Stand-in for coil-compose (coil3.compose's internal AsyncImageState, shortened name j6.a_2), written for
// this project: the state coil's internal AsyncImage (h0.r_2.a) composes from. Only the model is kept;
// nothing is fetched here (see coil3/compose/AsyncImage.kt).
package j6

class a_2(@JvmField val model: Any?)
