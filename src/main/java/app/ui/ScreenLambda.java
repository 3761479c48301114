/*
 * Holds the arguments of one composable call and repeats that call when invoked: kind 0 calls
 * TrackingConnectionKt.ConnectedCard and kind 1 calls ChannelComposables.ChannelEditorRow. Both
 * constructors store into the same fields, but each kind gives them its own meaning, so a field
 * name such as filter or relatedTitle fits at most one of the two uses. invoke casts each field
 * back according to kind.
 */
package app.ui;

import androidx.compose.ui.graphics.painter.Painter;
import app.livetv2.EpgAssignment;
import app.livetv2.LiveChannel;
import sync.WatchStats;
import app.ui3.ChannelComposables;
import app.ui3.RowActions;
import haze.ChannelRowState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for two composables:
 * 0 = connected card, 1 = channel editor row.
 */
public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object owner;
    public final Object items;
    public final Object filter;
    public final Object sorter;
    public final boolean selected;
    public final String relatedTitle;
    public final boolean checked;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Object detail;
    public final Object rowState;
    public final Object target;
    public final Object payload;
    public final Function0 onCancel;
    public final Function0 onQueryChange;
    /**
     * count is the trailing int passed through to the target composable for both kinds.
     */
    public final int count;

    /**
     * Kind 0 puts p3 in relatedTitle and p4 to p7 in the Object slots as Strings; invoke hands
     * them to ConnectedCard in p1 to p15 order again, and count takes p17.
     */
    public ScreenLambda(TrackingBrand p1, Painter p2, String p3, String p4, String p5, String p6, String p7, boolean p8, Function0 p9, Function0 p10, String p11, WatchStats p12, boolean p13, Function0 p14, Function0 p15, int p16, int p17) {
        this.kind=0;
        this.owner = p1;
        this.items = p2;
        this.relatedTitle = p3;
        this.filter = p4;
        this.sorter = p5;
        this.detail = p6;
        this.rowState = p7;
        this.selected = p8;
        this.onClick = p9;
        this.onLongClick = p10;
        this.target = p11;
        this.payload = p12;
        this.checked = p13;
        this.onCancel = p14;
        this.onQueryChange = p15;
        this.count = p17;
    }

    /**
     * Kind 1 stores p1 to p15 slot by slot in declaration order and takes count from p16, which
     * ChannelEditorRow receives just before the g1.n_2 argument.
     */
    public ScreenLambda(LiveChannel p1, List p2, EpgAssignment p3, EpgAssignment p4, boolean p5, String p6, boolean p7, Function0 p8, Function0 p9, RowActions p10, ChannelRowState p11, w1.q_2 p12, Function2 p13, Function0 p14, Function0 p15, int p16, int p17) {
        this.kind=1;
        this.owner = p1;
        this.items = p2;
        this.filter = p3;
        this.sorter = p4;
        this.selected = p5;
        this.relatedTitle = p6;
        this.checked = p7;
        this.onClick = p8;
        this.onLongClick = p9;
        this.detail = p10;
        this.rowState = p11;
        this.target = p12;
        this.payload = p13;
        this.onCancel = p14;
        this.onQueryChange = p15;
        this.count = p16;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // kind is final and set only by the two constructors, so the default branch is reached by
        // kind 1 alone, and the casts there match what that constructor stored.
        switch (kind) {
            case 0:
                TrackingBrand arg = (TrackingBrand) this.owner;
                Painter flow = (Painter) this.items;
                String file = (String) this.filter;
                String url = (String) this.sorter;
                String uri = (String) this.detail;
                String data = (String) this.rowState;
                String currentGroup = (String) this.target;
                WatchStats currentDesc = (WatchStats) this.payload;
                // The changed argument comes from a fixed constant here, not from a stored value,
                // and count goes last, after it.
                int changed = g1.h_2.M(71);
                TrackingConnectionKt.ConnectedCard(arg, flow, this.relatedTitle, file, url, uri, data, this.selected, this.onClick, this.onLongClick, currentGroup, currentDesc, this.checked, this.onCancel, this.onQueryChange, (g1.n_2) p1, changed, this.count);
                return Unit.INSTANCE;
            default:
                LiveChannel channel = (LiveChannel) this.owner;
                List allChannels = (List) this.items;
                EpgAssignment currentEpg = (EpgAssignment) this.filter;
                EpgAssignment currentAssignment = (EpgAssignment) this.sorter;
                RowActions actions = (RowActions) this.detail;
                ChannelRowState state = (ChannelRowState) this.rowState;
                w1.q_2 modifier = (w1.q_2) this.target;
                Function2 onChanged = (Function2) this.payload;
                // A fixed constant feeds the changed argument again; unlike case 0, count comes
                // before the g1.n_2 argument and changed ends the call.
                changed = g1.h_2.M(12582913);
                ChannelComposables.ChannelEditorRow(channel, allChannels, currentEpg, currentAssignment,  this.selected, this.relatedTitle,  this.checked, this.onClick, this.onLongClick, actions, state, modifier, onChanged, this.onCancel, this.onQueryChange, this.count, (g1.n_2) p1, changed);
                return Unit.INSTANCE;
        }
    }
}
