/*
 * Renders one lazy-list item per call. The caller passes the item scope, the index, the composer
 * and the change bits. The chosen branch reads items[index] and rebuilds its click, action or key
 * handlers only when their inputs report a change. It then hands them to ChannelCards.ChannelCard
 * or OptionRows.OptionRow. Only the item at index 0 gets source chained into its modifier. The
 * handler lambdas capture the fields directly, so each variant's fields must hold the types its
 * constructor declares.
 */
package app.home

import app.domain.playback.LivePlaybackState
import app.home3.checkIcon
import app.livetv2.LiveTvSettings
import app.ui3.ChannelEntry
import app.ui3.ChannelViewModel
import app.ui3.OptionKeyLambda
import app.ui3.OptionRows
import app.ui3.OptionSelectLambda
import app.ui3.RowActions
import app.util.MapHelpers
import b2.z_2
import d2.a0_2
import d2.a1
import app.lazylayout.f0_2
import g1.d3_2
import g1.i1_2
import g1.k0_2
import g1.p1_2
import io.sentry.d2_2
import kotlinx.coroutines.CoroutineScope
import w1.n_2

/**
 * Serves two lazy-list item renderers, picked by variant: 0 draws channel cards from ChannelEntry
 * entries, 1 draws option rows from id/label pairs. Fields hold different types per variant
 * (navigator is LiveTvSettings for 0 but a List for 1), so each branch casts them back to its own
 * types.
 */
class CatalogSectionLambda private constructor(
    private val variant: Int,
    private val items: List<*>,
    private val state: Any?,
    private val source: z_2,
    private val scope: CoroutineScope,
    private val callbacks: f0_2,
    private val navigator: Any?,
    private val param: Any?,
    private val extra: Any?,
    private val key: i1_2<Any?>,
    private val flow: d3_2<*>,
    private val target: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Variant 0, channel cards. state is read as a map of focus requesters keyed by channel key.
     */
    constructor(
        items: List<*>,
        state: Map<*, *>,
        source: z_2,
        scope: CoroutineScope,
        callbacks: f0_2,
        navigator: LiveTvSettings,
        param: ChannelViewModel,
        extra: ChannelActions,
        key: i1_2<Any?>,
        flow: d3_2<*>,
        target: d3_2<*>,
    ) : this(0, items, state, source, scope, callbacks, navigator, param, extra, key, flow, target)

    /**
     * Variant 1, option rows. state is cast to RowActions and shared by every row. key holds the
     * selected id that each pair's first value is compared with. extra, flow and target are only
     * forwarded to OptionKeyLambda.
     */
    constructor(
        items: List<*>,
        state: RowActions,
        source: z_2,
        navigator: List<*>,
        param: List<*>,
        scope: CoroutineScope,
        callbacks: f0_2,
        key: i1_2<Any?>,
        extra: z_2,
        flow: p1_2,
        target: z_2,
    ) : this(1, items, state, source, scope, callbacks, navigator, param, extra, key, flow, target)

    /**
     * Arguments arrive untyped: p1 is the item scope, p2 the index, p3 the composer and p4 an Int
     * of change bits. Each branch casts them, so a wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (variant) {
            0 -> {
                // One channel card of the lazy list
                val itemScope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as g1.n_2
                val changed = (p4 as Number).toInt()
                val actions = extra as ChannelActions
                val viewModel = param as ChannelViewModel
                val settings = navigator as LiveTvSettings
                // Bits 2 and 4 (mask 6) describe itemScope. If the caller left them at 0, they are
                // filled from f(itemScope): 4 when it returns true, 2 otherwise. For example,
                // changed 0 with f true gives dirty 4.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as k0_2).f(itemScope)) 2 else 4)
                } else {
                    changed
                }
                // Bits 16 and 32 (mask 0x30) do the same for index: 32 when d(index) returns true,
                // else 16.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as k0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as k0_2
                // The body runs only when U returns true; otherwise X() is called and no card is
                // emitted. The second argument is false only when dirty and 0x93 equals 146, for
                // example dirty 0x92, which combines itemScope bit 2, index bit 16 and bit 0x80.
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as ChannelEntry
                    // This d0 call is matched by p(false) at the end of the branch; both must stay
                    // on the same path.
                    composerImpl.d0(-146213830)
                    val focusRequesters = state as Map<String, Any?>
                    val channelId = item.channel.key
                    // Requesters are looked up by channel key, not index, so a card keeps its
                    // requester when its position moves. Two items with the same id share one
                    // requester.
                    val existing = focusRequesters[channelId]
                    // When the map has no entry for the key, MapHelpers.putNew is called with the
                    // key and the map, and its result is used.
                    val focusRequester = (existing ?: MapHelpers.putNew(channelId, focusRequesters)) as z_2
                    // Only the card at index 0 chains source before its focus requester; every
                    // other card starts from n_2.b.
                    val modifier = b2.d_2.d(if (index == 0) b2.d_2.d(n_2.b, source) else n_2.b, focusRequester)
                    val changedItem = composerImpl.f(item)
                    val changedScope = composerImpl.h(scope) or changedItem
                    // The click handler is rebuilt when item, scope or callbacks report a change,
                    // or when the index does. Index bits of 32 count as changed. With bits 16, (16
                    // xor 48) is 32, which is not above 32, so d(index) is not asked and the index
                    // counts as unchanged.
                    val invalid = composerImpl.f(callbacks) or changedScope or
                        (((dirty and 0x70) xor 0x30) > 32 && composerImpl.d(index) || (dirty and 0x30) == 32)
                    // The object returned by R() is reused unless an input changed or it is the
                    // g1.m_2.a sentinel; a newly built lambda is passed to o0.
                    var onClick = composerImpl.R()
                    if (invalid || onClick === g1.m_2.a) {
                        onClick = ChannelClickLambda(item, scope, key, callbacks, index)
                        composerImpl.o0(onClick)
                    }
                    // flow must hold a Number; its Long value is passed to the card as the current
                    // time.
                    val currentTime = (flow.value as Number).toLong()
                    // The card is current when its channel key equals the channelKey of the
                    // LivePlaybackState in target.
                    val isCurrent = item.channel.key == ((target as d3_2<*>).value as LivePlaybackState).channelKey
                    // The three display flags are read from settings on every call.
                    val showChannelNumbers = settings.showChannelNumbers
                    val showChannelLogos = settings.showChannelLogos
                    val showProgramProgress = settings.showProgramProgress
                    // Only viewModel, item, settings and actions decide whether
                    // ChannelActionLambda is rebuilt; scope, callbacks and index do not affect it.
                    val invalidActions = composerImpl.h(viewModel) or composerImpl.f(item) or
                        composerImpl.f(settings) or composerImpl.f(actions)
                    var onAction = composerImpl.R()
                    if (invalidActions || onAction === g1.m_2.a) {
                        onAction = ChannelActionLambda(0, viewModel, item, settings, actions)
                        composerImpl.o0(onAction)
                    }
                    ChannelCards.ChannelCard(
                        modifier,
                        onClick as Function0<*>,
                        item,
                        currentTime,
                        isCurrent,
                        showChannelNumbers,
                        showChannelLogos,
                        showProgramProgress,
                        onAction as Function0<*>,
                        composer,
                        0,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // One selectable option row; the selected one shows a check icon
                val itemScope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as g1.n_2
                val changed = (p4 as Number).toInt()
                // Same itemScope and index bits as variant 0. Here itemScope is checked again
                // below through mask 0xe, where 4 means changed.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as k0_2).f(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as k0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as k0_2
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val pair = items[index] as Pair<*, *>
                    composerImpl.d0(1380724348)
                    val id = pair.component1() as String
                    val label = pair.component2() as String
                    // key holds the selected id. A null value matches no row, so every row then
                    // shows the Tv icon.
                    val selected = key
                    val icon: j2.e_2
                    if (id == selected.value as String?) {
                        icon = checkIcon
                    } else {
                        // Lazily builds and caches the Filled.Tv icon
                        var tvIcon = z0.a_2.g
                        // After the first build, the icon is stored in z0.a_2.g and later rows
                        // read it instead of rebuilding the path.
                        if (tvIcon == null) {
                            val builder = j2.d_2("Filled.Tv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = a1(a0_2.b)
                            val path = d2_2(1)
                            path.o(21.0f, 3.0f)
                            path.m(3.0f, 3.0f)
                            path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.t(12.0f)
                            path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.l(5.0f)
                            path.t(2.0f)
                            path.l(8.0f)
                            path.t(-2.0f)
                            path.l(5.0f)
                            path.g(1.1f, 0.0f, 1.99f, -0.9f, 1.99f, -2.0f)
                            path.m(23.0f, 5.0f)
                            path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.e()
                            path.o(21.0f, 17.0f)
                            path.m(3.0f, 17.0f)
                            path.m(3.0f, 5.0f)
                            path.l(18.0f)
                            path.t(12.0f)
                            path.e()
                            j2.d_2.a(builder, path.b, 0, fill)
                            tvIcon = builder.b()
                            z0.a_2.g = tvIcon
                        }
                        icon = tvIcon
                    }
                    val rowActions = state as RowActions
                    // Rows start from b_2.s applied to n_2.b; as in variant 0, only index 0 chains
                    // source.
                    val modifier = androidx.compose.foundation.layout.b_2.s(n_2.b, 104, 0.0f, 2)
                        .d(if (index == 0) b2.d_2.d(n_2.b, source) else n_2.b)
                    // The key handler is rebuilt when any of index, navigator, itemScope, param,
                    // scope or callbacks reports a change.
                    val invalid = (((dirty and 0x70) xor 0x30) > 32 && composerImpl.d(index) || (dirty and 0x30) == 32) or
                        composerImpl.f(navigator as List<*>) or
                        (((dirty and 0xe) xor 6) > 4 && composerImpl.f(itemScope) || (dirty and 6) == 4) or
                        composerImpl.f(param as List<*>)
                    val invalidScope = composerImpl.h(scope) or invalid
                    val invalidState = composerImpl.f(callbacks) or invalidScope
                    var onKeyEvent = composerImpl.R()
                    if (invalidState || onKeyEvent === g1.m_2.a) {
                        onKeyEvent = OptionKeyLambda(
                            index,
                            navigator as List<*>,
                            itemScope,
                            extra as z_2,
                            param as List<*>,
                            scope,
                            callbacks,
                            flow as p1_2,
                            target as z_2,
                        )
                        composerImpl.o0(onKeyEvent)
                    }
                    // onKeyEvent is attached through o2.d_2.e, and the result becomes the row's
                    // modifier.
                    val keyModifier = o2.d_2.e(modifier, onKeyEvent as Function1<*, *>)
                    val changedId = composerImpl.f(id)
                    var onClick = composerImpl.R()
                    // This click handler depends only on id, so it is rebuilt when the row's id
                    // changes.
                    if (changedId || onClick === g1.m_2.a) {
                        onClick = OptionSelectLambda(0, selected, id)
                        composerImpl.o0(onClick)
                    }
                    OptionRows.OptionRow(icon, label, rowActions, keyModifier, onClick as Function0<*>, composer, 0)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
