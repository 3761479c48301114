package app.person

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * An action button of the person page: [label]; a click runs [onClick]. Compiled form (composer
 * and changed flags last), as its restart lambda (app.autoplay.ButtonContentAction) calls it.
 */
fun ActionButton(label: String, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
    invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(label) } }, composer, changed)
}
