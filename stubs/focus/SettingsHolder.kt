// Stand-in for the toolkit's focus-aware node under its shortened name: whether it holds focus.
package focus

class SettingsHolder {
    var focused: Boolean = false
}
