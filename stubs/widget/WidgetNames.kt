// Stand-in for appcompat's widget names under the renamed package widget: AppCompatTextView's super-call helpers
// (handing on to TextView), the menu hover listener and the page scroll callbacks.
package widget

import android.content.Context
import android.view.MenuItem
import android.view.textclassifier.TextClassifier
import android.widget.TextView
import menuview.MenuEntry
import menuview.MenuModel

interface HoverListener {
    fun onItemHoverEnter(menu: MenuModel, item: MenuEntry)
    fun onItemHoverExit(menu: MenuModel, item: MenuItem)
}

interface ScrollCallbacks {
    fun onScrollStateChanged(state: Int)
    fun onScrolled(position: Int, offset: Float)
    fun onPageSelected(position: Int)
}

open class CompatTextView(context: Context) : TextView(context) {
    /**
     * Each helper calls the TextView member on the view virtually, so an override in a subclass of
     * CompatTextView runs, unlike appcompat's super-call helpers, which reach TextView's own
     * implementation.
     */
    companion object {
        @JvmStatic fun superGetTextClassifier(view: CompatTextView): TextClassifier? = view.textClassifier
        @JvmStatic fun superSetTextClassifier(view: CompatTextView, classifier: TextClassifier?) { view.setTextClassifier(classifier) }
        @JvmStatic fun superSetAutoSizeUniform(view: CompatTextView, min: Int, max: Int, step: Int, unit: Int) =
            view.setAutoSizeTextTypeUniformWithConfiguration(min, max, step, unit)
        @JvmStatic fun superSetAutoSizePresets(view: CompatTextView, sizes: IntArray?, unit: Int) =
            view.setAutoSizeTextTypeUniformWithPresetSizes(sizes ?: IntArray(0), unit)
        @JvmStatic fun superSetAutoSizeDefaults(view: CompatTextView, type: Int) = view.setAutoSizeTextTypeWithDefaults(type)
        @JvmStatic fun superGetAutoSizeMaxTextSize(view: CompatTextView): Int = view.autoSizeMaxTextSize
        @JvmStatic fun superGetAutoSizeMinTextSize(view: CompatTextView): Int = view.autoSizeMinTextSize
        @JvmStatic fun superGetAutoSizeStepGranularity(view: CompatTextView): Int = view.autoSizeStepGranularity
        @JvmStatic fun superGetAutoSizeTextAvailableSizes(view: CompatTextView): IntArray? = view.autoSizeTextAvailableSizes
        @JvmStatic fun superGetAutoSizeTextType(view: CompatTextView): Int = view.autoSizeTextType
    }
}
