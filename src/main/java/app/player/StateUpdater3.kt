/*
 * Routes one callback argument into two shared Compose states, with the mode fixed at construction
 * choosing how. Each branch casts the argument to the type it expects, so a mismatched argument
 * throws ClassCastException. Several branches read a state before writing it, which makes them
 * toggles whose outcome depends on the earlier selection.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.library2.SourceMode
import app.ondemand.VersionInfo
import app.profile.parseColor
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile

// Callback closure: switches on [mode] and writes the argument, or values derived from it,
// into the two given states.
class StateUpdater3(
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(__valueArg: Any?) {
        when (mode) {
            0 -> {
                val __valueArg = __valueArg as Boolean
                primaryState.value = __valueArg
                if (__valueArg) {
                    // A true value resets the secondary state to 0, while false leaves it as it
                    // was.
                    secondaryState.value = 0
                }
            }
            1 -> {
                val __valueArg = __valueArg as UserProfile?
                primaryState.value = __valueArg?.id
                // Falls back to 0xFF555555 when the profile has no avatar colour.
                secondaryState.value = d2.a0_2(__valueArg?.avatarColorHex?.let { parseColor(it) } ?: d2.h0_2.e(0xFF555555))
            }
            2 -> {
                val __valueArg = __valueArg as ProfileBackgroundCatalogItem
                // Toggle: if nothing is in primary and item 7 is already chosen, choosing 7 again
                // clears it. Primary is read before it is nulled, so swapping these lines changes
                // the result.
                secondaryState.value = if (primaryState.value == null && secondaryState.value == __valueArg.id) null else __valueArg.id
                primaryState.value = null
            }
            3 -> {
                val __valueArg = __valueArg as UserProfile
                primaryState.value = true
                secondaryState.value = __valueArg
            }
            4 -> {
                val __valueArg = __valueArg as AvatarCatalogItem
                // Choosing the already-selected avatar deselects it and restores "#1E88E5". A new
                // avatar keeps the old colour when its bgColor is null.
                if (primaryState.value == __valueArg.id) {
                    primaryState.value = null
                    secondaryState.value = "#1E88E5"
                } else {
                    primaryState.value = __valueArg.id
                    __valueArg.bgColor?.let { secondaryState.value = it }
                }
            }
            5 -> {
                val __valueArg = __valueArg as String
                primaryState.value = __valueArg.trim()
                secondaryState.value = false
            }
            6 -> {
                val __valueArg = __valueArg as b2.h0_2
                primaryState.value = (__valueArg as b2.i0_2).a() || __valueArg.b()
                if (primaryState.value as Boolean) {
                    secondaryState.value = false
                }
            }
            7 -> {
                val __valueArg = __valueArg as AppTheme
                MainActivity.DEFAULT_VALUE
                // The theme is stored only while the primary flag is false.
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = __valueArg
                }
            }
            8 -> {
                val __valueArg = __valueArg as VersionInfo
                // Primary is cleared before the function held in secondary is called with the
                // item's value.
                primaryState.value = null
                (secondaryState.value as (Any?) -> Any?).invoke(__valueArg.item.value())
            }
            9 -> {
                val __valueArg = __valueArg as b2.s_2
                (primaryState.value as b2.z_2?)?.let { it2 -> __valueArg.b(it2) }
                (secondaryState.value as b2.z_2?)?.let { it3 -> __valueArg.a(it3) }
            }
            else -> {
                // This branch handles every mode above 9 or below 0.
                val __valueArg = __valueArg as SourceMode
                primaryState.value = __valueArg
                secondaryState.value = null
            }
        }
    }
}
