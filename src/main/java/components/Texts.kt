package components

/** The option lists' texts (LambdaDispatcher kind 11) are the toolkit's text composable in compiled form. */
typealias Texts = na.t_2

/** The option lists' buttons (kind 11): the build's label button, handed its click as a Kotlin function. */
object OptionButtons {
    @JvmStatic fun optionButton(label: String, modifier: w1.q_2?, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int, defaults: Int) =
        app.ui3.ChannelComposables.LabelButton(label, modifier, { onClick.invoke() }, composer, changed, defaults)
}
