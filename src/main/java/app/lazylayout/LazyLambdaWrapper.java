/*
 * Adapts many composable calls to a single (composer, changed) lambda; the tag picks what content
 * and value are cast to and which call receives them. Tags 0, 3 and 4 render one item of a list,
 * grid or generic item provider. Tags 1 and 2 provide one or several composition locals around a
 * content lambda. The remaining tags show styled text, run a tracked lambda, compose a progress
 * listener, provide a text style or draw on a canvas. Only tag 4 reads the changed argument; the
 * others derive flags from the stored int.
 */
package app.lazylayout;

import app.composelambda.TrackedLambda;

import app.drawing.CanvasDrawing;

import app.itemstyle.ItemStyle;

import app.lazycore.ItemProvider;

import app.lazygrid.GridItemProvider;

import app.playback3.ProgressListener;

import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.LocalValue;
import app.runtime.RuntimeFunctions;

import app.text.StyledText;
import app.text.TextStyle;

import app.ui.modifier.Modifier2;
import app.ui.theme2.Text;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyLambdaWrapper implements Function2 {
    public final int tag;
    public final Object content;
    /**
     * Item index for tags 0, 3 and 4; for every other tag it carries the changed flags of the
     * wrapped call and is not an index.
     */
    public final int index;
    public final Object value;

    public LazyLambdaWrapper(int index, ItemProvider content, Object value) {
        tag = 4;
        this.content = content;
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.tag) {
            case 0:
                {
                    ListItemProvider content = (ListItemProvider) this.content;
                    Composer composer = (Composer) composerArg;
                    // Tags 0 and 3 ignore both the caller's flags and the stored int for flags,
                    // always passing updateChangedFlags(1).
                    int flags = RuntimeFunctions.updateChangedFlags(1);
                    content.item(index, this.value, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    LocalValue content = (LocalValue) this.content;
                    Function2 value = (Function2) this.value;
                    Composer composer = (Composer) composerArg;
                    // The low bit is forced on before updating, so a stored value of 6 becomes
                    // updateChangedFlags(7).
                    RuntimeFunctions.provideLocal(content, value, composer, RuntimeFunctions.updateChangedFlags(index | 1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    LocalValue[] content = (LocalValue[]) this.content;
                    Function2 value = (Function2) this.value;
                    Composer composer = (Composer) composerArg;
                    RuntimeFunctions.provideLocals(content, value, composer, RuntimeFunctions.updateChangedFlags(index | 1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    GridItemProvider content = (GridItemProvider) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = RuntimeFunctions.updateChangedFlags(1);
                    content.item(index, this.value, composer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ItemProvider content = (ItemProvider) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    // Same skip check as the item lambdas: changed 2 clears shouldCompose, and
                    // when shouldExecute refuses, skipToGroupEnd runs instead of the item.
                    boolean shouldCompose = (flags & 3) != 2;
                    int lowBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(lowBit, shouldCompose)) {
                        content.item(index, this.value, composer, 0);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    StyledText content = (StyledText) this.content;
                    List value = (List) this.value;
                    Composer composer = (Composer) composerArg;
                    ItemStyle.show(content, value, composer, RuntimeFunctions.updateChangedFlags(index | 1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    TrackedLambda content = (TrackedLambda) this.content;
                    Composer composer = (Composer) composerArg;
                    // Unlike the other tags, the low bit is set after updateChangedFlags rather
                    // than before, so the final value always has bit 1 set whatever the update
                    // returns.
                    int flags = RuntimeFunctions.updateChangedFlags(index) | 1;
                    content.invokeSingle(this.value, composer, flags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    ProgressListener content = (ProgressListener) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = RuntimeFunctions.updateChangedFlags(index | 1);
                    content.compose(this.value, composer, flags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    TextStyle content = (TextStyle) this.content;
                    TrackedLambda value = (TrackedLambda) this.value;
                    Composer composer = (Composer) composerArg;
                    Text.provideTextStyle(content, value, composer, RuntimeFunctions.updateChangedFlags(index | 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Modifier2 content = (Modifier2) this.content;
                    Function1 value = (Function1) this.value;
                    Composer composer = (Composer) composerArg;
                    CanvasDrawing.drawCanvas(content, value, composer, RuntimeFunctions.updateChangedFlags(index | 1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds item-provider wrappers under an explicit tag; for tag 0 the provider must be a
     * ListItemProvider and for tag 3 a GridItemProvider to survive the casts in invoke.
     */
    public LazyLambdaWrapper(ItemProvider content, int index, Object value, int changedFlags, int tag) {
        this.tag = tag;
        this.content = content;
        this.index = index;
        this.value = value;
    }

    /**
     * General constructor for tags whose content is not an item provider; content and value must
     * have the types invoke casts them to, e.g. a LocalValue[] and a Function2 for tag 2.
     */
    public LazyLambdaWrapper(Object content, Object value, int index, int tag) {
        this.tag = tag;
        this.content = content;
        this.value = value;
        this.index = index;
    }
}
