// Stand-in for the UI toolkit (Jetpack Compose ui platform composition locals, compiled-form names),
// written for this project. x2.l1_2 holds the locals under the names the compiled-form callers read:
// h LocalDensity, i LocalFocusManager, n LocalLayoutDirection, q LocalSoftwareKeyboardController, t LocalViewConfiguration
// (the same locals as androidx.compose.ui.platform's, so providers reach both forms). x2.m2_2 is the type the
// callers declare the keyboard controller with, x2.m1_2 the one they call (a hide, b show); androidx
// SoftwareKeyboardController implements both.
package x2

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

object l1_2 {
    @JvmField val h = LocalDensity
    @JvmField val i = LocalFocusManager
    @JvmField val n = LocalLayoutDirection
    @JvmField val q = LocalSoftwareKeyboardController
    @JvmField val t = androidx.compose.ui.platform.LocalViewConfiguration
}

/** SoftwareKeyboardController under its compiled-form name. */
interface m2_2

/** The keyboard controller the callers call: a hide, b show. */
interface m1_2 {
    fun a()
    fun b()
}
