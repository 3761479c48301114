/*
 * Supplies four unrelated pieces of content through one Function3, picked by caseIndex: 0 draws an
 * icon in a full-width row, 1 draws a dot and a stream_info_hud label with an on/off value, 2
 * builds a subtitle-loading message and may store it in an AutoNextController's uiState, and any
 * other index draws the cover-emoji label. target is cast to a different type per case, and isOn
 * changes colors, text or whether state is written. In the drawing cases p2 is the composer, p3 an
 * Int of flags and p1 is unused.
 */
package app.player

import app.autoplay.AutoNextController
import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.dispatch2.StringResources
import app.util.StringUtils
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder

/**
 * Content lambdas selected by [caseIndex]: a card icon, the stream-info HUD toggle label,
 * the subtitle-loading message and the collection cover-emoji button label.
 */
class ComposeUiLambda(
    private val target: Any,
    private val isOn: Boolean,
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Same fields with isOn given first; the primary constructor takes target first.
     */
    constructor(isOn: Boolean, target: Any, caseIndex: Int) : this(target, isOn, caseIndex)

    /**
     * A target, p1, p2 or p3 of the wrong type for the chosen caseIndex fails with
     * ClassCastException at the casts below.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any = when (caseIndex) {
        0 -> {
            val composeModifier = target as j2.e_2
            val composer = p2 as g1.n_2
            val changed = p3 as Int
            val composerImpl = composer as g1.k0_2
            // Content is emitted only when U returns true, otherwise X() runs; the second argument
            // is false only when changed's 0x11 bits equal exactly 16, so 16 gives false and 17
            // gives true.
            if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                val modifier = e0.b_2.w(androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f), 0.0f, 6, 1)
                val measurePolicy = e0.u1_2.a(e0.i_2.e, w1.b_2.j, composer, 6)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = w1.a_2.c(composer, modifier)
                val factory = w2.i_2.b
                // h0 is closed by p(true) after the icon call, and S selects k(factory) or r0
                // before the H and C calls; keep the icon inside this pair.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materialized, w2.i_2.d)
                // The fourth argument is d2.a0_2.d when isOn, else that same value passed through
                // d2.a0_2.b with 0.35f.
                x5.l0_2.b(
                    composeModifier,
                    null,
                    null,
                    if (isOn) d2.a0_2.d else d2.a0_2.b(d2.a0_2.d, 0.35f),
                    composer,
                    48,
                    4,
                )
                composerImpl.p(true)
            } else {
                composerImpl.X()
            }
            Unit
        }
        1 -> {
            val mutableState = target as g1.i1_2<*>
            val composer = p2 as g1.n_2
            val changed = p3 as Int
            val composerImpl = composer as g1.k0_2
            if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                val groupKey: Int
                val resolveComposeBitmapMask: Int
                // isOn picks both the group key and the string for stringInGroup, so the label is
                // the stream_info_hud text, a colon and the diag_value_on or diag_value_off text.
                if (isOn) {
                    groupKey = 586019243
                    resolveComposeBitmapMask = R.string.diag_value_on
                } else {
                    groupKey = 586086730
                    resolveComposeBitmapMask = R.string.diag_value_off
                }
                val resolved = StringResources.stringInGroup(
                    composerImpl,
                    groupKey,
                    resolveComposeBitmapMask,
                    composer,
                    false,
                )
                val hudLabel = t6.g_2.C(R.string.stream_info_hud, composer)
                val baseModifier = w1.n_2.b
                val dotModifier = a2.j_2.b(androidx.compose.foundation.layout.b_2.n(baseModifier, 8), l0.g_2.a)
                // On and true uses primaryFocused, on and false uses accent, off and true uses
                // d2.a0_2.b at 0.35f, off and false uses d2.a0_2.d at 0.4f; mutableState must hold
                // a Boolean or the cast throws.
                val color: Long
                if (isOn) {
                    // Each d0 call here is followed by a p(false) on the same path, two of each
                    // when isOn and one when not; keep them matched when adding branches.
                    composerImpl.d0(586385260)
                    if (mutableState.value as Boolean) {
                        composerImpl.d0(573106756)
                        color = (composerImpl.j(AppColorsLocal.local) as AppColors).primaryFocused.value
                    } else {
                        composerImpl.d0(573107874)
                        color = (composerImpl.j(AppColorsLocal.local) as AppColors).accent.value
                    }
                    composerImpl.p(false)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(586515367)
                    composerImpl.p(false)
                    val base: Long
                    val alpha: Float
                    if (mutableState.value as Boolean) {
                        base = d2.a0_2.b
                        alpha = 0.35f
                    } else {
                        base = d2.a0_2.d
                        alpha = 0.4f
                    }
                    color = d2.a0_2.b(base, alpha)
                }
                e0.q_2.a(y.l.g(dotModifier, color, d2.h0_2.b), composer, 0)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(baseModifier, LayoutTokens.spacing.small))
                val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).n
                // The fifth argument is l3.t_2.n only when both isOn and the state are false,
                // otherwise l3.t_2.o.
                x5.i2_2.b(
                    "$hudLabel: $resolved",
                    null,
                    0L,
                    0L,
                    if (!(mutableState.value as Boolean) && !isOn) l3.t_2.n else l3.t_2.o,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65502,
                )
            } else {
                composerImpl.X()
            }
            Unit
        }
        2 -> {
            val subtitleProgressMessage = target as AutoNextController
            val percent = p1 as Int
            val subtitleAddon = p2 as Int
            val transformSubtitleAddon = p3 as String?
            val context = subtitleProgressMessage.context
            // percent 0 uses the from string with subtitleAddon alone; otherwise a non-null
            // transformSubtitleAddon selects the addon string with it, percent and subtitleAddon,
            // and null falls back to the progress string, e.g. percent 40 gives the progress
            // string with 40 and subtitleAddon.
            val resolved = when (percent) {
                0 -> context.getString(R.string.player_loading_subtitles_from, subtitleAddon)
                else -> transformSubtitleAddon?.let { communityCalendar ->
                    context.getString(
                        R.string.player_loading_subtitles_addon,
                        communityCalendar,
                        percent,
                        subtitleAddon,
                    )
                }
                    ?: context.getString(R.string.player_loading_subtitles_progress, percent, subtitleAddon)
            }
            // Written only when isOn; the loop rereads uiState until compareAndSet succeeds, so a
            // change made by another writer between read and write is not overwritten.
            if (isOn) {
                while (true) {
                    val previous = subtitleProgressMessage.uiState
                    val cur = previous.value
                    val updated = cur.copy(directAutoPlayMessage = resolved)
                    if (previous.compareAndSet(cur, updated)) break
                }
            }
            Unit
        }
        else -> {
            val collectionFolder = target as CollectionFolder
            val composer = p2 as g1.n_2
            val changed = p3 as Int
            val composerImpl = composer as g1.k0_2
            if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                // With isOn the cover emoji, two spaces and the collections_editor_cover_emoji
                // text are shown, without it only that text; each branch closes its own d0 key
                // with p(false).
                if (isOn) {
                    composerImpl.d0(1804333385)
                    x5.i2_2.b(
                        StringUtils.concat(
                            collectionFolder.coverEmoji,
                            "  ",
                            t6.g_2.C(R.string.collections_editor_cover_emoji, composer),
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1804481348)
                    x5.i2_2.b(
                        t6.g_2.C(R.string.collections_editor_cover_emoji, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                    composerImpl.p(false)
                }
            } else {
                composerImpl.X()
            }
            Unit
        }
    }

}
