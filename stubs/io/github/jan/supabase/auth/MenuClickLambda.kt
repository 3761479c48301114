// Stand-in for a shortened merged lambda (b_2) that the shrinker put under the auth-kt package, written for this
// project: kind 26 is a text field menu item's click, which runs the item's action and then [after] (closing the menu).
package io.github.jan.supabase.auth

class b_2(private val action: () -> Unit, private val after: (() -> Unit)?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
        after?.invoke()
    }
}
