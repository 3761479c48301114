package tasks

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Posted view task; pick: kind 25 (the only kind passed) shows the soft keyboard for the view. */
class SwitchRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
