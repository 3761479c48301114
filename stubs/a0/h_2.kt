// Stand-in for the UI toolkit (Jetpack Compose foundation LocalIndication, compiled-form name a0.h_2.a),
// written for this project: the composition local that carries the Indication clickable and focusable
// content shows. Nothing is drawn here, so the provided value is only carried to whoever reads it.
package a0

import androidx.compose.foundation.Indication
import androidx.compose.runtime.staticCompositionLocalOf

object h_2 {
    @JvmField
    val a = staticCompositionLocalOf<Indication?> { null }
}
