// Stand-in for hilt-navigation-compose (androidx.hilt.navigation.compose.hiltViewModel), written for this
// project. hiltViewModel() returns the ViewModel of the given class from a ViewModelStoreOwner through
// ViewModelProvider, so the owner's default factory builds it (the app's Hilt factory once the activity
// serves it as its default factory). The owner is, as with Hilt: the given one, else the navigation
// back-stack entry being composed (NavHost provides it as LocalLifecycleOwner), else the activity.
package androidx.hilt.navigation.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(viewModelStoreOwner: ViewModelStoreOwner? = null, key: String? = null): VM {
    val owner = viewModelStoreOwner ?: currentViewModelStoreOwner()
    val provider = ViewModelProvider(owner)
    return if (key != null) provider[key, VM::class.java] else provider[VM::class.java]
}

/** The back-stack entry being composed if there is one, else the activity hosting the composition. */
@Composable
fun currentViewModelStoreOwner(): ViewModelStoreOwner {
    (LocalLifecycleOwner.current as? ViewModelStoreOwner)?.let { return it }
    var context: Context? = LocalContext.current
    while (context != null) {
        if (context is ViewModelStoreOwner) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    error("hiltViewModel: no ViewModelStoreOwner (the composition has no activity host)")
}
