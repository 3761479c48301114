/*
 * Emits one piece of composable UI per call, chosen by the kind fixed at construction: a text
 * label, an icon followed by a label, a screen host, a title-and-subtitle card, a spacer, a sync
 * indicator or a background box for a list item. Every branch except kind 11 follows the same
 * order. It casts the composer and the change flags, asks the composer whether to execute, and
 * then either renders or skips to the end of the current group. Only kind 12 works out extra
 * change bits from its item before that check.
 */
package app.ui.detail

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.internal.CompositionComposer
import app.compose2.ItemDimens
import app.compose2.LazyItemMarker
import app.design.tokens.LayoutTokens
import app.graphics.BrushProvider
import app.home.ScreenHost
import app.icons.IconCache
import app.library2.SyncingLibraryIndicator
import app.modifier.ModifierCompanion
import app.runtime.UiComposer
import app.support.AppUtils
import app.sync.util.arrowBackIcon
import app.sync.util.bookmarkIcon
import app.timeline.BackgroundBox
import app.timeline.Spacer
import app.ui.theme2.Icon
import app.ui.theme2.Text
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import app.ui4.CardRenderers
import com.sysalin.livetv.R

/**
 * Composable content for buttons and list items; [kind] selects which content is emitted.
 * Each branch skips its content when the composer reports nothing has changed.
 */
class ActionButtonLambda(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * composerArg must be a CompositionComposer and changedArg a non-null Int, or the casts throw. Only
     * kind 12 reads item. The composable output goes through the composer, and the return value is
     * always Unit.
     */
    override fun invoke(item: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Kinds 0 through 25 are matched explicitly. Any other value, negatives included, reaches
        // the else branch, which renders the same library_list_delete label as kind 17.
        when (kind) {
            0 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                // The first argument is the low bit of changed. The second is false only when bit
                // 0 is clear and bit 4 is set. For example, 16 and 0x11 gives 16, so it is false,
                // while 0, 1, 17 and 32 all give true. Rendering happens only when shouldExecute
                // returns true.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The label is resolved through the composer each time this branch executes.
                    // The other style arguments are left at null, zero or false, with no modifier
                    // and flags 0, 0 and 131070.
                    Text.render(AppUtils.getStringResource(R.string.action_retry, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    // On the skip path nothing is rendered, and the composer is told to move to
                    // the end of the current group instead.
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 1 has the same shape as kind 0 and differs only in the string resource,
            // action_close.
            1 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.action_close, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The icon is taken from a shared value and the modifier starts from the
                    // companion instance, which both calls below build on.
                    val icon = arrowBackIcon
                    val modifier = ModifierCompanion.INSTANCE
                    // The icon is emitted before the label, so it comes first. It gets a modifier
                    // built with 18f, and its flags are 432 and 8.
                    Icon.render(icon, null, b_2.n(modifier, 18f), 0L, composer, 432, 8)
                    // This call passes a modifier, offset with 8f as its first value, and uses
                    // flags 48 and 131068 in place of 0 and 131070. The plain-label branches pass
                    // no modifier, so keep these values paired with the modifier argument when
                    // editing.
                    Text.render(AppUtils.getStringResource(R.string.action_back, composer),
                        Spacer.paddingStart(modifier, 8f, 0f, 0f, 0f, 14), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 48, 0, 131068)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 3 repeats kind 2's icon-then-label layout with the shuffle icon and the
            // shuffle_again string.
            3 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The icon is fetched from IconCache on every execution of this branch rather
                    // than held in a field.
                    val icon = IconCache.getShuffleIcon()
                    val modifier = ModifierCompanion.INSTANCE
                    Icon.render(icon, null, b_2.n(modifier, 18f), 0L, composer, 432, 8)
                    Text.render(AppUtils.getStringResource(R.string.shuffle_again, composer),
                        Spacer.paddingStart(modifier, 8f, 0f, 0f, 0f, 14), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 48, 0, 131068)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 4 is a plain label using the episodes_mark_previous_seasons_watched string.
            4 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.episodes_mark_previous_seasons_watched, composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 5 emits exactly what kind 0 emits, the action_retry label, so within this
            // function the two kinds give the same output.
            5 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.action_retry, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kinds 6 through 9 form a two-by-two set of ScreenHost calls. Kinds 6 and 8 pass true
            // as the first argument, and 7 and 9 pass false; the second is false in all four.
            // Kinds 6 and 7 use LayoutTokens.defaults.screenPadding with flag 6, while 8 and 9
            // pass 0f with flag 390.
            6 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The shape comes from the value the composer supplies for TextStyleKey.LOCAL.
                    // If that value is null or not a TextStyleHolder, the cast throws during
                    // composition.
                    ScreenHost(true, false, LayoutTokens.defaults.screenPadding,
                        (composerImpl.consume(TextStyleKey.LOCAL) as TextStyleHolder).shape, composer, 6, 2)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same as kind 6 except for the false first argument.
                    ScreenHost(false, false, LayoutTokens.defaults.screenPadding,
                        (composerImpl.consume(TextStyleKey.LOCAL) as TextStyleHolder).shape, composer, 6, 2)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The literal 0f padding goes with flag 390 instead of 6, so keep the two
                    // together if either changes.
                    ScreenHost(true, false, 0f,
                        (composerImpl.consume(TextStyleKey.LOCAL) as TextStyleHolder).shape, composer, 390, 2)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ScreenHost(false, false, 0f,
                        (composerImpl.consume(TextStyleKey.LOCAL) as TextStyleHolder).shape, composer, 390, 2)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 10 is a plain label using cw_action_go_to_details.
            10 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.cw_action_go_to_details, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 11 emits nothing. It casts none of its arguments and never calls the composer,
            // so any values pass through, and it still returns Unit.
            11 -> {
            }
            12 -> {
                // The item must be a LazyItemMarker; null or any other type throws here before
                // anything is rendered.
                val listItem = item as LazyItemMarker
                val composer = composerArg as UiComposer
                var changed = changedArg as Int
                // When bits 1 and 2 of changed are both clear, the composer's changed check on
                // listItem decides which bit to set: 4 if the item changed, 2 if not. For example,
                // an incoming 16 with an unchanged item becomes 18, and with a changed item it
                // becomes 20.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as CompositionComposer).changed(listItem)) 4 else 2
                }
                val composerImpl = composer as CompositionComposer
                // This check masks with 0x13 and compares with 18, which adds bit 1 to the usual
                // test. A value of 18 gives 18, so it is false and skipping is allowed. A value of
                // 20 gives 16 and a value of 2 gives 2, both true, so the box is rendered.
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The box's modifier chain starts from the companion and takes
                    // ItemDimens.verticalPadding, the factor 1f and ItemDimens.height in that
                    // nesting order. It is then combined with the item's containerColor and
                    // BrushProvider.DEFAULT, so only containerColor varies between items.
                    BackgroundBox.render(
                        y.l.g(
                            b_2.h(
                                b_2.f(Spacer.paddingVertical(ModifierCompanion.INSTANCE, 0f, ItemDimens.verticalPadding, 1), 1f),
                                ItemDimens.height
                            ),
                            listItem.containerColor,
                            BrushProvider.DEFAULT
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kinds 13 through 18 are the list-management labels: create, edit, move up, move
            // down, delete and close, each a plain label with identical flags.
            13 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_create, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            14 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_edit, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            15 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_move_up, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            16 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_move_down, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // This delete label is also what the else branch renders for unrecognised kinds.
            17 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_delete, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            18 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_close, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 19 emits only the syncing indicator with flag 0, and resolves no strings or
            // modifiers.
            19 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    SyncingLibraryIndicator(0, composer)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kinds 20, 21 and 22 render the same card. A title and message pair comes from
            // resources, followed by the bookmark icon, null, 260 and flags 24576 and 8. Only the
            // string pair differs: disabled, connect and empty.
            20 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Both strings are resolved before the card call, title first, and then passed
                    // in by position.
                    CardRenderers.TitleWithSubtitle(AppUtils.getStringResource(R.string.cloud_library_disabled_title, composer),
                        AppUtils.getStringResource(R.string.cloud_library_disabled_message, composer),
                        bookmarkIcon, null, 260, composer, 24576, 8)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            21 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CardRenderers.TitleWithSubtitle(AppUtils.getStringResource(R.string.cloud_library_connect_title, composer),
                        AppUtils.getStringResource(R.string.cloud_library_connect_message, composer),
                        bookmarkIcon, null, 260, composer, 24576, 8)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            22 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CardRenderers.TitleWithSubtitle(AppUtils.getStringResource(R.string.cloud_library_empty_title, composer),
                        AppUtils.getStringResource(R.string.cloud_library_empty_message, composer),
                        bookmarkIcon, null, 260, composer, 24576, 8)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 23 inserts a spacer sized from LayoutTokens.defaults.sectionSpacing, read at
            // each execution rather than stored.
            23 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Changing the sectionSpacing token changes this gap everywhere kind 23 is
                    // used.
                    val height = LayoutTokens.defaults.sectionSpacing
                    Spacer.render(composer, b_2.h(ModifierCompanion.INSTANCE, height))
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 24 is a plain label using cloud_library_search_clear.
            24 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.cloud_library_search_clear, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            // Kind 25 is a plain label using library_manage_lists.
            25 -> {
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_manage_lists, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                // Like the other branches, this one requires a CompositionComposer and an Int flag
                // argument, or the casts throw.
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Text.render(AppUtils.getStringResource(R.string.library_list_delete, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Unit is returned for every kind, including kind 11 and the else branch; all output goes
        // through the composer.
        return Unit
    }
}
