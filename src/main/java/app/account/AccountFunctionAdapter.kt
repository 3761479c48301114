/*
 * Dispatches a two-argument function reference by a fixed variant. Variant 0 casts both arguments
 * to strings and calls signIn on the receiving AccountViewModel. Any other variant treats the
 * arguments as the previous and current states of the receiver node p0_2, and acts only when v_3
 * holds and the flag from b() has changed. On a gain it launches SuspendTask4 on J0(), obtains a
 * handle through q_2.p and a BackPressedCallback, calls a() on it and keeps it in B. On a loss it
 * calls b() on that handle and clears B; both paths then call q_2.k and, when y_3 is set, pair
 * Focus and Unfocus through A.
 */
package app.account

import app.player.ActionSuspendLambda
import app.player.BackPressedCallback
import app.player.SuspendTask4
import androidx.lifecycle.viewModelScope
import b2.h0_2
import b2.i0_2
import i0.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import w2.q_2
import y.p0_2
import y.q0_2
import androidx.compose.foundation.interaction.FocusInteraction

/**
 * Function reference with two targets: variant 0 signs in on an [AccountViewModel]
 * with e-mail and password, any other variant handles a focus state change of a node.
 */
class AccountFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * The suppression covers the cast of SuspendTask4 to a suspend CoroutineScope lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // variant is private and set at construction, so one instance always takes the same
        // branch.
        when (variant) {
            0 -> {
                // An argument that is not a String throws ClassCastException here, before signIn
                // is reached.
                val email = p1 as String
                val password = p2 as String
                val viewModel = receiver as AccountViewModel
                viewModel.signIn(email, password)
            }
            else -> {
                val previous = p1 as h0_2
                val current = p2 as h0_2
                val node = receiver as p0_2
                // With v_3 false the change is ignored and nothing on the node is touched.
                if (node.v_3) {
                    val focused = (current as i0_2).b()
                    if (focused != (previous as i0_2).b()) {
                        // z is optional; when it is null the call is skipped and the rest still
                        // runs.
                        node.z?.invoke(focused)
                        // key is read once and used by the q_2.f call in either branch.
                        val key = q0_2.w
                        if (focused) {
                            node.J0().launch(
                                block = SuspendTask4(21, node, null) as suspend CoroutineScope.() -> Unit
                            )
                            // ref starts out null; if the callback passed to q_2.p never sets
                            // element, B becomes null and a() is skipped.
                            val ref = Ref.ObjectRef<k0_2?>()
                            q_2.p(node, BackPressedCallback(ref, node, 25))
                            val handle = ref.element
                            handle?.a()
                            node.B = handle
                            val coordinates = node.C
                            if (coordinates != null) {
                                // q_2.f runs only when C is present, C.e() is true and v_3 still
                                // holds after the calls above.
                                if (coordinates.e() && node.v_3) {
                                    q_2.f(node, key)
                                }
                            }
                        } else {
                            // b() is called on the handle stored at the last gain, and B is then
                            // emptied so the next gain starts clean.
                            node.B?.b()
                            node.B = null
                            if (node.v_3) {
                                q_2.f(node, key)
                            }
                        }
                        // q_2.k runs after every change, whether focus was gained or lost.
                        q_2.k(node)
                        val source = node.y_3
                        // Without a source in y_3, A is left as it is and no interactions are
                        // passed to Y0.
                        if (source != null) {
                            if (focused) {
                                // A pending value in A is sent wrapped in FocusInteraction.Unfocus before the new FocusInteraction.Focus
                                // replaces it, so A holds at most one value.
                                val previousFocus = node.A
                                if (previousFocus != null) {
                                    node.Y0(source, FocusInteraction.Unfocus(previousFocus))
                                    node.A = null
                                }
                                // A new Focus is made on each gain, so the Unfocus built on the
                                // next loss wraps this same instance.
                                val focus = FocusInteraction.Focus()
                                node.Y0(source, focus)
                                node.A = focus
                            } else {
                                val previousFocus = node.A
                                if (previousFocus != null) {
                                    node.Y0(source, FocusInteraction.Unfocus(previousFocus))
                                    node.A = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
