// Stand-in for the UI toolkit (androidx.tv.material3 in compiled form under the renamed package tvmaterial),
// written for this project: Texts.show is Text(text, modifier, color, fontSize, fontStyle, fontWeight,
// letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
// composer, changed, changed1, default) — x5.i2_2.b, the same Text.
package tvmaterial

import androidx.compose.runtime.internal.SlotComposer

object Texts {
    @JvmStatic fun show(text: String?, modifier: w1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
                        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        onTextLayout: Any?, style: h3.t0_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) =
        x5.i2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration, lineHeight, overflow, softWrap,
            maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
}
