// Stand-in for activity-compose's back handler callback under its shortened name (d.r_2), written for this
// project: a() takes it off its dispatcher (OnBackPressedCallback.remove), as EffectDisposer kind 2 does when
// its effect leaves.
package d

abstract class r_2(enabled: Boolean) : androidx.activity.OnBackPressedCallback(enabled) {
    fun a() = remove()
}
