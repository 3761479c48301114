// Stand-in for recyclerview's scrollbar helper types under compiled-form names, written for this project (the
// library is not in the build): b0 OrientationHelper (b decorated end, e decorated start, k start after
// padding, l total space), d1_2 RecyclerView.State (b item count), q0_2 LayoutManager (v child count,
// E(view) the view's adapter position).
package androidx.recyclerview.widget

interface b0 {
    fun b(view: android.view.View): Int
    fun e(view: android.view.View): Int
    fun k(): Int
    fun l(): Int
}

interface d1_2 {
    fun b(): Int
}

abstract class q0_2 {
    abstract fun v(): Int
    companion object {
        @JvmStatic fun E(view: android.view.View): Int = (view.layoutParams as? Position)?.position ?: -1
    }
    /** The adapter position a laid-out child's layout params hold. */
    interface Position { val position: Int }
}
