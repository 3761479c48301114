package com.google.common.util.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class v_2 extends j0_2 {
  public final w_2 n;
  public final w_2 l;
  public final x_2 i = x_2.INSTANCE;
  public final b0 m;

  public v_2(w_2 future, b0 callable) {
    n = future;
    // n and l hold the same future, so b completes the very future whose n field it has just
    // cleared.
    l = future;
    this.m = callable;
  }

  // Failures are unwrapped or turned into a cancellation of the target future.
  @Override
  public final void a(Throwable e) {
    w_2 l = this.l;
    l.n = null;
    if (e instanceof ExecutionException) {
      l.setException(((ExecutionException) e).getCause());
      return;
    }
    if (e instanceof CancellationException) {
      l.cancel(false);
      return;
    }
    l.setException(e);
  }

  @Override
  public final void b(Object o) {
    l.n = null;
    n.set(o);
  }

  @Override
  public final boolean d() {
    return l.isDone();
  }

  @Override
  public final Object e() {
    // The callable's result is passed on as the value of e.
    return m.call();
  }

  @Override
  public final String f() {
    return m.toString();
  }
}
