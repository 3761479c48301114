package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** What a control's focus report carries (LambdaDispatcher kind 0): the focus state onFocusChanged hands on. */
typealias FocusTarget = b2.h0_2

/** A cast member's card (LambdaDispatcher kind 1): the build's row, handed its click as a Kotlin function. */
object CastMembers {
    @JvmStatic fun castMemberItem(member: com.sysalin.tv.domain.model.MetaCastMember, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) =
        PlayerComposables.castMemberItem(member, { onClick.invoke() }, composer, changed)
}

/** Two optional values side by side (LambdaDispatcher kind 2); a missing one shows as "-". */
object ValueRows {
    @JvmStatic fun floatValueRow(first: Float?, second: Float?, composer: g1.n_2, changed: Int) {
        invokeComposable({ Text("${first ?: "-"} / ${second ?: "-"}") }, composer, changed)
    }
}

/** A button that takes its focus from [focusRequester] (LambdaDispatcher kind 3): the build's one, handed its click as a Kotlin function. */
object ActionButtons {
    @JvmStatic fun focusableActionButton(onClick: kotlin.jvm.functions.Function0<Unit>, focusRequester: b2.z_2, composer: g1.n_2, changed: Int) =
        app.ui.SectionStateHelper.render({ onClick.invoke() }, focusRequester, composer, changed)
}

/** The derived state of LambdaDispatcher kind 14: the value [source] gives now. */
class DerivedStateCalculation(private val source: t0.d_2) : () -> Any? {
    override fun invoke(): Any? = source.a()
}
