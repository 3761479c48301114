/*
 * Draws one channel row for a given list position: it casts the entry to a LiveChannel, finds the
 * EPG program airing at nowMs and picks colours from the selection and focus state. The row nests
 * three layout nodes: an outer row, a text column and a name row. Each node is opened with h0 and
 * the same sequence of H/C setter calls, and closed by a matching p(true) in reverse order. Each
 * optional part (number, logo, catch-up icon, favourite star, progress bar, playing icon) sits in
 * a branch that calls d0 with its own constant. A trailing also{p(false)} closes that branch
 * whichever side ran. The constructor fields are only read, never written.
 */
package app.ui3

import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.PlayArrow
import app.livetv2.LiveChannel as Channel
import app.livetv2.EpgProgram

/**
 * channels is typed List<*>, so each access is cast. favorites is searched with the channel key
 * string. selectedChannelId is compared with the list position, not with a channel key.
 */
class ChannelItemContent(
    val channels: List<*>,
    val epgByChannel: Map<String, List<EpgProgram>>,
    val selectedChannelId: Int,
    val isChannelListFocusRequested: Boolean,
    val nowMs: Long,
    val showNumbers: Boolean,
    val showLogos: Boolean,
    val watchingChannelId: String?,
    val favorites: List<*>,
    val channelListState: g1.p1_2,
) : (g0.b_2, Int, g1.n_2, Int) -> Unit {
    override fun invoke(pad: g0.b_2, index: Int, composer: g1.n_2, dirty: Int) {
        // The low bits of dirty describe pad (mask 6) and index (mask 0x30). When a field is zero,
        // the composer is asked through f or d, and 4 or 2 (32 or 16) is or-ed in. Example:
        // dirty=0 with f and d both false gives dirty2 = 2 or 16 = 18.
        var dirty2 = if (dirty and 6 == 0) {
            (if ((composer as g1.k0_2).f(pad)) 4 else 2) or dirty
        } else {
            dirty
        }
        if (dirty and 0x30 == 0) {
            dirty2 = dirty2 or (if ((composer as g1.k0_2).d(index)) 32 else 16)
        }
        val composerImpl = composer as g1.k0_2
        // The second argument is false only when dirty2 and 0x93 equals 146 (0x80 or 0x10 or
        // 0x02): both parameter fields hold their "2"/"16" values, bit 0x80 is set and bit 1 is
        // clear. With dirty2=18 the masked value is 18, so the argument is true.
        if (composerImpl.U(dirty2 and 1, dirty2 and 0x93 != 146)) {
            // An index outside channels throws, and so does an element that is not a LiveChannel.
            val channel = channels[index] as Channel
            composerImpl.d0(1709673693)
            val key = channel.key
            // The interval is half-open. A program whose stopMs equals nowMs is skipped, and the
            // next one starting at that instant is chosen. A missing key or no match gives null,
            // which later selects the placeholder text and hides the progress bar.
            val thisProgram = epgByChannel[key]?.firstOrNull { nowMs >= it.startMs && nowMs < it.stopMs }
            val isSelected = index == selectedChannelId
            val isPlaying = isSelected && isChannelListFocusRequested
            // The background depends only on isSelected, while isPlaying (selected and focus
            // requested) is what itemColors gets as its first argument.
            val style = ItemStyle.itemColors(
                isPlaying,
                if (isSelected) d2.a0_2.b(d2.a0_2.d, 0.08f) else d2.a0_2.k,
                0L,
                composer,
                4,
            )

            // LocalHighlighted is read only for the selected row while focus is requested. Every
            // other row gets false, so the focused colour choices below can only apply to that one
            // row.
            val isFocused = if (isSelected && isChannelListFocusRequested) {
                composerImpl.d0(1994824405)
                val value = composerImpl.j(ItemStyle.LocalHighlighted) as Boolean
                composerImpl.p(false)
                value
            } else {
                composerImpl.d0(1710015648)
                composerImpl.p(false)
                false
            }
            // textColor is reused for the program line when a program exists and for the playing
            // icon.
            val textColor = if (isFocused) {
                composerImpl.d0(1994826195)
                composerImpl.p(false)
                d2.a0_2.d
            } else {
                composerImpl.d0(1994827127)
                val color = (composerImpl.j(AppColorsLocal.LocalAppColors) as AppColors).text
                composerImpl.p(false)
                color
            }
            // The same shape object is passed to both wrapping calls around rawModifier, so both
            // use one outline.
            val shape = l0.g_2.b(8.0f)
            val modifier = w1.n_2.b
            val boxWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
            val boxHeight = androidx.compose.foundation.layout.b_2.h(boxWidth, 62f)
            val rawModifier = e0.b_2.v(boxHeight, 8.0f, 3.0f)
            val withBorder = y.l.j(
                y.l.g(
                    a2.j_2.b(rawModifier, shape),
                    style.background,
                    d2.h0_2.b,
                ),
                2f,
                style.border,
                shape,
            )
            val mainBox = e0.b_2.w(withBorder, 8.0f, 0.0f, 2)
            val rowArrangement = e0.i_2.a
            val rowAlignment = w1.b_2.k
            val textMeasure = e0.u1_2.a(rowArrangement, rowAlignment, composer, 48)
            // These four values feed the outer row node. After h0, k(nodeFactory) runs when S is
            // true and r0 runs otherwise. Then policy, local map, key hash, callback and modifier
            // are applied in that order. The column and name row repeat this sequence with the
            // same setter values.
            val hashCode = composerImpl.T.hashCode()
            val stateHolder = composerImpl.l()
            val rowModifier = w1.a_2.c(composer, mainBox)
            val nodeFactory = w2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setPolicy = w2.i_2.f
            g1.h_2.H(composer, textMeasure, setPolicy)
            val setLocalMap = w2.i_2.e
            g1.h_2.H(composer, stateHolder, setLocalMap)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, hashCode, setKeyHash)
            val keyHashCallback = w2.i_2.h
            g1.h_2.C(composer, keyHashCallback)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, rowModifier, setModifier)

            // Channel number badge
            if (showNumbers) {
                // The number sits in a 36f-wide slot at size 13 in textSecondary. The also{} after
                // the if/else runs for both branches, so each d0 here meets exactly one p(false).
                composerImpl.d0(-1499574359)
                val number = channel.number.toString()
                val nameColumnMeasure = androidx.compose.foundation.layout.b_2.q(modifier, 36f)
                val nameColumnColor = (composerImpl.j(AppColorsLocal.LocalAppColors) as AppColors).textSecondary
                ListUi.RowText(
                    number,
                    nameColumnMeasure,
                    nameColumnColor,
                    oa.m0_2.K(13),
                    null,
                    0,
                    null,
                    false,
                    composer,
                    3120,
                    240,
                )
            } else {
                composerImpl.d0(757949488)
            }.also { composerImpl.p(false) }

            // Channel logo
            if (showLogos) {
                // The 32f logo is followed by an 8f gap. Both exist only when showLogos is true,
                // so with logos off the text column starts right after the number.
                composerImpl.d0(757989168)
                val logoSrc = channel.logo
                ListUi.ChannelLogo(logoSrc, 32f, null, composer, 48)
                val gap = androidx.compose.foundation.layout.b_2.q(modifier, 8.0f)
                e0.b_2.f(composer, gap)
            } else {
                composerImpl.d0(758112176)
            }.also { composerImpl.p(false) }

            // Channel name and program
            val columnWeight = e0.x1_2.a(modifier, 1.0f)
            // The column is built on columnWeight, derived from modifier with 1.0f, rather than on
            // the outer row's modifier.
            val columnMeasure = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
            val columnHash = composerImpl.T.hashCode()
            val columnState = composerImpl.l()
            val columnModifier = w1.a_2.c(composer, columnWeight)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, columnMeasure, setPolicy)
            g1.h_2.H(composer, columnState, setLocalMap)
            g1.h_2.H(composer, columnHash, setKeyHash)
            g1.h_2.C(composer, keyHashCallback)
            g1.h_2.H(composer, columnModifier, setModifier)

            val nameRowMeasure = e0.u1_2.a(rowArrangement, rowAlignment, composer, 48)
            val nameRowHash = composerImpl.T.hashCode()
            val nameRowState = composerImpl.l()
            val nameRowModifier = w1.a_2.c(composer, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, nameRowMeasure, setPolicy)
            g1.h_2.H(composer, nameRowState, setLocalMap)
            g1.h_2.H(composer, nameRowHash, setKeyHash)
            g1.h_2.C(composer, keyHashCallback)
            g1.h_2.H(composer, nameRowModifier, setModifier)

            // The name colour comes from style.content, so it follows itemColors. The program line
            // instead uses textColor or the muted colours.
            val name = channel.name
            val nameColor = style.content
            val nameSize = oa.m0_2.K(15)
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            val nameWeight = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), false)
            // The eighth argument is true only for the selected row when its index also equals
            // channelListState.h(). The program line below uses the same condition.
            ListUi.RowText(
                name,
                nameWeight,
                nameColor,
                nameSize,
                null,
                0,
                null,
                (isSelected && index == channelListState.h()),
                composer,
                3072,
                112,
            )

            // Catchup badge
            if (channel.catchup != null) {
                // The catch-up icon appears only when channel.catchup is non-null, after a 4f
                // spacer at 13f. Its colour switches from textSecondary to the fixed focus colour.
                composerImpl.d0(-1937274826)
                val spacer = androidx.compose.foundation.layout.b_2.q(modifier, 4f)
                e0.b_2.f(composer, spacer)
                val catchupIcon = Icons.Filled.History
                val catchupColor = if (isFocused) {
                    composerImpl.d0(353155793)
                    composerImpl.p(false)
                    d2.a0_2.d
                } else {
                    composerImpl.d0(353156729)
                    val color = (composerImpl.j(AppColorsLocal.LocalAppColors) as AppColors).textSecondary
                    composerImpl.p(false)
                    color
                }
                val catchupIconModifier = androidx.compose.foundation.layout.b_2.n(modifier, 13f)
                d1.g0_2.b(
                    catchupIcon,
                    "Catch-up",
                    catchupIconModifier,
                    catchupColor,
                    composer,
                    432,
                    0,
                )
            } else {
                composerImpl.d0(-1936967306)
            }.also { composerImpl.p(false) }

            // Favorite star
            if (favorites.contains(key)) {
                // Membership uses equals against the key string. The star text starts with two
                // spaces, so it stands apart from the name without a spacer.
                composerImpl.d0(353161001)
                val starColor = if (isFocused) {
                    composerImpl.d0(353162289)
                    composerImpl.p(false)
                    d2.a0_2.d
                } else {
                    composerImpl.d0(353163218)
                    val color = (composerImpl.j(AppColorsLocal.LocalAppColors) as AppColors).accent
                    composerImpl.p(false)
                    color
                }
                ListUi.RowText(
                    "  \u2605",
                    null,
                    starColor,
                    oa.m0_2.K(12),
                    null,
                    0,
                    null,
                    false,
                    composer,
                    3078,
                    242,
                )
            } else {
                composerImpl.d0(-1936821482)
            }.also { composerImpl.p(false) }
            // This closes the name row node. The column stays open for the program line and
            // progress bar.
            composerImpl.p(true)

            // A program with a null description also shows the placeholder. Its colour stays
            // textColor, because the muted choice below depends only on thisProgram being null.
            val programText = thisProgram?.description ?: "No program information"
            val programTextColor = if (thisProgram == null) {
                if (isFocused) {
                    composerImpl.d0(-651554854)
                    composerImpl.p(false)
                    d2.a0_2.b(d2.a0_2.d, 0.8f)
                } else {
                    composerImpl.d0(-651553516)
                    val color = (composerImpl.j(AppColorsLocal.LocalAppColors) as AppColors).textMuted
                    composerImpl.p(false)
                    color
                }
            } else {
                textColor
            }
            ListUi.RowText(
                programText,
                null,
                programTextColor,
                oa.m0_2.K(13),
                null,
                0,
                null,
                isSelected && index == channelListState.h(),
                composer,
                3072,
                114,
            )

            // Progress bar
            if (thisProgram != null) {
                // The progress bar appears only for a current program, after a 3f spacer. Its
                // colours are overridden only while focused, and null is passed otherwise.
                composerImpl.d0(1276955556)
                val progressSpacer = androidx.compose.foundation.layout.b_2.h(modifier, 3f)
                e0.b_2.f(composer, progressSpacer)
                val progress = thisProgram.progressAt(nowMs)
                val progressWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                val progressColor = if (isFocused) d2.a0_2(d2.a0_2.d) else null
                val progressBgColor = if (isFocused) {
                    d2.a0_2(d2.a0_2.b(d2.a0_2.d, 0.35f))
                } else null
                ChannelComposables.ProgressBar(
                    progress,
                    progressWidth,
                    progressColor,
                    progressBgColor,
                    composer,
                    48,
                    0,
                )
            } else {
                composerImpl.d0(1277376474)
            }.also { composerImpl.p(false) }
            // This closes the text column node.
            composerImpl.p(true)

            // Playing indicator
            if (key == watchingChannelId) {
                // key is a non-null String, so a null watchingChannelId never matches and no play
                // icon is drawn.
                composerImpl.d0(760010275)
                val playIcon = Icons.Filled.PlayArrow
                val playIconModifier = androidx.compose.foundation.layout.b_2.n(modifier, 20f)
                d1.g0_2.b(
                    playIcon,
                    "Playing",
                    playIconModifier,
                    textColor,
                    composer,
                    432,
                    0,
                )
            } else {
                composerImpl.d0(760136848)
            }.also { composerImpl.p(false) }
            // p(true) closes the outer row node. The following p(false) pairs with the
            // d0(1709673693) call at the top of the body.
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            // When U returns false, X is the only call made and nothing in the row is emitted.
            composerImpl.X()
        }
    }
}
