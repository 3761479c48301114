// Stand-in for the UI toolkit (lifecycle-runtime-compose's LocalLifecycleOwner under its compiled-form
// name e5.g_2.a), written for this project: the same local as androidx.lifecycle.compose.LocalLifecycleOwner.
package e5

object g_2 {
    @JvmField val a = androidx.lifecycle.compose.LocalLifecycleOwner
}
