/*
 * Renders one of two screens from the state holders passed to the constructor. When a
 * PinDialogMode is given, it shows PinOverlay with the visibility flag, the current query and
 * three remembered callbacks. Otherwise it reads the profile list, a count and two maps from state
 * and renders LogoHeader. Every state read goes through `.value` with a cast, so a holder that
 * contains another type fails at that cast during composition.
 */
package app.profile

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.player.MultiStateLambda
import app.player.StateResetAction
import app.player.StateUpdater2
import app.player.StateUpdater3
import com.sysalin.tv.domain.model.UserProfile
import g1.i1_2

class AnimatedContentContent(
    val title: String,
    val subtitle: String,
    val key: String,
    val isLoading: Boolean,
    val session: AvatarSource,
    val extras: Map<*, *>,
    val count: Int?,
    val onSelect: (Any?) -> Unit,
    val items: i1_2<*>,
    val onBack: (Any?) -> Unit,
    val context: Context,
    val titleState: i1_2<*>,
    val countState: i1_2<*>,
    val extrasState: i1_2<*>,
    val selectedState: i1_2<*>,
    val focusState: i1_2<*>,
    val queryState: i1_2<String>,
    val listState: i1_2<Boolean>,
    val stateA: i1_2<*>,
    val visibleState: i1_2<*>,
    val stateC: i1_2<*>,
    val stateD: i1_2<*>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, provider: PinDialogMode?) {
        // A non-null provider always selects the PIN overlay, and the profile header is not
        // composed in that case.
        if (provider != null) {
            val showOptions = visibleState.value as Boolean
            val value = queryState.value
            // A keyless remember keeps the first object for this composition slot, so a later
            // queryState holder passed at the same position is not picked up.
            val function0 = remember { StateUpdater2(15, queryState) }
            val function1 = remember { StateResetAction(listState as i1_2<Any?>, queryState as i1_2<Any?>, 4) }
            // Only these four values are keys. A change to any of them rebuilds the lambda, but a
            // replaced state holder alone does not.
            val function2 = remember(provider, session, context, onBack) {
                MultiStateLambda(
                    provider,
                    session,
                    context,
                    listState,
                    queryState,
                    stateC,
                    onBack,
                    stateD,
                )
            }
            // The wrapper lambdas are new on each recomposition, but each one forwards to the
            // remembered object.
            PinOverlay(provider, showOptions, value, { function0() }, { function1() }, { function2(it) })
        } else {
            @Suppress("UNCHECKED_CAST")
            val visibleAddons = titleState.value as List<UserProfile>
            // Going through Number accepts any numeric type, so a stored Long 3L becomes 3.
            val visibleReturnTo = (countState.value as Number).toInt()
            // Adding is allowed only while fewer than six entries exist.
            val canAdd = (session.profiles.value as List<*>).size < 6
            // Generic arguments are erased, so a map with other key or value types passes this
            // cast and fails only when an entry is used.
            val itemsValue = items.value as Map<Int, Boolean>
            val extrasValue = extrasState.value as Map<Int, String>
            // selectedState, focusState, queryState and listState are captured but are not keys.
            val function5 = remember(isLoading, items, onBack) {
                ProfileSelectionLambda(isLoading, onBack, selectedState, focusState, items, queryState, listState)
            }
            val function0 =
                remember { StateUpdater3(selectedState as i1_2<Any?>, focusState as i1_2<Any?>, 3) }
            val function1 = remember { StateUpdater2(14, stateA) }
            LogoHeader(
                title,
                subtitle,
                key,
                isLoading,
                visibleAddons,
                visibleReturnTo,
                canAdd,
                itemsValue,
                extras as Map<Int, Boolean>,
                count,
                extrasValue,
                onSelect,
                function5,
                function0,
                { function1() }
            )
        }
    }
}
