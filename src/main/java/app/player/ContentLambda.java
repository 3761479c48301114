/*
 * Adapts three composable calls into a two-argument function taking a composer, so each call can
 * be stored with its arguments and rerun later. A constructor fills nine loosely named slots, two
 * flag ints and a branch id. invoke switches on that id, casts each slot back to the type its
 * target expects, and calls the settings switch item, the lazy column content or the lazy row
 * content. The second invoke argument is never read.
 */
package app.player;

import app.composable.ComposableLambda;
import app.coroutines.FocusCallback;
import app.lazylayout.LazyListState;
import app.livetv.util.HazeDrawing;
import app.modifier.AlignmentKey;
import app.modifier.Modifier2;
import app.modifier.VerticalAlignmentKey;
import app.runtime.Composer;
import app.runtime.Updater;
import app.shape.Shape;
import app.text.TextStyle;
import app.timeline.HorizontalArrangement;
import app.timeline.PaddingValues;
import app.timeline.VerticalArrangement;
import app.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retry.FocusRequester2;

public final class ContentLambda implements Function2 {
    // selects which lambda body invoke() runs
    public final int classId;
    /**
     * Captured changed mask; invoke passes it through updateChangedFlags with its lowest bit set.
     */
    public final int $$changed;
    /**
     * Forwarded unchanged as the last argument of every target call.
     */
    public final int $$default;
    /**
     * Slot names fit no single target: branch 0 puts a Shape here, branches 1 and 2 a
     * LazyListState, and the other slots are reused the same way with different types per branch.
     */
    public final Object $columnState;
    public final Object $contentAlignment;
    public final Object $contentPadding;
    public final Object $flingBehavior;
    public final boolean $isBaseEnabled;
    public final Object $modifier;
    public final Object $onEnter;
    public final Object $onScrolled;
    public final Object $verticalArrangement;

    /**
     * Always selects branch 0, the settings switch item, storing arguments in the slot order
     * invoke casts them back in.
     */
    public ContentLambda(ImageVector imageVector, Shape shape, String str, Function0 function0, FocusRequester2 focusRequester2, FocusRequester2 focusRequester22, boolean z, Function0 function02, Function0 function03, int i, int i2) {
        this.classId = 0;
        this.$modifier = imageVector;
        this.$columnState = shape;
        this.$contentPadding = str;
        this.$verticalArrangement = function0;
        this.$flingBehavior = focusRequester2;
        this.$contentAlignment = focusRequester22;
        this.$isBaseEnabled = z;
        this.$onEnter = function02;
        this.$onScrolled = function03;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any id other than 0 or 1 falls through to the row branch.
        switch (this.classId) {
            case 0:
                PlayerErrorUi.SettingsSwitchItem((ImageVector) this.$modifier, (Shape) this.$columnState, (String) this.$contentPadding, (Function0) this.$verticalArrangement, (FocusRequester2) this.$flingBehavior, (FocusRequester2) this.$contentAlignment, this.$isBaseEnabled, (Function0) this.$onEnter, (Function0) this.$onScrolled, (Composer) obj, Updater.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                // Differs from the row branch only in the arrangement and alignment types the
                // fourth and fifth slots are cast to.
                HazeDrawing.LazyColumnContent((Modifier2) this.$modifier, (LazyListState) this.$columnState, (PaddingValues) this.$contentPadding, (VerticalArrangement) this.$verticalArrangement, (AlignmentKey) this.$flingBehavior, (FocusCallback) this.$contentAlignment, this.$isBaseEnabled, (TextStyle) this.$onEnter, (Function1) this.$onScrolled, (Composer) obj, Updater.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                HazeDrawing.LazyRowContent((Modifier2) this.$modifier, (LazyListState) this.$columnState, (PaddingValues) this.$contentPadding, (HorizontalArrangement) this.$verticalArrangement, (VerticalAlignmentKey) this.$flingBehavior, (FocusCallback) this.$contentAlignment, this.$isBaseEnabled, (TextStyle) this.$onEnter, (Function1) this.$onScrolled, (Composer) obj, Updater.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the branch id from the last argument: 1 gives the column call, 0 the switch-item call
     * and any other value the row call. The fourth and fifth slots are typed Object because column
     * and row need different arrangement and alignment types.
     */
    public ContentLambda(Modifier2 modifier2, LazyListState lazyListState, PaddingValues paddingValues, Object obj, Object obj2, FocusCallback focusCallback, boolean z, TextStyle textStyle, Function1 function1, int i, int i2, int i3) {
        this.classId = i3;
        this.$modifier = modifier2;
        this.$columnState = lazyListState;
        this.$contentPadding = paddingValues;
        this.$verticalArrangement = obj;
        this.$flingBehavior = obj2;
        this.$contentAlignment = focusCallback;
        this.$isBaseEnabled = z;
        this.$onEnter = textStyle;
        this.$onScrolled = function1;
        this.$$changed = i;
        this.$$default = i2;
    }
}
