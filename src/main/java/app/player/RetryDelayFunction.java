/*
 * Two-argument function whose use depends on the constructor. Variant 0 renders
 * SubtitleSettings.ChoiceButton and variant 2 renders AuthScreenKt.AccountStatsSection, both
 * invoked with a Composer and an Integer. Variant 1 works as a Ktor retry delay, invoked with an
 * HttpRetryDelayContext and a retry count. target holds a Function0, a Function2 or an
 * AccountStats to match the variant. The trailing int of the first two constructors is not stored.
 */
package app.player;

import app.account.AccountStats;
import app.account.AuthScreenKt;
import runtime.Composer;
import runtime.Updater;
import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryDelayContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryDelayFunction implements Function2 {
    public final int variant;
    public final Object target;
    public final boolean flag;

    public RetryDelayFunction(boolean z, Function0 function0, int i) {
        this.variant = 0;
        this.flag = z;
        this.target = function0;
    }

    public RetryDelayFunction(AccountStats accountStats, boolean z, int i) {
        this.variant = 2;
        this.target = accountStats;
        this.flag = z;
    }

    public RetryDelayFunction(boolean z, Function2 function2) {
        this.variant = 1;
        this.flag = z;
        this.target = function2;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SubtitleSettings.ChoiceButton(this.flag, (Function0) this.target, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Function2 function2 = (Function2) this.target;
                HttpRetryDelayContext context = (HttpRetryDelayContext) obj;
                // Unlike the composable branches, this one uses the Integer: it is the retry
                // attempt count passed on to the delay lambda.
                int retryCount = (Integer) obj2;
                // The result of HttpRequestRetryConfig's delayMillis lambda is returned unchanged.
                HttpRequestRetryConfig config = new HttpRequestRetryConfig();
                // A new config is built on every call, so flag and function2 are applied afresh
                // each time and nothing carries over between retries.
                config.delayMillis(this.flag, function2);
                return config.getDelayMillis$ktor_client_core().invoke(context, retryCount);
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AuthScreenKt.AccountStatsSection((AccountStats) this.target, this.flag, composer2, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
