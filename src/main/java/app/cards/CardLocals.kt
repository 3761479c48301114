package app.cards

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.HomeLayout

/** The card style of the stored home layout, provided by the root UI. */
val LocalCardStyle = staticCompositionLocalOf { HomeLayout.MODERN }

/** True where cards are shown as a settings preview rather than in a real row. */
val LocalCardPreviewMode = staticCompositionLocalOf { false }
