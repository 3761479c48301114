// Stand-in for the UI toolkit (Compose ui Modifier.drawBehind in compiled form, shortened name app.shadow.j_2.d),
// written for this project.
package app.shadow

import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

object j_2 {
    @JvmStatic fun d(modifier: w1.q_2, onDraw: DrawScope.() -> Unit): w1.q_2 = modifier.drawBehind(onDraw)
}
