// Stand-in for shortened UI toolkit node classes, written for this project with the fields their one caller
// (app.player.ActionLambda2 kind 15, a node update) reads and writes: r_2.a the anchor view (its x and y), b_2 the
// element of that form; u_2 the node it updates (c-i the values it copies in).
package v0

open class r_2 {
    @JvmField var a: android.view.View? = null
}

class b_2 : r_2()

class u_2 {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null
}
