/*
 * Holds the empty layout group used before any measurement, plus two ways to remember a
 * LazyListState. Each remember function fills defaulted arguments from defaultMask. It reuses the
 * factory stored in the composer unless an input changed or nothing is stored yet. The factory is
 * then passed to rememberSaveable with a saver, so the state can be restored instead of rebuilt.
 */
package app.lazylayout;

import app.coroutines.DispatchLambda;
import app.coroutines.JobIoContinuation;

import app.runtime.Composer;
import app.runtime.ComposerDefaults;
import app.runtime.ComposerImpl;

import app.saveable.ComposeRemember;

import app.saver.StateSaver;

import app.saving.SaveLambda;

import app.ui4.AppHelpers;

import app.unit.LayoutConstraints;
import app.unit.ScreenDensity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class LazyLayoutDefaults {
    public static final ItemGroup defaultGroup;

    static {
        // The empty group: no items, a provider reporting indices 0 and an empty map, vertical
        // orientation, zero offsets and a scope over an empty coroutine context.
        EmptyMapProvider emptyResult = new EmptyMapProvider(0);
        List items = CollectionsKt.emptyList();
        JobIoContinuation orientation = JobIoContinuation.Vertical;
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
        ScreenDensity density = AppHelpers.defaultScale();
        long constraints = LayoutConstraints.create(0, 0, 0, 0, 15);
        defaultGroup = new ItemGroup(null, 0, false, 0.0F, emptyResult, 0.0F, false, scope, density, constraints, items, 0, 0, 0, orientation, 0, 0);
    }

    public static final LazyListState rememberLazyLayoutState(int index, int offset, LazyMeasureState state, Composer composer, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            index = 0;
        }
        if ((defaultMask & 2) != 0) {
            offset = 0;
        }
        Object[] inputs = {state};
        StateSaver saver = ComposeRemember.createSaver(new SaveLambda(3), new DispatchLambda(state, 10));
        // The bitwise | calls changed for all three inputs on every pass rather than stopping at
        // the first that reports a change.
        boolean changed = ((ComposerImpl) composer).changed(index) | ((ComposerImpl) composer).changed(offset) | ((ComposerImpl) composer).changed(state);
        ComposerImpl impl = (ComposerImpl) composer;
        Object factory = impl.rememberedValue();
        if (changed || factory == ComposerDefaults.EMPTY) {
            factory = new DeferredFactory(index, offset, state);
            impl.updateRememberedValue(factory);
        }
        return (LazyListState) ComposeRemember.rememberSaveable(inputs, saver, (Function0) factory, composer, 0);
    }

    public static final LazyListState rememberLazyLayoutStateWithKeys(int index, int offset, Composer composer, int changedFlags, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            index = 0;
        }
        if ((defaultMask & 2) != 0) {
            offset = 0;
        }
        Object[] inputs = new Object[0];
        StateSaver saver = LazyListState.SAVER;
        // Each parameter's changed bits decide whether the composer is asked. For index, the bits
        // in 0xe mean: 4 counts as changed without asking, 2 as unchanged, and 0 calls
        // changed(index). Offset uses bits 0x70 the same way, with 32 meaning changed and 16
        // unchanged. For example, changedFlags 4 recreates the factory without any composer call.
        int changed = ((changedFlags & 0xe ^ 6) > 4 && ((ComposerImpl) composer).changed(index) || (changedFlags & 6) == 4 ? 1 : 0)
                | (((changedFlags & 0x70 ^ 0x30) <= 32 || !((ComposerImpl) composer).changed(offset)) && (changedFlags & 0x30) != 32 ? 0 : 1);
        ComposerImpl impl = (ComposerImpl) composer;
        Object factory = impl.rememberedValue();
        if (changed != 0 || factory == ComposerDefaults.EMPTY) {
            factory = new LazyFactoryProvider(index, offset, 0);
            impl.updateRememberedValue(factory);
        }
        return (LazyListState) ComposeRemember.rememberSaveable(inputs, saver, (Function0) factory, composer, 0);
    }
}
