package onboarding

import androidx.compose.foundation.layout.Column
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * Shown in Essential mode while no catalog is installed (compiled form: modifier, composer and
 * changed flags last): the app needs addons before home has rows; [onContinue] goes on.
 */
@Suppress("UNUSED_PARAMETER")
fun OnboardingScreen(onContinue: () -> Unit, modifier: Any?, composer: g1.n_2, changed: Int) {
    androidx.compose.runtime.internal.invokeComposable({
        Column {
            Text("No catalogs yet")
            Button(onClick = onContinue) { Text("Continue") }
        }
    }, composer, 0)
}
