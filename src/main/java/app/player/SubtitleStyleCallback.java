/*
 * Captures every argument of SubtitleFocusKt.SubtitlePanel except the composer and the changed
 * value. When invoked with a composer and an Integer, it passes them through unchanged in
 * constructor order. It has no opcode and a single behavior, and it returns Unit.
 */
package app.player;

import com.sysalin.tv.domain.model.Subtitle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubtitleStyleCallback implements Function2 {
    public final boolean subtitlesEnabled;
    public final List subtitleList;
    public final int selectedIndex;
    public final List tracks;
    public final Subtitle selectedSubtitle;
    public final com.sysalin.tv.data.local.SubtitleStyleSettings style;
    public final int textSize;
    public final List cues;
    public final boolean forcedOnly;
    public final boolean autoSelect;
    public final boolean loadingEnabled;
    public final Function1 onSelect;
    public final Function1 onStyleChange;
    public final Function0 onDismiss;
    public final Function1 onTrackChange;
    public final Function0 onClose;
    public final w1.q_2 modifiers;

    /**
     * The final integer parameter is not stored and has no effect on the call. All fields are
     * final, so every invocation renders with the values captured here, and new state needs a new
     * instance.
     */
    public SubtitleStyleCallback(boolean subtitlesEnabled, List subtitleList, int selectedIndex, List tracks, Subtitle selectedSubtitle, com.sysalin.tv.data.local.SubtitleStyleSettings style, int textSize, List cues, boolean forcedOnly, boolean autoSelect, boolean loadingEnabled, Function1 onSelect, Function1 onStyleChange, Function0 onDismiss, Function1 onTrackChange, Function0 onClose, w1.q_2 modifiers, int ignored) {
        this.subtitlesEnabled = subtitlesEnabled;
        this.subtitleList = subtitleList;
        this.selectedIndex = selectedIndex;
        this.tracks = tracks;
        this.selectedSubtitle = selectedSubtitle;
        this.style = style;
        this.textSize = textSize;
        this.cues = cues;
        this.forcedOnly = forcedOnly;
        this.autoSelect = autoSelect;
        this.loadingEnabled = loadingEnabled;
        this.onSelect = onSelect;
        this.onStyleChange = onStyleChange;
        this.onDismiss = onDismiss;
        this.onTrackChange = onTrackChange;
        this.onClose = onClose;
        this.modifiers = modifiers;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each field is copied to a local of its own declared type, so these casts never fail.
        boolean subtitlesEnabled = this.subtitlesEnabled;
        List subtitleList = (List) this.subtitleList;
        int selectedIndex = this.selectedIndex;
        List tracks = (List) this.tracks;
        Subtitle selectedSubtitle = this.selectedSubtitle;
        com.sysalin.tv.data.local.SubtitleStyleSettings style = this.style;
        int textSize = this.textSize;
        List cues = (List) this.cues;
        boolean forcedOnly = this.forcedOnly;
        boolean autoSelect = this.autoSelect;
        boolean loadingEnabled = this.loadingEnabled;
        Function1 onSelect = (Function1) this.onSelect;
        Function1 onStyleChange = (Function1) this.onStyleChange;
        Function0 onDismiss = (Function0) this.onDismiss;
        Function1 onTrackChange = (Function1) this.onTrackChange;
        Function0 onClose = (Function0) this.onClose;
        w1.q_2 modifier = (w1.q_2) this.modifiers;
        ((Integer) object2).intValue();
        Unit unit = Unit.INSTANCE;
        // With no stored changed flags, the changed value is always built from 1.
        int changed = g1.h_2.M(1);

        // subtitleStyle is only another name for style and fills the sixth parameter.
        com.sysalin.tv.data.local.SubtitleStyleSettings subtitleStyle = style;
        // The first invoke argument is cast to the composer only here, and it is passed as the
        // eighteenth argument, just before the changed value.
        SubtitleFocusKt.SubtitlePanel(subtitlesEnabled, subtitleList, selectedIndex, tracks, selectedSubtitle, subtitleStyle, textSize, cues, forcedOnly,
                autoSelect, loadingEnabled, onSelect, onStyleChange, onDismiss, onTrackChange, onClose, modifier, (g1.n_2) object, changed);
        return unit;
    }
}
