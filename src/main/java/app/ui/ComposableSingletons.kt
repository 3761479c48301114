package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import androidx.tv.material3.Icon

/**
 * The edge indicators [ThemeSliders] fades in while its scroll state reports more content on that
 * side: an arrow pointing to that side. Also the opacity dialog's button labels.
 */
object ComposableSingletons {
    val startIndicator: @Composable AnimatedVisibilityScope.() -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null) }
    val endIndicator: @Composable AnimatedVisibilityScope.() -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }
    val topIndicator: @Composable AnimatedVisibilityScope.() -> Unit = { Icon(Icons.Filled.KeyboardArrowUp, null) }
    val bottomIndicator: @Composable AnimatedVisibilityScope.() -> Unit = { Icon(Icons.Filled.KeyboardArrowDown, null) }

    // The opacity dialog's button labels (OpacityDialogContent): minus, plus, Reset and Save.
    val decreaseContent: @Composable BoxScope.() -> Unit = { Text("\u2212") }
    val increaseContent: @Composable BoxScope.() -> Unit = { Text("+") }
    val resetContent: @Composable BoxScope.() -> Unit = { Text(stringResource(R.string.subtitle_style_reset)) }
    val confirmContent: @Composable BoxScope.() -> Unit = { Text(stringResource(R.string.action_save)) }
}
