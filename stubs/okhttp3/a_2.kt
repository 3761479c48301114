// Stand-in for the UI toolkit: an R8-merged semantics action lambda (okhttp3.a_2), written for this project. It runs
// the callback it holds and reports the action handled (true), as an accessibility action lambda does; the kind
// only tells the merged copies apart.
package okhttp3

class a_2(private val kind: Int, private val callback: Function0<*>) : () -> Boolean {
    override fun invoke(): Boolean {
        callback()
        return true
    }
}
