package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberKeyed
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

// The poster card's pieces (PosterCardContent), in compiled form where it calls them so.

/** The card's clip and depth modifier: the build's cardDepth. */
object ClickableModifiers {
    @JvmStatic fun clip(modifier: w1.q_2, shape: l0.f_2, surface: CardDepthSurface, style: CardDepthStyle, fallbackAlpha: Float): Modifier =
        (modifier as Modifier).cardDepth(shape, surface, style, fallbackAlpha)
}

/** The placeholder shimmer's offset (0 to 1) across the card, remembered under its key. */
object PlaceholderShimmer {
    @JvmStatic fun rememberShimmerOffset(key: String, composer: g1.n_2): g1.d3_2<*> =
        rememberKeyed(composer as SlotComposer, key.hashCode(), arrayOf(key)) { mutableStateOf(0f) } as g1.d3_2<*>
}

/** Draws the placeholder's base colour with a lighter band at the shimmer's offset. */
class PlaceholderShimmerDraw(private val base: d2.a0_2, private val offset: g1.d3_2<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val draw = scope as w2.l0_2
        val base = Color(base.value)
        draw.drawRect(base)
        val x = (offset.value as Number).toFloat() * draw.size.width
        draw.drawRect(Brush.horizontalGradient(listOf(base, Color.White.copy(alpha = 0.12f), base), x - 100f, x + 100f))
        draw.a()
    }
}

/** The poster card's boolean states. */
object PosterCardStates {
    @JvmStatic fun isSet(state: g1.i1_2<*>): Boolean = state.value == true
}

/** The card's corner indicator (pick: a small accent dot), [size] 10 by default. */
object CornerIndicator {
    @JvmStatic fun Content(modifier: w1.q_2?, size: Float, unused: Float, composer: g1.n_2, changed: Int, defaults: Int) {
        val side = if (defaults and 2 != 0) 10f else size
        invokeComposable({
            Box(((modifier ?: Modifier) as Modifier).size(side.dp).background(Color(0xFFE50914), CircleShape))
        }, composer as SlotComposer, changed)
    }
}

/** The card's title text in [style] and [color]; bold (pick) when [emphasized]. */
object PosterTitle {
    @JvmStatic fun Text(text: String, emphasized: Boolean, style: TextStyle, modifier: w1.q_2?, color: Long, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({
            androidx.compose.material3.Text(text, (modifier ?: Modifier) as Modifier, color = Color(color), maxLines = 2,
                style = if (emphasized) style.copy(fontWeight = FontWeight.Bold) else style)
        }, composer as SlotComposer, changed)
    }
}
