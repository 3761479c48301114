/*
 * Composable lambda whose mode is fixed by constructor argument order. Mode 0 shows
 * ChannelComposables.SearchDialog and mode 1 shows CollectionComposables.content, each receiving
 * the same title, click callback and selection callback. The caller's flags are ignored: each mode
 * passes its own fixed value through updateChangedFlags.
 */
package app.ui3;

import runtime.Composer;
import runtime.Updater;

import app.collections.CollectionComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ErrorContent implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final int mode;

    /**
     * The String, Function0, Function1 order selects mode 0, and the trailing int is not kept.
     */
    public ErrorContent(String str, Function0 function0, Function1 function1, int i) {
        this.mode = 0;
        this.title = str;
        this.onClick = function0;
        this.onSelect = function1;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).intValue();
                ChannelComposables.SearchDialog(Updater.updateChangedFlags(49), (Composer) obj, this.title, this.onClick, this.onSelect);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                CollectionComposables.content(Updater.updateChangedFlags(1), (Composer) obj, this.title, this.onClick, this.onSelect);
                return Unit.INSTANCE;
        }
    }

    /**
     * The String, Function1, Function0 order selects mode 1. The stored fields end up the same as
     * with the other constructor.
     */
    public ErrorContent(String str, Function1 function1, Function0 function0, int i) {
        this.mode = 1;
        this.title = str;
        this.onSelect = function1;
        this.onClick = function0;
    }
}
