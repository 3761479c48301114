/*
 * Captures every argument of CatalogItemRow.CatalogGrid at construction and replays them whenever
 * it is invoked as a two-argument function with a Composer and an Integer. The fields are set once
 * and never reassigned, so each invocation renders the grid with the same title, items, grid
 * state, progress map, texts, position and callbacks. invoke unboxes the Integer but ignores its
 * value. The flags it hands on come from Updater.updateChangedFlags(1) rather than from anything
 * passed in.
 */
package app.player;

import java.util.List;
import java.util.Map;

import app.lazylayout.LazyListState;
import runtime.Composer;
import runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final String title;
    public final List items;
    public final boolean flag;
    public final LazyListState gridState;
    public final Map watchProgressMap;
    public final String firstText;
    public final String secondText;
    public final int position;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function1 secondCallback;

    /**
     * The trailing int parameter is not stored; the other fifteen arguments are kept in the order
     * CatalogGrid takes them.
     */
    public ComposableInvoker(String str, List list, boolean z, LazyListState gridState, Map watchProgressMap, String str2, String str3, int i, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function2 function2, Function2 function22, Function1 function12, int i2) {
        this.title = str;
        this.items = list;
        this.flag = z;
        this.gridState = gridState;
        this.watchProgressMap = watchProgressMap;
        this.firstText = str2;
        this.secondText = str3;
        this.position = i;
        this.firstAction = function0;
        this.firstCallback = function1;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.firstHandler = function2;
        this.secondHandler = function22;
        this.secondCallback = function12;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument fails here with ClassCastException; a non-Integer second
        // argument fails on the next line, and a null one with NullPointerException on unboxing.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CatalogItemRow.CatalogGrid(this.title, this.items, this.flag, this.gridState, this.watchProgressMap, this.firstText, this.secondText, this.position, this.firstAction, this.firstCallback, this.secondAction, this.thirdAction, this.firstHandler, this.secondHandler, this.secondCallback, composer, Updater.updateChangedFlags(1));
        // Returns Unit so the object can stand in wherever a Unit-returning Kotlin lambda of two
        // arguments is expected.
        return Unit.INSTANCE;
    }
}
