// Stand-in for the UI toolkit (Jetpack Compose ui PathBuilder, under the shortened name io.sentry.d2_2 the
// app's icon code uses), written for this project. Its methods in the real class's alphabetical order:
// e close, f curveTo, g curveToRelative, k horizontalLineTo, l horizontalLineToRelative, m lineTo,
// n lineToRelative, o moveTo, q reflectiveCurveTo, r reflectiveCurveToRelative, s verticalLineTo,
// t verticalLineToRelative; b the path nodes (handed to j2.d_2.a). The constructor's int is not used.
package io.sentry

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class d2_2(kind: Int) {
    private val path = PathBuilder()
    @JvmField val b: List<PathNode> = path.nodes

    fun e() { path.close() }
    fun f(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }
    fun g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }
    fun k(x: Float) { path.horizontalLineTo(x) }
    fun l(dx: Float) { path.horizontalLineToRelative(dx) }
    fun m(x: Float, y: Float) { path.lineTo(x, y) }
    fun n(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun o(x: Float, y: Float) { path.moveTo(x, y) }
    fun q(x1: Float, y1: Float, x2: Float, y2: Float) { path.reflectiveCurveTo(x1, y1, x2, y2) }
    fun r(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun s(y: Float) { path.verticalLineTo(y) }
    fun t(dy: Float) { path.verticalLineToRelative(dy) }
}
