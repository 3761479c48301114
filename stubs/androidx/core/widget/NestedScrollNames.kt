// Stand-in for androidx.core NestedScrollView's shortened members that DelegateHolder's fling target calls: k is
// fling, l its scroller (a private field, read by reflection), and the package-private vertical scroll factor.
package androidx.core.widget

import android.widget.OverScroller

fun NestedScrollView.k(velocityY: Int) = fling(velocityY)

val NestedScrollView.l: OverScroller
    get() = NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(this) as OverScroller

val NestedScrollView.verticalScrollFactorCompat: Float
    get() = NestedScrollView::class.java.getDeclaredMethod("getVerticalScrollFactorCompat").apply { isAccessible = true }.invoke(this) as Float
