// Stand-in for the markdown renderer's shortened ja.d0_2(kind), written for this project: the default text-size
// animation, a Function1 handing back the value it is given (the stand-in animates nothing).
package ja

class d0_2(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}
