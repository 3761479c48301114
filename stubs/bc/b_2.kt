// Stand-in for the markdown renderer's block-quote bar drawer (shortened name bc.b_2), written for this project:
// the drawBehind block with the bar's thickness, padding and colour; the stand-in draws nothing.
package bc

class b_2(@JvmField val thickness: Float, @JvmField val padding: Any?, @JvmField val color: Long) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}
