package setup

import androidx.compose.foundation.layout.Column
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The first-run setup (compiled form: modifier, composer, changed and default flags last): go on
 * with the app as it is ([onContinue]) or sign in to the app account first ([onSetup]).
 */
@Suppress("UNUSED_PARAMETER")
fun SetupScreen(onContinue: () -> Unit, onSetup: () -> Unit, modifier: Any?, composer: g1.n_2, changed: Int, defaults: Int) {
    androidx.compose.runtime.internal.invokeComposable({
        Column {
            Text(androidx.compose.ui.res.stringResource(R.string.app_name))
            Button(onClick = onContinue) { Text("Continue") }
            Button(onClick = onSetup) { Text("Sign in") }
        }
    }, composer, 0)
}
