/*
 * A single slot lambda that renders label in one of many ways, chosen by kind. Most kinds hand off
 * to a screen-specific label composable, passing g1.h_2.M(1) as the first argument (M(7) for kinds
 * 9 and 12) and the composer taken from p1. Kinds 0, 13, 14, 17 and 19 instead draw inline after
 * checking the changed bits in p2. Any kind outside 0 to 20 treats the lambda as an item callback:
 * p1 must be an Int and p2 a MetaCompany, and the result of companyEntry is returned.
 */
package app.player

import androidx.compose.foundation.layout.b_2
import app.account.showLabel
import app.collections.CollectionUi
import app.design.tokens.LayoutTokens
import app.ui3.HomeUiUtils
import app.person.PersonHeader
import app.recording.CaptionText
import app.ui.EmptyState
import app.ui.LoadingIndicator
import app.ui.actions.SourceTypeBadge
import app.ui.detail.CollectionEditorContent
import app.ui.showSettingValue
import app.ui.support.AppHelpers
import app.ui4.CardRenderers
import com.sysalin.tv.domain.model.MetaCompany

/**
 * label is the only payload. kind selects the branch in invoke and decides how p1 and p2 must be
 * typed, so a wrong pairing throws ClassCastException.
 */
class UiContentLambda2(@JvmField val label: String, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The middle argument is dropped; only label and kind are stored.
     */
    constructor(label: String, ignored: Int, kind: Int) : this(label, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every kind from 0 to 20 returns Unit.
        return when (kind) {
            0 -> run {
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val composerImpl = composer as g1.k0_2
                // Mask 3 is compared with 2: changed 2 passes false, while 0, 1 or 3 pass true;
                // when U returns false, only X() runs.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The style is field h of the value read from x5.k2_2.a, and the text color is
                    // d2.a0_2.d.
                    val style = (composerImpl.j(x5.k2_2.a) as x5.j2_2).h
                    x5.i2_2.b(label, null, d2.a0_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 384, 0, 65530)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            // The delegating kinds never read p2; the changed value they pass comes from g1.h_2.M.
            1 -> run { PlaybackOverlay.showInfoBanner(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            2 -> run { PlaybackOverlay.AspectRatioBadge(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            3 -> run { BadgeAction.Label(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            4 -> run { OverlayLabels.PrimaryLabel(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            5 -> run { OverlayLabels.SecondaryLabel(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            6 -> run { PlayerOverlayContent.Label(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            7 -> run { SourceTypeBadge(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            8 -> run { showSettingValue(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            9 -> run { LoadingIndicator.StatusText(g1.h_2.M(7), p1 as g1.n_2, label); Unit }
            10 -> run { LoadingIndicator.LabelText(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            11 -> run { EmptyState.Message(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            12 -> run { CaptionText(g1.h_2.M(7), p1 as g1.n_2, label); Unit }
            13 -> run {
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The font size is built from 17 by oa.m0_2.K, and l3.t_2.o is passed with it.
                    val fontSize = oa.m0_2.K(17)
                    HomeUiUtils.StyledText(label, null, 0L, fontSize, l3.t_2.o, 0, null, false, composer, 27648, 230)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            14 -> run {
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Resolves the profile_background_custom string resource through the composer
                    // and passes it alongside label.
                    val text = t6.g_2.C(com.sysalin.livetv.R.string.profile_background_custom, composer)
                    CardRenderers.CustomProfileBackground(label, text, b_2.c, composer, 384)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            15 -> run { showLabel(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            16 -> run { PersonHeader.Title(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            17 -> run {
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Draws the add icon, then e0.b_2.f with a modifier sized by
                    // LayoutTokens.defaults.iconSpacing, then label with every optional text
                    // argument left at its default.
                    x5.l0_2.b(AppHelpers.getAddIcon(), null, null, 0L, composer, 48, 12)
                    val spacing = LayoutTokens.defaults.iconSpacing
                    e0.b_2.f(composer, b_2.q(w1.n_2.b, spacing))
                    x5.i2_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            18 -> run { CollectionUi.Title(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            19 -> run {
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The same plain label text as kind 17, without the icon and spacing before
                    // it.
                    x5.i2_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            // Any kind other than 0 to 20 falls through to the else branch below, which casts p1
            // to Int and p2 to MetaCompany.
            20 -> run { CollectionEditorContent.Header(g1.h_2.M(1), p1 as g1.n_2, label); Unit }
            else -> run { CollectionEditorContent.companyEntry(label, p1 as Int, p2 as MetaCompany) }
        }
    }
}
