/*
 * Composes one item of a lazy list of library tabs. It picks the tab at the item index, builds its
 * label and container color from membershipByKey, and shows it as a button whose label is a
 * remembered ButtonLabelContent. The click handler lives in the composer's remembered slot and is
 * rebuilt only when the callback or the tab instance changes. First, change flags for the item
 * scope and index are filled in so the composer can decide whether the whole item may be skipped.
 * The variant branches differ only in group keys and the variant number they forward.
 */
package app.ui.library

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.lazy.LazyItemScope
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.localizedMembershipTitle
import focus.FocusRequester
import focus.FocusRequesterModifier
import lambda.ComposableLambdas
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import theme.AppColors
import theme.ThemeLocals
import ui.ModifierCompanion
import widgets.ButtonDefaults
import widgets.Buttons

/**
 * tabs is indexed by the item index, while orderedTabs only decides which tab gets focus. The two
 * lists are separate inputs.
 */
class LibraryTabItemContent(
    @JvmField val tabs: List<LibraryListTab>,
    @JvmField val membershipByKey: Map<String, Boolean>,
    @JvmField val disabled: Boolean,
    @JvmField val orderedTabs: List<LibraryListTab>,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val onTabClick: Function1<LibraryListTab, Unit>,
    @JvmField val variant: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ) {
        // This is the value the remembered slot holds before anything has been stored there; it is
        // compared by identity below.
        val empty = ComposerConstants.empty
        val companion = ModifierCompanion.instance
        when (variant) {
            0 -> {
                var dirty: Int
                // Bits 0x06 describe itemScope. When the caller left them clear, the composer is
                // asked and 4 (changed) or 2 (same) is ORed in; otherwise changedFlags is used as
                // is.
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composer as ComposerImpl).changedInstance(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                // Bits 0x30 play the same role for index and are filled with 32 or 16. This test
                // reads changedFlags rather than dirty, but the two agree on these bits.
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                val composerImpl = composer as ComposerImpl
                // The second argument is false only when dirty has bits 0x02, 0x10 and 0x80 set
                // and 0x01 clear. For example, changedFlags 0x80 with scope and index unchanged
                // gives dirty 128|2|16 = 146, which is false, while changedFlags 0 gives 18, which
                // is true.
                if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // index must lie within tabs, or List.get throws.
                    val tab = tabs[index]
                    composerImpl.startReplaceGroup(-2041575441)
                    // A missing key and a false entry both count as not a member.
                    val isMember = membershipByKey[tab.key] == true
                    val label: String
                    if (isMember) {
                        // Each branch opens its own group around its localizedMembershipTitle
                        // call, and the shared end call after the if closes whichever one was
                        // opened.
                        composerImpl.startReplaceGroup(349786517)
                        // Members get the title prefixed by a check mark and a space, and
                        // non-members get the bare title.
                        label = "\u2713 " + localizedMembershipTitle(tab, composer, 0)
                    } else {
                        composerImpl.startReplaceGroup(349788010)
                        label = localizedMembershipTitle(tab, composer, 0)
                    }
                    composerImpl.end(false)
                    val enabled = !disabled
                    val key = tab.key
                    // Focus is matched by key against the first entry of orderedTabs, so with
                    // duplicate keys every matching tab gets the same requester. When orderedTabs
                    // is empty, firstTab?.key is null, and only a tab with a null key could match.
                    val firstTab = orderedTabs.firstOrNull()
                    // Only the first tab receives the focus requester.
                    val itemModifier = if (key == firstTab?.key) {
                        FocusRequesterModifier.focusRequester(b_2.f(companion, 1.0f), focusRequester)
                    } else {
                        b_2.f(companion, 1.0f)
                    }
                    val defaultShape = ButtonDefaults.defaultShape
                    val containerColor: androidx.compose.ui.graphics.Color
                    // Members use selectedColor as their container color and others use
                    // surfaceColor, while the focus color is the same for both.
                    if (isMember) {
                        composerImpl.startReplaceGroup(349806815)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).selectedColor
                    } else {
                        composerImpl.startReplaceGroup(349808062)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).surfaceColor
                    }
                    composerImpl.end(false)
                    val colors = ButtonDefaults.colors(
                        containerColor,
                        (composerImpl.consume(ThemeLocals.localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // Kotlin's or on Booleans does not short-circuit, so both changedInstance
                    // checks run on every pass even when the first reports a change.
                    val changed = composerImpl.changedInstance(onTabClick) or composerImpl.changedInstance(tab)
                    var clickAction = composerImpl.rememberedValue()
                    // The handler is rebuilt on the first pass, when the slot still holds the
                    // empty sentinel, and whenever the callback or tab instance changed. Otherwise
                    // the stored TabClickAction is reused, so the button receives the same handler
                    // object.
                    if (changed || clickAction === empty) {
                        // TabClickAction receives the callback, the tab and this branch's variant
                        // number 0.
                        clickAction = TabClickAction(onTabClick, tab, 0)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    // rememberedValue yields an untyped value, so it is cast back to a no-argument
                    // function. The label lambda wraps ButtonLabelContent with the computed label
                    // and variant 0.
                    @Suppress("UNCHECKED_CAST")
                    Buttons.button(
                        clickAction as Function0<Unit>, itemModifier, enabled, null, null, colors, null, null,
                        ComposableLambdas.rememberLambda(-2002566336, ButtonLabelContent(label, 0), composer), composer, 0, 384, 3956,
                    )
                    // Closes the per-item group opened right after the tab lookup.
                    composerImpl.end(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // This branch runs the same steps as variant 0; only the group keys differ, and it
            // forwards 1 to TabClickAction and ButtonLabelContent.
            1 -> {
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composer as ComposerImpl).changedInstance(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val tab = tabs[index]
                    // Group keys that differ from the variant 0 branch give this variant's items
                    // their own groups.
                    composerImpl.startReplaceGroup(-1147559647)
                    val isMember = membershipByKey[tab.key] == true
                    val label: String
                    if (isMember) {
                        composerImpl.startReplaceGroup(-868300253)
                        label = "\u2713 " + localizedMembershipTitle(tab, composer, 0)
                    } else {
                        composerImpl.startReplaceGroup(-868298605)
                        label = localizedMembershipTitle(tab, composer, 0)
                    }
                    composerImpl.end(false)
                    val enabled = !disabled
                    val key = tab.key
                    val firstTab = orderedTabs.firstOrNull()
                    // Only the first tab receives the focus requester.
                    val itemModifier = if (key == firstTab?.key) {
                        FocusRequesterModifier.focusRequester(b_2.f(companion, 1.0f), focusRequester)
                    } else {
                        b_2.f(companion, 1.0f)
                    }
                    val defaultShape = ButtonDefaults.defaultShape
                    val containerColor: androidx.compose.ui.graphics.Color
                    if (isMember) {
                        composerImpl.startReplaceGroup(-868279800)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).selectedColor
                    } else {
                        composerImpl.startReplaceGroup(-868278553)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).surfaceColor
                    }
                    composerImpl.end(false)
                    val colors = ButtonDefaults.colors(
                        containerColor,
                        (composerImpl.consume(ThemeLocals.localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    val changed = composerImpl.changedInstance(onTabClick) or composerImpl.changedInstance(tab)
                    var clickAction = composerImpl.rememberedValue()
                    if (changed || clickAction === empty) {
                        clickAction = TabClickAction(onTabClick, tab, 1)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    Buttons.button(
                        clickAction as Function0<Unit>, itemModifier, enabled, null, null, colors, null, null,
                        ComposableLambdas.rememberLambda(1499024361, ButtonLabelContent(label, 1), composer), composer, 0, 384, 3956,
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                // Every variant other than 0 and 1 lands here and forwards 2, not its own value,
                // to TabClickAction and ButtonLabelContent. For example, variant 5 still passes 2.
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if ((composer as ComposerImpl).changedInstance(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val tab = tabs[index]
                    composerImpl.startReplaceGroup(-1641238394)
                    val isMember = membershipByKey[tab.key] == true
                    val label: String
                    if (isMember) {
                        composerImpl.startReplaceGroup(-1022772706)
                        label = "\u2713 " + localizedMembershipTitle(tab, composer, 0)
                    } else {
                        composerImpl.startReplaceGroup(-1022771058)
                        label = localizedMembershipTitle(tab, composer, 0)
                    }
                    composerImpl.end(false)
                    val enabled = !disabled
                    val key = tab.key
                    val firstTab = orderedTabs.firstOrNull()
                    // Only the first tab receives the focus requester.
                    val itemModifier = if (key == firstTab?.key) {
                        FocusRequesterModifier.focusRequester(b_2.f(companion, 1.0f), focusRequester)
                    } else {
                        b_2.f(companion, 1.0f)
                    }
                    val defaultShape = ButtonDefaults.defaultShape
                    val containerColor: androidx.compose.ui.graphics.Color
                    if (isMember) {
                        composerImpl.startReplaceGroup(-1022752253)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).selectedColor
                    } else {
                        composerImpl.startReplaceGroup(-1022751006)
                        containerColor = (composerImpl.consume(ThemeLocals.localColors) as AppColors).surfaceColor
                    }
                    composerImpl.end(false)
                    val colors = ButtonDefaults.colors(
                        containerColor,
                        (composerImpl.consume(ThemeLocals.localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    val changed = composerImpl.changedInstance(onTabClick) or composerImpl.changedInstance(tab)
                    var clickAction = composerImpl.rememberedValue()
                    if (changed || clickAction === empty) {
                        clickAction = TabClickAction(onTabClick, tab, 2)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    Buttons.button(
                        clickAction as Function0<Unit>, itemModifier, enabled, null, null, colors, null, null,
                        ComposableLambdas.rememberLambda(-64611132, ButtonLabelContent(label, 2), composer), composer, 0, 384, 3956,
                    )
                    // Closes the per-item group opened with key -1641238394.
                    composerImpl.end(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
