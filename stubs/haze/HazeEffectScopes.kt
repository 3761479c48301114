// Stand-in for the haze library (dev.chrisbanes.haze) under its shortened names, written for this project:
// i_2 is the effect scope as compiled callers set it (a1 blurRadius in dp, e1 noiseFactor, b1 style);
// m_2 is HazeStyle (all values unspecified by default). Nothing is drawn; the scope keeps the values.
package haze

/** HazeStyle: the look of an effect; every value left at its default means "take the scope's own". */
class m_2(
    val blurRadius: Float = Float.NaN,
    val noiseFactor: Float = -1f,
)

/** HazeEffectScope as compiled callers use it. */
interface i_2 {
    var blurRadius: Float
    var noiseFactor: Float
    var style: m_2
    fun a1(blurRadius: Float) { this.blurRadius = blurRadius }
    fun e1(noiseFactor: Float) { this.noiseFactor = noiseFactor }
    fun b1(style: m_2) { this.style = style }
}
