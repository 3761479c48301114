/*
 * Draws one of two settings cards through LoadingIndicator.show, and caseIndex chooses which: case
 * 0 is Reminders and any other value is Help. Each card passes whether its key, "reminders" or
 * "help", is in enabledKeys. Each also uses a click action created once and stored through
 * impl.o0, plus a content lambda built over cardState and upcomingState. The Help card also reads
 * the Android Context from the composition and builds its icon once, keeping it in the static
 * field m7.g_2.e.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.coroutines.MessageBuilders
import app.compose2.ItemRowTransition
import app.icons.IconCache
import app.livetv2.LiveUserState
import app.ui.actions.ComposeContentLambda

class SupportItemContent private constructor(
    val enabledKeys: g1.i1_2<Set<String>>,
    val cardState: g1.i1_2<Any?>,
    val upcomingState: g1.d3_2<LiveUserState>,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * The two secondary constructors differ only in parameter order. This one, with enabledKeys
     * first, selects case 1 (Help), so reordering the arguments at a call site switches the card.
     */
    constructor(
        enabledKeys: g1.i1_2<Set<String>>,
        cardState: g1.i1_2<Any?>,
        upcomingState: g1.d3_2<LiveUserState>,
    ) : this(enabledKeys, cardState, upcomingState, 1)

    /**
     * Putting upcomingState first selects case 0 (Reminders).
     */
    constructor(
        upcomingState: g1.d3_2<LiveUserState>,
        enabledKeys: g1.i1_2<Set<String>>,
        cardState: g1.i1_2<Any?>,
    ) : this(enabledKeys, cardState, upcomingState, 0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val emptyMarker: g1.d_2 = g1.m_2.a
        when (caseIndex) {
            0 -> {
                val scope = p1 as g0.b_2
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                // 0x11 keeps bits 1 and 16, so needsUpdate is false only when bit 16 is set and
                // bit 1 is clear. For example, changed 16 skips the body, while changed 0 or 17
                // runs it.
                val needsUpdate = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val impl = composer as g1.k0_2
                if (impl.U(forceFlag, needsUpdate)) {
                    // An empty reminders list shows "None set". Otherwise the text is built from
                    // the list size, such as 3, and " upcoming".
                    val subtitle = if (upcomingState.value.reminders.isEmpty()) "None set"
                    else MessageBuilders.concatIntString(upcomingState.value.reminders.size, " upcoming")
                    val icon = IconCache.get()
                    val contains = enabledKeys.value.contains("reminders")
                    var onClick = impl.R()
                    // The action is created only when the stored value is emptyMarker. Later
                    // recompositions therefore keep the first StateUpdateAction3 and the
                    // enabledKeys it was given.
                    if (onClick == emptyMarker) {
                        onClick = StateUpdateAction3(6, enabledKeys)
                        impl.o0(onClick)
                    }
                    LoadingIndicator.show(
                        "Reminders", subtitle, icon, contains, onClick as () -> Unit, null,
                        q1.x_2.d(1616007153, ReminderContent(upcomingState, cardState, 0), composer),
                        composer, 1597446, 32
                    )
                } else {
                    impl.X()
                }
                return Unit
            }
            else -> {
                val scope = p1 as g0.b_2
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val needsUpdate = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val impl = composer as g1.k0_2
                if (impl.U(forceFlag, needsUpdate)) {
                    // The Context goes only to the content lambda below; the icon code does not
                    // use it.
                    val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
                    var helpIcon: j2.e_2? = m7.g_2.e
                    // Builds the help icon on first use and caches it.
                    if (helpIcon == null) {
                        val builder = j2.d_2("AutoMirrored.Filled.Help", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96)
                        val list = j2.h0_2.a
                        val fill = d2.a1(d2.a0_2.b)
                        val path = ItemRowTransition.a(12.0F, 2.0F)
                        path.f(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F)
                        path.r(4.48F, 10.0F, 10.0F, 10.0F)
                        path.r(10.0F, -4.48F, 10.0F, -10.0F)
                        path.q(17.52F, 2.0F, 12.0F, 2.0F)
                        path.e()
                        path.o(13.0F, 19.0F)
                        path.l(-2.0F)
                        path.t(-2.0F)
                        path.l(2.0F)
                        path.t(2.0F)
                        path.e()
                        path.o(15.07F, 11.25F)
                        path.n(-0.9F, 0.92F)
                        path.f(13.45F, 12.9F, 13.0F, 13.5F, 13.0F, 15.0F)
                        path.l(-2.0F)
                        path.t(-0.5F)
                        path.g(0.0F, -1.1F, 0.45F, -2.1F, 1.17F, -2.83F)
                        path.n(1.24F, -1.26F)
                        path.g(0.37F, -0.36F, 0.59F, -0.86F, 0.59F, -1.41F)
                        path.g(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                        path.r(-2.0F, 0.9F, -2.0F, 2.0F)
                        path.m(8.0F, 9.0F)
                        path.g(0.0F, -2.21F, 1.79F, -4.0F, 4.0F, -4.0F)
                        path.r(4.0F, 1.79F, 4.0F, 4.0F)
                        path.g(0.0F, 0.88F, -0.36F, 1.68F, -0.93F, 2.25F)
                        path.e()
                        j2.d_2.a(builder, path.b, 0, fill)
                        helpIcon = builder.b()
                        // Because the icon lives in m7.g_2.e rather than in composition state,
                        // every instance and every later composition reuses the first one built.
                        m7.g_2.e = helpIcon
                    }
                    val contains = enabledKeys.value.contains("help")
                    var onClick = impl.R()
                    if (onClick == emptyMarker) {
                        // As in case 0, the action is made once and then reused; there is no
                        // input-change check.
                        onClick = ResetStateAction2(14, enabledKeys)
                        impl.o0(onClick)
                    }
                    // The subtitle is a fixed string here, unlike the count-based Reminders
                    // subtitle.
                    LoadingIndicator.show(
                        "Help", "Crash report \u00b7 Start-up report", helpIcon, contains, onClick as () -> Unit, null,
                        q1.x_2.d(915940783, ComposeContentLambda(cardState, context, upcomingState, 7), composer),
                        composer, 1597494, 32
                    )
                } else {
                    impl.X()
                }
                return Unit
            }
        }
    }
}
