package components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui4.CardDepthModifiers
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/** The card depth effect under the name the detail cards import; the same as app.ui4's cardDepth. */
fun Modifier.cardDepth(shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, fallbackAlpha: Float): Modifier =
    CardDepthModifiers.applyStyledCardDepth(this, shape, surface, style, fallbackAlpha)
