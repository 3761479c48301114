// Stand-in for the UI toolkit's TypefaceHelperMethodsApi28 (renamed), written for this project: hands on to Typeface.create.
package typeface

import android.graphics.Typeface

object TypefaceApi28 {
    @JvmStatic fun create(typeface: Typeface, weight: Int, italic: Boolean): Typeface = Typeface.create(typeface, weight, italic)
}
