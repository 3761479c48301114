// Stand-in for the UI toolkit (material3 Surface and its parameters, compiled-form names), written for this project:
// d1.l a colour pair (a container, b content), d1.m_2 surface parameters (a the shadow elevation in dp) and
// d1.x1_2.a the surface: it shows its content in the shape; colours, elevation and border are passed and unused.
package d1

class l(@JvmField val a: Long, @JvmField val b: Long)

class m_2(@JvmField val a: Float)

object x1_2 {
    @androidx.compose.runtime.Composable
    fun a(modifier: w1.q_2, shape: d2.y0_2, color: Long, contentColor: Long, shadowElevation: Float, border: Any?,
          content: @androidx.compose.runtime.Composable () -> Unit) {
        androidx.tv.material3.Surface(modifier = modifier, shape = shape) { content() }
    }
}
