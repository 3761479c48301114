package modules;

import android.content.Context;

/** Gives the dependency component the application context: a is the Application itself. */
public final class AppContextModule {
    public final Context a;

    public AppContextModule(Context applicationContext) {
        this.a = applicationContext;
    }
}
