/*
 * Wraps four different composables as one two-argument callable that takes a composer and an int.
 * Each constructor fixes `mode` (0 to 3) and places its arguments in shared fields whose types
 * vary by mode. `invoke` casts them back and calls `PinOverlay`, `ContentSettingsItem`,
 * `PersonDetailContent` or `renderToggleChip`. The stored `index` is passed on in one of two ways
 * depending on the mode.
 */
package app.profile;

import com.sysalin.tv.data.local.ContentIdentifier;
import com.sysalin.tv.data.local.PlaybackSettings;
import com.sysalin.tv.domain.model.PersonDetail;

import app.compose2.ChipKt;
import app.compose2.LazyItemMarker;
import app.person.PersonDetailUi;
import app.ui.ContinueWatchingSection;
import app.ui.library.DetailRepository;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MultiActionLambda implements Function2 {
    public final int mode;

    public final boolean flag;

    public final Object primary;

    public final Object label;

    public final Object callback;

    public final Object extra;

    /**
     * In modes 0, 1 and 3 this value is passed on as `index | 1`; in mode 2 it is passed as an
     * ordinary argument.
     */
    public final int index;

    /**
     * Holds a `Function1` in modes 0 to 2 and a `Function3` in mode 3, which is why it is typed as
     * the common `Function` interface.
     */
    public final Function onEvent;

    /**
     * Builds mode 1. The second string is kept in `callback` and the playback settings in `extra`,
     * so in this mode these fields hold data, not actions.
     */
    public MultiActionLambda(ContentIdentifier contentIdentifier, String str, String str2, PlaybackSettings playbackSettings, boolean z, Function1 function1, int i) {
        this.mode = 1;
        this.primary = contentIdentifier;
        this.label = str;
        this.callback = str2;
        this.extra = playbackSettings;
        this.flag = z;
        this.onEvent = function1;
        this.index = i;
    }

    /**
     * Builds mode 0. The two `Function0`s go to `callback` and `extra`, and the `Function1` goes
     * to `onEvent`.
     */
    public MultiActionLambda(ContentItem contentItem, boolean z, String str, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.mode = 0;
        this.primary = contentItem;
        this.flag = z;
        this.label = str;
        this.callback = function0;
        this.extra = function02;
        this.onEvent = function1;
        this.index = i;
    }

    /**
     * Builds mode 2. The `Function3` is stored in `label`, the repository in `callback` and the
     * second `Function1` in `extra`. The trailing `i2` is dropped, while `i` is kept as `index`.
     */
    public MultiActionLambda(PersonDetail personDetail, boolean z, Function1 function1, Function3 function3, DetailRepository detailRepository, int i, Function1 function12, int i2) {
        this.mode = 2;
        this.primary = personDetail;
        this.flag = z;
        this.onEvent = function1;
        this.label = function3;
        this.callback = detailRepository;
        this.index = i;
        this.extra = function12;
    }

    /**
     * Builds mode 3. The marker goes into `primary` and the modifier into `extra`, and the
     * `Function0` sits in `callback`.
     */
    public MultiActionLambda(String str, boolean z, LazyItemMarker lazyItemMarker, w1.q_2 modifier2, Function3 function3, Function0 function0, int i) {
        this.mode = 3;
        this.label = str;
        this.flag = z;
        this.primary = lazyItemMarker;
        this.extra = modifier2;
        this.onEvent = function3;
        this.callback = function0;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // `index | 1` sets the lowest bit and leaves the others unchanged. For example, 4
                // becomes 5, and 5 stays 5.
                ProfileScreenKt.PinOverlay((ContentItem) primary, flag, (String) label, (Function0) callback, (Function0) extra, (Function1) onEvent, composer, g1.h_2.M(index | 1));
                break;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                ContinueWatchingSection.ContentSettingsItem((ContentIdentifier) primary, (String) label, (String) callback, (PlaybackSettings) extra, flag, (Function1) onEvent, composer2, g1.h_2.M(index | 1));
                break;
            case 2:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // Here `index` reaches `PersonDetailContent` as a plain parameter, and the
                // constant passed through `g1.h_2.M` is just 1.
                PersonDetailUi.PersonDetailContent((PersonDetail) primary, flag, (Function1) onEvent, (Function3) label, (DetailRepository) callback, index, (Function1) extra, composer3, g1.h_2.M(1));
                break;
            // Handles mode 3, the only value not matched by an earlier case.
            default:
                g1.n_2 composer4 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                ChipKt.renderToggleChip((String) label, flag, (LazyItemMarker) primary, (ui.Modifier2) extra, (Function3) onEvent, (Function0) callback, (runtime.ComposeContext) composer4, g1.h_2.M(index | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
