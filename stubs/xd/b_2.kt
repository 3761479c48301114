// Stand-in for the markdown parser's extension element types (shortened name xd.b_2), written for this project:
// b is a kd.y_2 named by its compiled member.
package xd

object b_2 {
    @JvmField val b = kd.y_2("xd.b_2.b")
}
