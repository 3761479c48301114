// Stand-in for the UI toolkit (Compose ui's semantics property setters, SemanticsPropertiesKt, under the renamed
// package app.semantics and in compiled form: the role as its Int value), written for this project.
package app.semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

object SemanticsSetters {
    /** setContentDescription(receiver, text). */
    @JvmStatic
    fun setLabel(scope: SemanticsPropertyReceiver, label: String?) { scope.contentDescription = label!! }

    /** setRole(receiver, role): the role by its value (5 is Role.Image). */
    @JvmStatic
    fun setRole(scope: SemanticsPropertyReceiver, role: Int) { scope.role = Role(role) }
}
