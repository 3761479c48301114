package app.player

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The addon action row of ComposeScreenLambda2 variant 3 in [modifier]: "Manage addons from your phone"
 * (with [focusRequester]) hands on to [onAddonClick], "Close" to [onSecondaryClick]; pick: those two labels.
 */
class ActionRowContent(
    val focusRequester: b2.z_2, val modifier: w1.q_2, val context: Context, val onAddonClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        invokeComposable({
            Row(modifier) {
                Button(onClick = onAddonClick, modifier = Modifier.focusRequester(focusRequester)) {
                    Text(context.getString(R.string.addon_manage_from_phone_title))
                }
                Button(onClick = onSecondaryClick) { Text(context.getString(R.string.addon_qr_close)) }
            }
        }, composer as g1.n_2, (changed as Number).toInt())
    }
}
