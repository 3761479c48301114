// Stand-in for the UI toolkit (Compose ui-graphics BlendModeColorFilter under the renamed package app.graphics),
// written for this project: ColorFilterOp(color, blendMode) is the colour filter of a raw colour Long and a blend
// mode ordinal, as the compiled callers build it (ColorFilter.tint).
package app.graphics

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter

typealias ColorFilterOp = ColorFilter

fun ColorFilterOp(color: Long, blendMode: Int): ColorFilterOp = ColorFilter.tint(d2.a0_2(color), BlendMode.entries[blendMode])
