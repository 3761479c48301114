// Stand-in for the UI toolkit (androidx.tv.material3 Button), written for this project: the call form
// whose content is a compiled composable lambda (q1.s_2), handing on to Button.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

@Composable
fun Button(onClick: () -> Unit, modifier: Modifier = Modifier, shape: ButtonShape = ButtonDefaults.shape(), colors: ButtonColors = ButtonDefaults.colors(), content: q1.s_2) =
    Button(onClick = onClick, modifier = modifier, shape = shape, colors = colors) { invokeComposable(content, currentComposer, 0, this) }
