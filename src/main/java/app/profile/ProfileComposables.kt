package app.profile

import runtime.MutableState
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.UserProfile

/** The profile chips of the profile picker rows ([RowItemContent] kind 0), in compiled form. */
object ProfileComposables {
    @JvmStatic
    fun displayName(profile: UserProfile, composer: SlotComposer): String = profile.name

    /** The profile's name on a button, ✓ while [selected]. */
    @JvmStatic
    fun ProfileChip(changed: Int, defaults: Int, composer: SlotComposer, name: String, onClick: Function0<*>, modifier: Modifier, selected: Boolean, compact: Boolean) {
        invokeComposable({ Button(onClick = { onClick.invoke() }, modifier) { Text(if (selected) "✓ $name" else name) } }, composer, changed)
    }
}

/** Picks [profile]: its id goes into [selectedState]. */
@Suppress("UNCHECKED_CAST")
class SelectProfile(private val profile: UserProfile, private val selectedState: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (selectedState as MutableState<Any?>).value = profile.id
    }
}
