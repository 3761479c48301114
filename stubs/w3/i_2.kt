// Stand-in for shortened UI-toolkit classes: w3.i_2, whose part c takes a delay by b(ms) (DelayedAction's last kind;
// the delay is kept), and w3.k_2 below.
package w3

class i_2 {
    val c = DelaySink()
}

class DelaySink {
    var delayMillis = 0L
    fun b(ms: Long) {
        delayMillis = ms
    }
}

/** The compiled Dialog's restart lambda (w3.k_2): runs ShowDialog again with its arguments. */
class k_2(
    private val onDismissRequest: () -> Unit,
    private val properties: x3.y_2?,
    private val content: q1.s_2,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        app.ui.support.AppHelpers.ShowDialog(onDismissRequest, properties, content, composer as g1.n_2, g1.h_2.M(changed or 1), defaults)
        return Unit
    }
}
