/*
 * Exposes a single static u1.u_2 instance, created once at class initialization.
 */
package app.sidebar;

public abstract class SharedState {
    public static final u1.u_2 sharedInstance = new u1.u_2();
}
