/*
 * Coroutine exception handler that logs an uncaught exception to the Android error log under the
 * tag "TraktProgressSvc". It does not rethrow, so the failure ends there.
 */
package app.playback2;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class TraktProgressExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        Log.e("TraktProgressSvc", "Uncaught exception in TraktProgressService scope", exception);
    }

    /**
     * The caller supplies the context key. Coroutines look up exception handlers by
     * CoroutineExceptionHandler.Key, so that key is needed for this handler to be found.
     */
    public TraktProgressExceptionHandler(CoroutineContext.Key companion) {
        super(companion);
    }
}
