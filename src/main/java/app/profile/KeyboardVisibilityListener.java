/*
 * Recomputes on each global layout whether the on-screen keyboard is open and how tall it is, and
 * publishes the result as a KeyboardVisibilityState into the shared MutableState. When the IME
 * insets report visibility, their height is used; otherwise the amount by which the visible frame
 * falls short of the root view's height decides both values.
 */
package app.profile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import g1.MutableState;

import c4.b_2;

import java.util.WeakHashMap;

import k4.c2_2;
import k4.m0_2;
import k4.t0_2;

import kotlin.ranges.RangesKt;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final MutableState keyboardState;
    /**
     * A scratch rect that is refilled on every layout pass, so its previous contents never affect
     * the result.
     */
    public final Rect visibleFrame;

    public KeyboardVisibilityListener(View view, Rect rect, MutableState mutableState) {
        this.contentView = view;
        this.visibleFrame = rect;
        this.keyboardState = mutableState;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = this.contentView;
        Rect rect = this.visibleFrame;
        view.getWindowVisibleDisplayFrame(rect);
        int height = view.getRootView().getHeight();
        int heightDiff = RangesKt.coerceAtLeast(height - rect.height(), 0);
        WeakHashMap weakHashMap = t0_2.a;
        c2_2 insets = m0_2.a(view);
        b_2 imeInsets = insets != null ? insets.a.g(8) : null;
        boolean imeVisible = insets != null && insets.a.q(8);
        // Without IME insets, a visible frame shrunk by more than 12% of the root height counts as an open keyboard
        boolean visible = imeVisible || heightDiff > (int) (height * 0.12F);
        // Without IME visibility, a root height of 1000 and a visible frame of 600 give a
        // difference of 400, which exceeds 120 and becomes the height. A frame of 900 gives 100,
        // so visible is false and the height is 0.
        int keyboardHeight = imeVisible && imeInsets != null ? imeInsets.d : visible ? heightDiff : 0;
        this.keyboardState.setValue(new KeyboardVisibilityState(visible, keyboardHeight));
    }
}
