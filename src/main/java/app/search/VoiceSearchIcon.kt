/*
 * Composes the microphone icon for voice search, with a localized content description and no extra
 * modifier. Its tint is the fixed colour when tintFixed is set, and otherwise the text colour
 * provided by LocalTidyAppColors.
 */
package app.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.design.tokens.LocalTidyAppColors
import app.support.getStringResource
import com.sysalin.livetv.R

class VoiceSearchIcon(
    private val tintFixed: Boolean,
    private val fixedTint: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val imageVector = Icons.Filled.Mic
        val contentDescription = getStringResource(R.string.cd_voice_search)
        val composerWithCompositionLocal = if (tintFixed) fixedTint else LocalTidyAppColors.current.text
        d1.g0_2.b(
            imageVector,
            contentDescription,
            Modifier,
            composerWithCompositionLocal
        )
    }
}
