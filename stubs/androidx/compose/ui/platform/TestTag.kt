// Stand-in for the UI toolkit (Jetpack Compose ui platform testTag), written for this project.
package androidx.compose.ui.platform

import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.Modifier

fun Modifier.testTag(tag: String): w1.ModifierChain = this then InspectableModifier("testTag", listOf(tag))
