// Stand-in for the haze library's effect node state (written for this project): the values the blur's render
// effect is built from, the holder that keeps the effect, and the library's effect cache. Nothing is drawn.
package haze

class HazeEffectNode {
    var dirtyFlags: Int = 0
    var blurRadius: Float = 0f
    var noiseFactor: Float = 0f
    var inputScale: Float = 1f
    var tints: List<Any?> = emptyList()
    var contentSize: Long = 0L
    var contentOffset: Long = 0L
    var progressive: Any? = null
    var alpha: Float = 1f
}

class HazeEffectHolder(val node: HazeEffectNode) {
    var renderEffect: Any? = null
}

data class HazeEffectParams(
    val blurRadius: Float, val noiseFactor: Float, val inputScale: Float, val contentSize: Long, val contentOffset: Long,
    val tints: List<Any?>, val tintAlpha: Float, val mask: Any?, val tileMode: Int,
)

val renderEffectCache: Lazy<MutableMap<HazeEffectParams, Any>> = lazy { HashMap() }

fun resolveInputScale(node: HazeEffectNode): Float = node.inputScale
fun resolveBlurRadius(node: HazeEffectNode): Float = node.blurRadius
fun resolveNoiseFactor(node: HazeEffectNode): Float = node.noiseFactor
fun resolveTints(node: HazeEffectNode): List<Any?> = node.tints
