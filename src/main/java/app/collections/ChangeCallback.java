/*
 * Binds a one-argument callback to a fixed value chosen by variant, so a caller can hand out a
 * no-argument action; invoke() passes that value and returns Unit, dropping the callback's result.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import app.ui.detail.ContentType2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChangeCallback implements Function0 {
    /**
     * Selects the constant passed on invoke: 0 and 5 give TV, 4 gives MOVIE, 1 and 6 give TRUE, 2
     * gives "asc", 3 gives "desc", and 7 gives ContentType2.TITLE.
     */
    public final int variant;
    public final Function1 callback;

    public ChangeCallback(int i, Function1 function1) {
        this.variant = i;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(TmdbCollectionMediaType.TV);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke("asc");
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke("desc");
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(TmdbCollectionMediaType.MOVIE);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(TmdbCollectionMediaType.TV);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke(ContentType2.TITLE);
                return Unit.INSTANCE;
            // Any variant outside 0 to 7, negatives included, passes null, so the callback must
            // accept null.
            default:
                this.callback.invoke(null);
                return Unit.INSTANCE;
        }
    }
}
