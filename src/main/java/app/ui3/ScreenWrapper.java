/*
 * Composable lambda that renders ChannelScreen.RecordingControls with every value captured at
 * construction. These include the menu target, the flags, the duration, the title and subtitle,
 * the source name, the EPG program and the callbacks. invoke casts its first argument to the
 * composer and forwards the fields in the constructor's order. A new parameter therefore has to be
 * added in three places: the constructor, the fields and the call.
 */
package app.ui3;

import app.livetv2.EpgProgram;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.Updater;

public final class ScreenWrapper implements Function2 {
    /**
     * Menu target the controls are drawn for; it is passed as RecordingControls' first argument.
     */
    public final MenuTarget target;
    public final boolean isEditable;
    public final boolean isShuffled;
    public final long durationMs;
    public final Function0 onPlay;
    public final Function0 onShuffle;
    public final Function1 onSelectItem;
    public final Function0 onShare;
    public final Function1 onFavorite;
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
    public final EpgProgram program;
    public final Function1 onRename;
    public final boolean isRepeating;
    public final Function1 onRepeat;
    public final String title;
    public final Function1 onTitleChange;
    public final String subtitle;
    public final Function1 onSubtitleChange;
    public final boolean isLoading;
    public final Function0 onDelete;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function0 onBack;

    /**
     * Each parameter is stored by reference as given; nothing is checked or copied here.
     */
    public ScreenWrapper(MenuTarget target, boolean isEditable, boolean isShuffled, long durationMs, Function0 onPlay, Function0 onShuffle, Function1 onSelectItem, Function0 onShare, Function1 onFavorite, String sourceName, Function2 onSourceSelected, Function1 onItemClick, Function0 onAddItem, Function0 onRemoveItem, Function0 onMoveUp, Function0 onMoveDown, Function0 onClear, boolean isPinned, Function0 onPin, Function0 onUnpin, boolean isMuted, Function0 onMute, Function0 onUnmute, Function0 onExport, Function0 onImport, EpgProgram program, Function1 onRename, boolean isRepeating, Function1 onRepeat, String title, Function1 onTitleChange, String subtitle, Function1 onSubtitleChange, boolean isLoading, Function0 onDelete, Function0 onRetry, Function0 onDismiss, Function0 onBack, int changed) {
        this.target = target;
        this.isEditable = isEditable;
        this.isShuffled = isShuffled;
        this.durationMs = durationMs;
        this.onPlay = onPlay;
        this.onShuffle = onShuffle;
        this.onSelectItem = onSelectItem;
        this.onShare = onShare;
        this.onFavorite = onFavorite;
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
        this.program = program;
        this.onRename = onRename;
        this.isRepeating = isRepeating;
        this.onRepeat = onRepeat;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.subtitle = subtitle;
        this.onSubtitleChange = onSubtitleChange;
        this.isLoading = isLoading;
        this.onDelete = onDelete;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Change flags come from a fixed value passed through Updater.updateChangedFlags, so every
        // call hands RecordingControls the same flags.
        int changed = Updater.updateChangedFlags(24577);
        // Arguments run from target through onBack in constructor order, followed by the composer
        // and the flags. Reordering them without changing RecordingControls would send values to
        // the wrong parameters.
        ChannelScreen.RecordingControls(this.target, isEditable, this.isShuffled, durationMs, onPlay, onShuffle, this.onSelectItem, onShare, onFavorite, sourceName, onSourceSelected, onItemClick, onAddItem, onRemoveItem, onMoveUp, onMoveDown, onClear, isPinned, onPin, onUnpin, isMuted, onMute, onUnmute, onExport, onImport, program, onRename, isRepeating, onRepeat, title,
                onTitleChange, subtitle, onSubtitleChange, isLoading, onDelete, onRetry, onDismiss, onBack, composer, changed);
        return Unit.INSTANCE;
    }
}
