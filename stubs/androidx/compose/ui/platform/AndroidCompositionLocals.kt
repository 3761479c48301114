// Stand-in for the UI toolkit (Jetpack Compose ui platform locals), written for this project.
// The Android locals read the host the activity's setContent attached (AndroidUiHost); the compiled-
// form callers read LocalContext as AndroidCompositionLocals_androidKt.b and LocalView as .f.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.hostCompositionLocalOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The activity (and its root view) a composition runs in; set by setContent. */
object AndroidUiHost {
    @JvmStatic var context: Context? = null
    @JvmStatic var view: View? = null

    @JvmStatic
    fun attach(context: Context, view: View? = null) {
        this.context = context
        this.view = view ?: (context as? android.app.Activity)?.window?.decorView ?: View(context)
    }

    fun requireContext(): Context = context ?: error("no host: call AndroidUiHost.attach(activity) in setContent")

    /** The host of the running composition (the activity given to setContent), else the attached one. */
    fun hostContext(host: Any?): Context = host as? Context ?: requireContext()
}

val LocalContext = hostCompositionLocalOf<Context> { AndroidUiHost.hostContext(it) }
val LocalConfiguration = hostCompositionLocalOf<Configuration> { AndroidUiHost.hostContext(it).resources.configuration }
val LocalResources = hostCompositionLocalOf<Resources> { AndroidUiHost.hostContext(it).resources }
val LocalView = hostCompositionLocalOf<View> { host ->
    (host as? android.app.Activity)?.window?.decorView ?: AndroidUiHost.view ?: View(AndroidUiHost.hostContext(host)).also { AndroidUiHost.view = it }
}
/** One local with androidx.lifecycle.compose's. */
val LocalLifecycleOwner get() = androidx.lifecycle.compose.LocalLifecycleOwner
val LocalDensity = hostCompositionLocalOf<Density> { host ->
    val r = (host as? Context ?: AndroidUiHost.context)?.resources
    Density(r?.displayMetrics?.density ?: 1f, r?.configuration?.fontScale ?: 1f)
}
val LocalLayoutDirection = staticCompositionLocalOf { LayoutDirection.Ltr }
val LocalFocusManager = staticCompositionLocalOf<FocusManager> { FocusOwner }
val LocalSoftwareKeyboardController = staticCompositionLocalOf<SoftwareKeyboardController?> { DefaultKeyboardController }
val LocalViewConfiguration = staticCompositionLocalOf<ViewConfiguration> { DefaultViewConfiguration }
val LocalInspectionMode = staticCompositionLocalOf { false }

/** Shortened names the compiled-form callers use: b LocalContext, f LocalView (also as the holder below). */
val b get() = LocalContext
val f get() = LocalView

object AndroidCompositionLocals_androidKt {
    @JvmField val b = LocalContext
    @JvmField val f = LocalView
}

interface SoftwareKeyboardController : x2.m2_2, x2.m1_2 {
    /** x2.m1_2.a: hide. */
    override fun a() = hide()
    /** x2.m1_2.b: show. */
    override fun b() = show()
    fun show()
    fun hide()
}

/** Shows/hides nothing: there is no on-screen keyboard in this build. Keeps the last request. */
object DefaultKeyboardController : SoftwareKeyboardController {
    var visible = false
        private set
    override fun show() { visible = true }
    override fun hide() { visible = false }
}

interface ViewConfiguration {
    val longPressTimeoutMillis: Long
    val doubleTapTimeoutMillis: Long
    val touchSlop: Float
    fun timeoutMillis(): Long = longPressTimeoutMillis
}

object DefaultViewConfiguration : ViewConfiguration {
    override val longPressTimeoutMillis = 400L
    override val doubleTapTimeoutMillis = 300L
    override val touchSlop = 8f
}
