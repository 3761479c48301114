/*
 * Draws the live TV home section as a three-argument callback: a full-width column whose modifier
 * is chained with a layout callback on channel, a focus callback on searchText and a key callback
 * on selectedTab, then a title row, then a HomeLazyRow whose content is a LiveTvRowContent. Each
 * callback object is rebuilt only when the inputs checked for it report a change or the slot read
 * back holds the sentinel g1.m_2.a, and otherwise the stored object is reused. The title comes
 * from the settings, with a fallback text, and is drawn with the logo when one is given.
 */
package app.home

import app.design.tokens.AppColors
import app.design.tokens.LocalAppColors
import app.livetv2.LiveTvSettings
import app.ui.actions.LiveTvRowContent
import app.ui.focus.FocusCallback
import app.ui.input.KeyEventCallback
import app.ui.layout.LayoutStateCallback
import app.ui.lists.HomeLazyRow
import app.ui3.ChannelViewModel
import app.ui3.SectionTitle
import b2.z_2
import app.timeline.u1_2
import app.timeline.y_2
import app.lazylayout.f0_2
import g1.d3_2
import g1.i1_2
import g1.k0_2
import g1.n_2
import app.text.t0_2
import kotlinx.coroutines.CoroutineScope
import l3.t_2
import m0.e1_2
import app.ui4.m0_2
import v.a0_2
import app.ui.theme2.i2_2

class LiveTvScreen(
    private val channel: i1_2<*>,
    private val selectedTab: d3_2<*>,
    private val searchText: i1_2<*>,
    private val padding: Float,
    private val drawerState: f0_2,
    private val query: i1_2<*>,
    private val scope: CoroutineScope,
    private val focusedItem: i1_2<*>,
    private val selectedItem: i1_2<*>,
    private val channelInfo: LiveTvSettings,
    private val viewModel: ChannelViewModel,
    private val actions: LiveTvHomeActions,
    private val logo: t0_2?,
    private val extras: Map<*, *>,
    private val repository: z_2,
    private val errorState: i1_2<*>,
) : Function3<a0_2, n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(animatedVisibilityScope: a0_2, composer: n_2, i: Int) {
        // The plain modifier w1.n_2.b is also the start of the title row's chain, so the row does
        // not inherit the column's callbacks.
        val modifier = w1.n_2.b
        val fullWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
        val composerImpl = composer as k0_2
        val empty = g1.m_2.a

        // The layout callback is rebuilt when the check on channel is true or R() returned the
        // sentinel; otherwise the object R() returned is used as is.
        val channelChanged = composerImpl.f(channel)
        var layoutCallback = composerImpl.R()
        if (channelChanged || layoutCallback === empty) {
            layoutCallback = LayoutStateCallback(channel, 2)
            composerImpl.o0(layoutCallback)
        }
        val withLayout = o2.d_2.e(fullWidth, layoutCallback as (Any?) -> Unit)

        // Unlike the other two callbacks this one has no change check, so the FocusCallback made
        // with the first searchText is kept while R() returns anything but the sentinel.
        var focusCallback = composerImpl.R()
        if (focusCallback === empty) {
            focusCallback = FocusCallback(6, searchText)
            composerImpl.o0(focusCallback)
        }
        val withFocus = b2.d_2.i(withLayout, focusCallback as (Any?) -> Unit)

        val tabChanged = composerImpl.f(selectedTab)
        var keyCallback = composerImpl.R()
        if (tabChanged || keyCallback === empty) {
            keyCallback = KeyEventCallback(selectedTab, 3)
            composerImpl.o0(keyCallback)
        }
        val columnModifier = e0.b_2.w(d2.h0_2.q(withFocus, keyCallback as (Any?) -> Unit), 0.0f, 6, 1)

        // Column node
        val columnPolicy = y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
        val columnHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val columnMaterialized = w1.a_2.c(composer, columnModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = w2.i_2.f
        // The column's policy, locals, hash and materialized modifier are each written with their
        // matching w2.i_2 setter; the title row repeats the sequence with the same node factory
        // but writes its hash through e1_2.x.
        g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
        val setLocals = w2.i_2.e
        g1.h_2.H(composer, columnLocals, setLocals)
        val setHash = w2.i_2.g
        g1.h_2.H(composer, columnHash, setHash)
        val applyHash = w2.i_2.h
        g1.h_2.C(composer, applyHash)
        val setModifier = w2.i_2.d
        g1.h_2.H(composer, columnMaterialized, setModifier)

        // Title row node
        val rowModifier = e0.b_2.y(modifier, padding, 0.0f, padding, 8, 2)
        val rowPolicy = u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
        val rowHash = composerImpl.T.hashCode()
        val rowLocals = composerImpl.l()
        val rowMaterialized = w1.a_2.c(composer, rowModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
        g1.h_2.H(composer, rowLocals, setLocals)
        e1_2.x(rowHash, composer, setHash, composer, applyHash)
        g1.h_2.H(composer, rowMaterialized, setModifier)
        // A blank title, including one of only spaces, falls back to "Live TV": "  " gives "Live
        // TV" while "Sports" stays "Sports".
        val str = channelInfo.homeRowTitle
        val str2 = if (str.isBlank()) "Live TV" else str
        // With a logo the title goes to i2_2.b in the textPrimary colour from LocalAppColors with
        // the logo as an argument; without one SectionTitle is called instead, each branch under
        // its own group key.
        if (this.logo != null) {
            composerImpl.d0(327278340)
            i2_2.b(str2, null, (composerImpl.j(LocalAppColors) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, this.logo, composer, 0, 0, 65530)
            composerImpl.p(false)
        } else {
            composerImpl.d0(327379214)
            SectionTitle(str2, null, 0L, m0_2.K(16), t_2.o, 0, null, false, composer, 27648, 230)
            composerImpl.p(false)
        }
        composerImpl.p(true)

        // The end value is whichever of padding and 24.0f compares larger after wrapping in
        // t3.f_2, while top and bottom stay 0.
        val contentPadding = e0.b_2.e(padding, 0.0f, maxOf(t3.f_2(padding), t3.f_2(24.0f)).c, 0.0f, 10)
        val hArrangement = e0.i_2.g(10.0f)
        // Kotlin's or does not short-circuit, so all eight checks run each time; extras,
        // repository and errorState are passed in but not checked, so a change to those alone
        // keeps the old LiveTvRowContent.
        val f = composerImpl.f(query) or composerImpl.h(scope) or composerImpl.f(drawerState) or composerImpl.f(focusedItem) or composerImpl.f(selectedItem) or composerImpl.f(channelInfo) or composerImpl.h(viewModel) or composerImpl.f(actions)
        var obj = composerImpl.R()
        if (f || obj === empty) {
            obj = LiveTvRowContent(query, extras, repository, scope, drawerState, channelInfo, viewModel, actions, errorState, focusedItem, selectedItem)
            composerImpl.o0(obj)
        }
        // The row gets the same drawerState the content object holds, and the content object read
        // back above as its function argument.
        HomeLazyRow(null, drawerState, contentPadding, hArrangement, null, null, false, null, obj as (Any?) -> Unit, composer, 24576, 489)
        composerImpl.p(true)
    }
}
