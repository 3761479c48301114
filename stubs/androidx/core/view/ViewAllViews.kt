// Stand-in for androidx core-ktx View.allViews (core-ktx 1.5+; the class path serves core-ktx 1.2.0, which lacks
// it), written for this project: the view itself, then every descendant depth first.
@file:JvmName("ViewAllViewsKt")
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val View.allViews: Sequence<View>
    get() = sequence {
        yield(this@allViews)
        val group = this@allViews as? ViewGroup ?: return@sequence
        for (index in 0 until group.childCount) yieldAll(group.getChildAt(index).allViews)
    }
