package app.player

import app.addons.ui.AddonRepository

/** Kind 21: the install field's Done key: the keyboard hides and the addon URL is submitted (its focus values are passed on unused). */
@Suppress("UNUSED_PARAMETER")
class ComposeCallbackLambda(
    private val repository: AddonRepository, private val keyboard: x2.m2_2?, focusRequester: b2.z_2, focused: g1.i1_2<*>, kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        (keyboard as? x2.m1_2)?.a()
        repository.submit()
    }
}
