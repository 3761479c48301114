/*
 * Adapts a BackPressedCallback to g1.b0 so that dispose invokes the callback; every kind value
 * leads to the same single invoke.
 */
package app.player;

public final class DisposableCallback implements g1.b0 {
  public final int kind;
  public final BackPressedCallback callback;
  public DisposableCallback(BackPressedCallback callback, int kind) {
    this.kind = kind; this.callback = callback;
  }
  @Override public final void dispose() {
    switch (kind) { case 0: callback.invoke(); break; default: callback.invoke(); break; }
  }
}
