// Stand-in for the UI toolkit: the R8-merged holder a.b_2, written for this project. n(text) is the app's
// text-direction rule as the compiled-form TextStyle callers pass it (the TextDirection's Int value); it hands on
// to text.textDirectionFor.
package a

import text.textDirectionFor

object b_2 {
    @JvmStatic fun n(text: String?): Int = textDirectionFor(text).value
}
