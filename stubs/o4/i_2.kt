// Stand-in for AndroidX core's TextViewCompat action mode callback wrapper (compiled-form name o4.i_2), written for
// this project: it wraps the text view's callback a and hands every call on to it.
package o4

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

class i_2(@JvmField val a: ActionMode.Callback, @JvmField val b: TextView) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = a.onCreateActionMode(mode, menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = a.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = a.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) = a.onDestroyActionMode(mode)
}
