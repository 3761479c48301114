/*
 * Deferred action chosen by tag. The LazyMeasureState constructor sets tag 0, and invoke then
 * builds a LazyListState from first, second and that state. The Http2Connection constructor sets
 * tag 1, and invoke then asks the connection to write an HTTP/2 ping with the reply flag true and
 * first and second as its payloads, returning Unit.
 */
package app.lazylayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;

public final class DeferredFactory implements Function0 {
    public final int tag;
    public final int first;
    public final int second;
    /**
     * Holds a LazyMeasureState under tag 0 or an Http2Connection under tag 1; invoke casts it to
     * match.
     */
    public final Object data;

    public DeferredFactory(int first, int second, LazyMeasureState data) {
        tag = 0;
        this.first = first;
        this.second = second;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                {
                    LazyMeasureState data = (LazyMeasureState) this.data;
                    return new LazyListState(first, second, data);
                }
            default:
                ((Http2Connection) this.data).writePing(true, first, second);
                return Unit.INSTANCE;
        }
    }

    public DeferredFactory(Http2Connection data, int first, int second) {
        tag = 1;
        this.data = data;
        this.first = first;
        this.second = second;
    }
}
