package app.home

import app.livetv2.LiveRowConfig
import app.text.t0_2
import app.ui3.ChannelEntry
import app.ui3.LiveRowViewModel
import g1.h_2
import g1.n_2
import w1.q_2

// Restart lambdas of ListRowKt's composables: recomposing one calls it again with the arguments it
// had (changed with its first bit set, as the composer asks).

class EpisodeRowRestarter(
    private val modifier: q_2,
    private val onClick: Function0<Unit>,
    private val item: ChannelEntry,
    private val durationMs: Long,
    private val selected: Boolean,
    private val focused: Boolean,
    private val enabled: Boolean,
    private val expanded: Boolean,
    private val onLongClick: Function0<Unit>?,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EpisodeRow(modifier, onClick, item, durationMs, selected, focused, enabled, expanded, onLongClick, composer as n_2, h_2.M(changed or 1))
        return Unit
    }
}

class LoadingIndicatorRestarter(private val modifier: q_2, private val changed: Int, private val opcode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        LoadingIndicator(modifier, composer as n_2, h_2.M(changed or 1))
        return Unit
    }
}

/** [exit] numbers the path LiveRowSlot left by (0 to 3); each restarts it the same way. */
class LiveRowSlotRestarter(
    private val visible: Boolean,
    private val requestFocus: Boolean,
    private val rowHeight: Float,
    private val style: t0_2?,
    private val changed: Int,
    private val defaults: Int,
    private val exit: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        LiveRowSlot(visible, requestFocus, rowHeight, style, composer as n_2, h_2.M(changed or 1), defaults)
        return Unit
    }
}

/** [exit] is 1 when LiveRow left with no channels, 0 otherwise. */
class LiveRowRestarter(
    private val config: LiveRowConfig,
    private val visible: Boolean,
    private val rowHeight: Float,
    private val style: t0_2?,
    private val requestFocus: Boolean,
    private val viewModel: LiveRowViewModel?,
    private val changed: Int,
    private val exit: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        LiveRow(config, visible, rowHeight, style, requestFocus, viewModel, composer as n_2, h_2.M(changed or 1))
        return Unit
    }
}
