// Stand-in for androidx.core's API 30 soft-keyboard controller impl: it keeps the view it acts for.
package input

class ViewDispatcher(view: android.view.View?, @JvmField val kind: Int) { @JvmField var view: android.view.View? = view }
