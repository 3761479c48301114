/*
 * Renders one row of a list, and kind picks the row type. Kind 0 draws a button for a String key
 * through x5.g1_2.c, kind 1 draws an ActionRow for a RecordingSchedule, and any other kind draws
 * an ActionRow for a SeriesRule. Each call receives a scope, the row index, the composer and a
 * change mask; the mask decides whether the body runs. The item is read from items by index, and a
 * row whose key or id equals selectedKey gets the highlight modifier. Click actions are stored
 * through impl.R and impl.o0, so unchanged rows reuse the same action object.
 */
package app.ui

import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.player.ActionCallback2
import app.coroutines.MessageBuilders
import app.recording.ActionRow
import app.recording.RecordingSchedule
import app.recording.SeriesRule
import app.recording.RecordingUi.formatStartTime
import app.util.StringUtils

class OptionListContent(
    val items: List<Any>,
    val selectedKey: String,
    val highlight: b2.z_2,
    val selectionState: g1.i1_2<Set<String>>,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val modifier: w1.q_2 = w1.n_2.b
        val emptyMarker: g1.d_2 = g1.m_2.a
        when (kind) {
            0 -> {
                val scope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as g1.n_2
                val changedValue = (p4 as Number).toInt()
                val impl = composer as g1.k0_2
                // Records whether the scope and index arguments changed since the last composition.
                var dirty = if ((changedValue and 6) == 0) changedValue or (if (impl.f(scope)) 4 else 2) else changedValue
                // Bits 16 and 32 track the index the same way bits 2 and 4 track the scope. A
                // value the caller already placed in bits 0x30 is kept as it is.
                if ((changedValue and 0x30) == 0) {
                    dirty = dirty or (if (impl.d(index)) 32 else 16)
                }
                // 0x93 keeps bits 1, 2, 16 and 128, and 146 is 128+16+2. So needsUpdate is false
                // only when bits 2, 16 and 128 are set and bit 1 is clear. Example: changedValue 0
                // yields a dirty value such as 18 without bit 128, so needsUpdate is true;
                // changedValue 146 stays 146, so needsUpdate is false.
                val needsUpdate = (dirty and 0x93) != 146
                val forceFlag = dirty and 1
                if (impl.U(forceFlag, needsUpdate)) {
                    // index is used directly, so it must lie within items, and the element must be
                    // a String or the cast throws.
                    val key = items[index] as String
                    impl.d0(1779195803)
                    val contains = selectionState.value.contains(key)
                    val itemModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F)
                        .d(if (key == selectedKey) b2.d_2.d(modifier, highlight) else modifier)
                    val defaultShape: l0.f_2 = x5.m_2.a
                    val containerColor: Long
                    // Each color branch makes its own impl.d0 call with a distinct key, and the
                    // single impl.p(false) after the if follows either of them.
                    if (contains) {
                        impl.d0(-912416872)
                        containerColor = (impl.j(AppColorsLocal.a) as ColorScheme).ripple.value
                    } else {
                        impl.d0(-912415625)
                        containerColor = (impl.j(AppColorsLocal.a) as ColorScheme).surface.value
                    }
                    impl.p(false)
                    val colors: x5.l = x5.m_2.b(containerColor, (impl.j(AppColorsLocal.a) as ColorScheme).ripple, composer, 0, 58)
                    val buttonShape: x5.q_2 = x5.m_2.e(l0.g_2.b(10), 6)
                    val buttonScale: x5.p_2 = x5.m_2.d(1.0F, 5)
                    // The action is rebuilt when selectionState, contains or key changed, or when
                    // the stored value is emptyMarker. contains is captured in the action, so
                    // leaving it out of this check would keep an old selection flag.
                    val changedInputs = impl.f(selectionState) or impl.g(contains) or impl.f(key)
                    var onClick = impl.R()
                    if (changedInputs || onClick == emptyMarker) {
                        onClick = ToggleSelectionAction(1, key, selectionState, contains)
                        impl.o0(onClick)
                    }
                    x5.g1_2.c(
                        onClick as () -> Unit, itemModifier, null, buttonShape, colors, buttonScale, null, null, null,
                        q1.x_2.d(-1162340493, CollectionItemLambda(contains, key, 0), composer),
                        composer, 805306368, 452
                    )
                    impl.p(false)
                } else {
                    impl.X()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as g1.n_2
                val changedValue = (p4 as Number).toInt()
                val impl = composer as g1.k0_2
                var dirty = if ((changedValue and 6) == 0) changedValue or (if (impl.f(scope)) 4 else 2) else changedValue
                if ((changedValue and 0x30) == 0) {
                    dirty = dirty or (if (impl.d(index)) 32 else 16)
                }
                val needsUpdate = (dirty and 0x93) != 146
                val forceFlag = dirty and 1
                if (impl.U(forceFlag, needsUpdate)) {
                    val schedule = items[index] as RecordingSchedule
                    impl.d0(448482830)
                    val title = schedule.title
                    val episode = schedule.episode
                    val noSuffix = ""
                    // Example: episode "Ep 3" gives "  ·  Ep 3" as the second part of the
                    // headline, and a null episode gives an empty suffix.
                    val episodeSuffix = if (episode == null) "" else "  \u00b7  " + episode
                    val headline = StringUtils.joinPair(title, episodeSuffix)
                    val details = StringUtils.joinTriple(schedule.channel.name, " \u00b7 ", formatStartTime(schedule.startMs))
                    // The note exists only when useCatchup is set. With attempts 0 it reads "From
                    // catch-up after it ends", with attempts 2 it gains " (trying again)", and
                    // without useCatchup it is null.
                    val note = if (schedule.useCatchup) "From catch-up after it ends" + (if (schedule.attempts > 0) " (trying again)" else noSuffix) else null
                    val rowModifier = if (schedule.id == selectedKey) b2.d_2.d(modifier, highlight) else modifier
                    val changedSchedule = impl.f(schedule)
                    var onClick = impl.R()
                    // Only a changed schedule or the emptyMarker slot rebuilds the action;
                    // selectionState is captured but not checked here.
                    if (changedSchedule || onClick == emptyMarker) {
                        onClick = ActionCallback2(schedule, selectionState, 12)
                        impl.o0(onClick)
                    }
                    ActionRow(headline, details, note, rowModifier, onClick as () -> Unit, composer, 0)
                    impl.p(false)
                } else {
                    impl.X()
                }
                return Unit
            }
            else -> {
                val scope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as g1.n_2
                val changedValue = (p4 as Number).toInt()
                val impl = composer as g1.k0_2
                var dirty = if ((changedValue and 6) == 0) changedValue or (if (impl.f(scope)) 4 else 2) else changedValue
                if ((changedValue and 0x30) == 0) {
                    dirty = dirty or (if (impl.d(index)) 32 else 16)
                }
                val needsUpdate = (dirty and 0x93) != 146
                val forceFlag = dirty and 1
                if (impl.U(forceFlag, needsUpdate)) {
                    val rule = items[index] as SeriesRule
                    impl.d0(371300956)
                    val title = rule.title
                    val channelName = rule.channel.name
                    val keepLast = rule.keepLast
                    // keepLast 5 yields a label built from "Keep last " and 5, while 0 or any
                    // negative value yields "Keep all".
                    val details = StringUtils.joinTriple(channelName, " \u00b7 ", if (keepLast > 0) MessageBuilders.appendInt("Keep last ", keepLast) else "Keep all")
                    val rowModifier = if (rule.ruleId == selectedKey) b2.d_2.d(modifier, highlight) else modifier
                    val changedRule = impl.f(rule)
                    var onClick = impl.R()
                    if (changedRule || onClick == emptyMarker) {
                        onClick = ActionCallback2(rule, selectionState, 13)
                        impl.o0(onClick)
                    }
                    // Unlike the schedule row, no note is passed, and the last argument is 384
                    // instead of 0.
                    ActionRow(title, details, null, rowModifier, onClick as () -> Unit, composer, 384)
                    impl.p(false)
                } else {
                    impl.X()
                }
                return Unit
            }
        }
    }
}
