package components

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CollectionFolder

/** The card depth local under its plain name ([CardDepthLocals.LocalCardDepthStyle]). */
val LocalCardDepthStyle get() = CardDepthLocals.LocalCardDepthStyle

/** The landscape-posters local under the home's name ([LocalPosterLandscapeMode]). */
val LocalLandscapePosters get() = LocalPosterLandscapeMode

/** True where a screen draws nothing while loading (the home grid's loading branch); off unless provided. */
val LocalHideLoadingOverlay = staticCompositionLocalOf { false }

/** A poster card's glow: none (the card draws no glow), whatever the image. */
@Suppress("UNUSED_PARAMETER")
fun rememberPosterGlow(imageUrl: String?, key: String, enabled: Boolean, composer: g1.n_2?, changed: Int): Any? = null

/** A collection folder card's content: the folder's emoji and title. */
@Suppress("UNUSED_PARAMETER")
class CollectionFolderCardContentLambda(
    shape: Any?, depthStyle: CardDepthStyle, private val folder: CollectionFolder, isFocused: g1.i1_2<Boolean>, kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(listOfNotNull(folder.coverEmoji, folder.title).joinToString(" "))
}

/** A plain poster card's content: its label, if any. */
@Suppress("UNUSED_PARAMETER")
class PosterCardContentLambda(shape: Any?, depthStyle: CardDepthStyle, private val label: String?, kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) { if (label != null) Text(label) }
}
