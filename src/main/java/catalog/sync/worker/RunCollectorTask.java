/*
 * No-argument callback that starts a refresh when invoked. It passes its captured coroutine scope,
 * state holder, DiscoverOption and Reminder to AppHelpers.launchRefresh, then returns Unit.
 */
package catalog.sync.worker;

import app.livetv.util.AppHelpers;
import app.livetv2.Reminder;

import g1.i1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class RunCollectorTask implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final i1_2 stateHolder;
    public final DiscoverOption collectorConfig;
    public final Reminder dataSource;

    public RunCollectorTask(CoroutineScope scope, i1_2 stateHolder, DiscoverOption collectorConfig, Reminder dataSource, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.stateHolder = stateHolder;
        this.collectorConfig = collectorConfig;
        this.dataSource = dataSource;
    }

    /**
     * Each invocation starts a new refresh, so invoking twice calls launchRefresh twice with the
     * same arguments.
     */
    @Override
    public final Object invoke() {
        DiscoverOption discoverOption = this.collectorConfig;
        CoroutineScope coroutineScope = this.scope;
        i1_2 state = this.stateHolder;
        Reminder reminder = this.dataSource;
        // The kind 0 branch and every other kind make the identical call, so the stored kind does
        // not change what happens.
        switch (this.kind) {
            case 0:
                AppHelpers.launchRefresh(coroutineScope, state, discoverOption, reminder);
                return Unit.INSTANCE;
            default:
                AppHelpers.launchRefresh(coroutineScope, state, discoverOption, reminder);
                return Unit.INSTANCE;
        }
    }
}
