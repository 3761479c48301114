// Stand-in for activity-compose's BackHandler pieces under compiled-form names, written for this project:
// d.b_2 is a handler's info (its dispatcher owner a and call-site key b), d.g_2 the handler, an
// OnBackPressedCallback running its onBack (b), and d.c_2 kind 0 the effect that sets it enabled.
package d

class b_2(@JvmField val a: Any, @JvmField val b: Long)

class g_2(@JvmField val a: b_2) : androidx.activity.OnBackPressedCallback(true) {
    @JvmField var b: () -> Unit = {}
    override fun handleOnBackPressed() = b()
}

class c_2(private val handler: g_2, private val enabled: Boolean, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind == 0) handler.isEnabled = enabled
    }
}
