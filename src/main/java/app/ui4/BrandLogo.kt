@file:JvmName("BrandLogoKt")

package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * The app's logo in compiled form (composer and the changed/default masks last), as the sign-in
 * screen calls it: the logo's place, sized by [modifier] and described by [contentDescription]. No
 * logo image is among the app's resources, so the place stays empty; [contentScale], [alpha] and
 * [colorFilter] would apply to that image.
 */
fun BrandLogo(
    modifier: w1.q_2?,
    contentDescription: String?,
    contentScale: Any?,
    alpha: Float,
    colorFilter: Any?,
    composer: SlotComposer,
    changed: Int,
    defaults: Int,
) {
    invokeComposable({
        Box((modifier ?: Modifier).semantics { if (contentDescription != null) this.contentDescription = contentDescription })
    }, composer, changed)
}
