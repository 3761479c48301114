/*
 * An unchecked Error that carries the given throwable as its cause.
 */
package com.google.common.util.concurrent;

public final class y_2 extends Error {

  public y_2(Throwable e) {

    super(e);
  }
}
