/*
 * Lays out a channel detail pane. A title line shows the channel number and name, followed by the
 * group name in a variant color and a spacer. Below them, an action list is drawn through
 * HazeDrawing.draw with items spaced by 4. The list content is a ChannelActionsList built from the
 * captured callbacks and flags and kept in the composer's remembered slot. It is rebuilt only when
 * a compared input changes or nothing has been remembered yet. Fields are set once in the
 * constructor and only read in invoke.
 */
package app.ui3;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.livetv.util.HazeDrawing;
import app.livetv2.EpgProgram;
import app.livetv2.LiveChannel;
import app.timeline.Arrangement2;
import app.timeline.Spacer;
import app.timeline.VerticalArrangement2;
import app.ui4.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retry.FocusRequester2;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import typography.ButtonTextStyle;
import ui.ModifierCompanion;

public final class PlaylistScreenContent implements Function2 {
    public PlaylistScreenContent(long durationMs, FocusRequester2 appearance, EpgProgram onReorder, EpgProgram onDrop, LiveChannel playlist, String title, String subtitle, String sourceName, Function0 onPlay, Function0 onShuffle, Function0 onDelete, Function0 onRetry, Function0 onShare, Function0 onAddItem, Function0 onRemoveItem, Function0 onMoveUp, Function0 onMoveDown, Function0 onClear, Function0 onPin, Function0 onUnpin, Function0 onMute, Function0 onUnmute, Function0 onExport, Function0 onImport, Function1 onRename, Function1 onSelectItem, Function1 onRepeat, Function1 onTitleChange, Function1 onSubtitleChange, Function1 onFavorite, Function1 onItemClick, Function2 onSourceSelected, boolean isEditable, boolean isShuffled, boolean isRepeating, boolean isLoading, boolean isFavorite, boolean isPinned, boolean isMuted) {
        this.playlist = playlist;
        this.onPlay = onPlay;
        this.isEditable = isEditable;
        this.onReorder = onReorder;
        this.onRename = onRename;
        this.onDrop = onDrop;
        this.onSelectItem = onSelectItem;
        this.durationMs = durationMs;
        this.isShuffled = isShuffled;
        this.onShuffle = onShuffle;
        this.isRepeating = isRepeating;
        this.onRepeat = onRepeat;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.subtitle = subtitle;
        this.onSubtitleChange = onSubtitleChange;
        this.onDelete = onDelete;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.isFavorite = isFavorite;
        this.onFavorite = onFavorite;
        this.onShare = onShare;
        this.sourceName = sourceName;
        this.onSourceSelected = onSourceSelected;
        this.onItemClick = onItemClick;
        this.onAddItem = onAddItem;
        this.onRemoveItem = onRemoveItem;
        this.onMoveUp = onMoveUp;
        this.onMoveDown = onMoveDown;
        this.onClear = onClear;
        this.isPinned = isPinned;
        this.onPin = onPin;
        this.onUnpin = onUnpin;
        this.isMuted = isMuted;
        this.onMute = onMute;
        this.onUnmute = onUnmute;
        this.onExport = onExport;
        this.onImport = onImport;
        this.appearance = appearance;
    }

    public final LiveChannel playlist;
    public final Function0 onPlay;
    public final boolean isEditable;
    public final EpgProgram onReorder;
    public final Function1 onRename;
    public final EpgProgram onDrop;
    public final Function1 onSelectItem;
    public final long durationMs;
    public final boolean isShuffled;
    public final Function0 onShuffle;
    public final boolean isRepeating;
    public final Function1 onRepeat;
    public final String title;
    public final Function1 onTitleChange;
    public final String subtitle;
    public final Function1 onSubtitleChange;
    public final Function0 onDelete;
    public final boolean isLoading;
    public final Function0 onRetry;
    public final boolean isFavorite;
    public final Function1 onFavorite;
    public final Function0 onShare;
    public final String sourceName;
    public final Function2 onSourceSelected;
    public final Function1 onItemClick;
    public final Function0 onAddItem;
    public final Function0 onRemoveItem;
    public final Function0 onMoveUp;
    public final Function0 onMoveDown;
    public final Function0 onClear;
    public final boolean isPinned;
    public final Function0 onPin;
    public final Function0 onUnpin;
    public final boolean isMuted;
    public final Function0 onMute;
    public final Function0 onUnmute;
    public final Function0 onExport;
    public final Function0 onImport;
    public final FocusRequester2 appearance;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        int i = (Integer) changed;
        // As in the other lambdas, a change value of 2 in bits 0 and 1 lets shouldExecute skip,
        // and bit 0 is passed as the force flag.
        boolean shouldRun = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer1;
        if (composerImpl.shouldExecute(i & 1, shouldRun)) {
            LiveChannel playlist = this.playlist;
            // Number and name are joined with two spaces: number 7 and name News give "7  News".
            // The line is drawn at size 20 in the title style.
            HomeUiUtils.StyledText(playlist.getNumber() + "  " + playlist.getName(), null, 0L, AppUtils.packInt(20), ButtonTextStyle.titleStyle, 0, null, false, composer1, 27648, 230);
            // Group line at size 13, colored with textVariant from the ColorScheme in LocalColors.
            HomeUiUtils.StyledText(playlist.getGroup(), null, ((ColorScheme) composerImpl.consume(AppColorsLocal.LocalColors)).getTextVariant().a, AppUtils.packInt(13), null, 0, null, false, composer1, 3072, 242);
            // Vertical gap between the header text and the action list, built from the modifier
            // companion with 14.
            Spacer.Spacer(composer1, androidx.compose.foundation.layout.b_2.h(ModifierCompanion.Companion, 14));
            // Arrangement handed to the action list, putting 4 between items.
            VerticalArrangement2 arrangement = Arrangement2.spacedBy(4);

            // The list content is remembered and rebuilt only when one of its inputs changed
            boolean invalid = composerImpl.changed(onPlay);
            // The code uses |= instead of || so that every changed call runs on every pass. This
            // keeps each comparison matched to the value remembered for it last time. A new input
            // needs its own check added here to trigger a rebuild.
            invalid |= composerImpl.changed(isEditable);
            invalid |= composerImpl.changed(onReorder);
            invalid |= composerImpl.changed(onRename);
            invalid |= composerImpl.changed(onDrop);
            invalid |= composerImpl.changed(onSelectItem);
            invalid |= composerImpl.changed(durationMs);
            invalid |= composerImpl.changed(isShuffled);
            invalid |= composerImpl.changed(onShuffle);
            invalid |= composerImpl.changed(isRepeating);
            invalid |= composerImpl.changed(onRepeat);
            invalid |= composerImpl.changed(title);
            invalid |= composerImpl.changed(onTitleChange);
            invalid |= composerImpl.changed(subtitle);
            invalid |= composerImpl.changed(onSubtitleChange);
            invalid |= composerImpl.changed(onDelete);
            invalid |= composerImpl.changed(isLoading);
            invalid |= composerImpl.changed(onRetry);
            invalid |= composerImpl.changed(isFavorite);
            invalid |= composerImpl.changed(onFavorite);
            invalid |= composerImpl.changed(onShare);
            invalid |= composerImpl.changed(sourceName);
            invalid |= composerImpl.changed(onSourceSelected);
            invalid |= composerImpl.changed(onItemClick);
            invalid |= composerImpl.changed(onAddItem);
            invalid |= composerImpl.changed(onRemoveItem);
            invalid |= composerImpl.changed(onMoveUp);
            invalid |= composerImpl.changed(onMoveDown);
            invalid |= composerImpl.changed(onClear);
            invalid |= composerImpl.changed(isPinned);
            invalid |= composerImpl.changed(onPin);
            invalid |= composerImpl.changed(onUnpin);
            invalid |= composerImpl.changed(isMuted);
            invalid |= composerImpl.changed(onMute);
            invalid |= composerImpl.changed(playlist);
            invalid |= composerImpl.changed(onUnmute);
            invalid |= composerImpl.changed(onExport);
            invalid |= composerImpl.changed(onImport);
            // ComposerEmpty.Empty marks a slot with nothing remembered, so the first pass always
            // builds the content.
            Object listContent = composerImpl.rememberedValue();
            if (invalid || listContent == ComposerEmpty.Empty) {
                // Arguments follow ChannelActionsList's parameter order, which differs from this
                // class's constructor: onDrop comes before onReorder, and isRepeating comes last.
                // Check that list before adding or moving an argument.
                ChannelActionsList content = new ChannelActionsList(durationMs, appearance, onDrop, onReorder, playlist, title, subtitle, sourceName, onPlay, onShuffle, onDelete, onRetry, onShare, onAddItem, onRemoveItem, onMoveUp, onMoveDown, onClear, onPin, onUnpin, onMute, onUnmute, onExport, onImport, onRename, onSelectItem, onRepeat, onTitleChange, onSubtitleChange, onFavorite, onItemClick, onSourceSelected, isEditable, isShuffled, isLoading, isFavorite, isPinned, isMuted, isRepeating);
                // Storing the new content lets later passes reuse the same instance until one of
                // the compared inputs changes.
                composerImpl.updateRememberedValue(content);
                listContent = content;
            }
            // The remembered content is cast to Function1 and passed as the list body, together
            // with the spacing arrangement.
            HazeDrawing.draw(null, null, null, arrangement, null, null, false, null, (Function1) listContent, composer1, 24576, 495);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
