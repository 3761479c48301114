// Stand-in for the UI toolkit (renamed names ChipKt reads and does not use: a text enum's Inherit value and a
// composition local), written for this project: the local is LocalContentColor.
package modes

enum class CompanySource { Inherit }

object ProfileScreenMode {
    @JvmField val localValue: runtime.CompositionLocal2<*> = androidx.compose.material3.LocalContentColor
}
