// Stand-in for the UI toolkit (TV material3 navigation drawer state under its compiled-form names), written for
// this project: x5.e0_2 is DrawerValue (Closed, Open) and x5.d0_2 is DrawerState (a() is currentValue, kept in
// a snapshot state so a composition that read it recomposes when setValue changes it);
// androidx.tv.material3.DrawerValue / DrawerState are typealiases of these.
package x5

import androidx.compose.runtime.mutableStateOf

enum class e0_2 { Closed, Open }

class d0_2(initialValue: e0_2 = e0_2.Closed) {
    private val value = mutableStateOf(initialValue)
    val currentValue: e0_2 get() = value.value
    fun a(): e0_2 = value.value
    fun setValue(drawerValue: e0_2) { value.value = drawerValue }
}
