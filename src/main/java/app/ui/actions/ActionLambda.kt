package app.ui.actions

/** The discover footer's click (kind 1): runs the load-more action; the state, items and colours are passed and unused. */
class ActionLambda(val state: Any?, val items: List<*>, val action: () -> Unit, val colors: g1.i1_2<*>, val kind: Int) : () -> Unit {
    override fun invoke() = action()

    /** The live picker's "Find & stream" (kind 17): searches the programme's title, then closes the picker. */
    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, onFind: (String) -> Unit, program: app.livetv2.EpgProgram, channel: app.livetv2.LiveChannel, picker: g1.i1_2<*>) :
        this(channel, emptyList<Any?>(), { onFind(program.title); (picker as g1.i1_2<Any?>).value = null }, picker, kind)

    /** The live picker's "Watch this channel now" (kind 18): plays the channel, runs [onWatch], closes the picker. */
    @Suppress("UNCHECKED_CAST")
    constructor(viewModel: app.ui3.ChannelViewModel, channel: app.livetv2.LiveChannel, onWatch: () -> Unit, picker: g1.i1_2<*>, kind: Int) :
        this(channel, emptyList<Any?>(), { viewModel.playChannel(channel); onWatch(); (picker as g1.i1_2<Any?>).value = null }, picker, kind)

    /** A collection row's focus restore (kind 19): focuses the requester [focusMap] holds for the folder at [indexState]. */
    constructor(kind: Int, listState: g0.f0_2, indexState: g1.p1_2, collection: com.sysalin.tv.domain.model.Collection, focusMap: Map<*, *>) :
        this(collection, collection.folders, {
            collection.folders.getOrNull(indexState.intValue)?.let { (focusMap[app.ui4.CardRenderers.folderKey(collection, it)] as b2.z_2?)?.requestFocus() }
        }, androidx.compose.runtime.mutableStateOf<Any?>(null), kind)
}
