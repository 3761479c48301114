/*
 * Performs one small write to or read from a single MutableState, with the action number fixed at
 * construction choosing which. Writer actions set null, true, false or a HomeLayout, or flip the
 * stored Boolean, and return Unit. Reader actions return the stored LayoutInfo or
 * ClassicFocusArtwork instead. Many numbers behave identically.
 */
package app.ui4;

import com.sysalin.tv.MainActivity;
import com.sysalin.tv.domain.model.HomeLayout;

import app.home3.ClassicFocusArtwork;
import app.layout.LayoutInfo;
import app.runtime.MutableState;
import app.checks.Preconditions;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several small state updates or reads, picked by {@code action}.
 */
public final class StateUpdateAction implements Function0 {
    /**
     * Handled values run from 0 to 28. Any other value, negative ones included, falls to the
     * default and sets the state to true.
     */
    public final int action;
    public final MutableState state;

    public StateUpdateAction(int action, MutableState state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        MutableState state = this.state;
        switch (action) {
            // Actions 0, 1, 8, 18, 19, 21 and 23 to 26 all clear the state to null.
            case 0:
                state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                {
                    int screenState = MainActivity.SCREEN_STATE;
                    state.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int screenState = MainActivity.SCREEN_STATE;
                    state.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int screenState = MainActivity.SCREEN_STATE;
                    // Toggling unboxes the current value, so the state must already hold a
                    // Boolean; a null value throws a NullPointerException here. Actions 4 and 5 do
                    // the same thing.
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    int screenState = MainActivity.SCREEN_STATE;
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Actions 6, 7 and 12 return the LayoutInfo itself rather than Unit. They
                    // reject a null value through Preconditions.fail with the message shown, so
                    // none of them ever returns null.
                    LayoutInfo value = (LayoutInfo) state.getValue();
                    if (value == null) {
                        Preconditions.fail("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return value;
                }
            case 7:
                {
                    LayoutInfo value = (LayoutInfo) state.getValue();
                    if (value == null) {
                        Preconditions.fail("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return value;
                }
            case 8:
                state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                // Actions 9, 10 and 11 set the modern, grid and classic layouts respectively.
                state.setValue(HomeLayout.MODERN);
                return Unit.INSTANCE;
            case 10:
                state.setValue(HomeLayout.GRID);
                return Unit.INSTANCE;
            case 11:
                state.setValue(HomeLayout.CLASSIC);
                return Unit.INSTANCE;
            case 12:
                {
                    LayoutInfo value = (LayoutInfo) state.getValue();
                    if (value == null) {
                        Preconditions.fail("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return value;
                }
            case 13:
                // Actions 13, 15, 16, 20 and 22 set true, like action 2. Actions 14, 17 and 28 set
                // false, like action 3.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                state.setValue(null);
                return Unit.INSTANCE;
            case 25:
                state.setValue(null);
                return Unit.INSTANCE;
            case 26:
                state.setValue(null);
                return Unit.INSTANCE;
            case 27:
                // Action 27 returns the stored value cast to ClassicFocusArtwork with no null
                // check, so it can return null.
                return (ClassicFocusArtwork) state.getValue();
            case 28:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
