package branding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** The app's logo in source form, as the sidebar calls it: hands on to the compiled `app.ui4.BrandLogo`. */
@Composable
fun BrandLogo(modifier: Modifier, contentDescription: String?, alpha: Float = 1f) =
    app.ui4.BrandLogo(modifier, contentDescription, null, alpha, null, currentComposer, 0, 0)
