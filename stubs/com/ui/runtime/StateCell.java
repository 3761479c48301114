// Stand-in for the UI toolkit (Compose runtime), written for this project.
package com.ui.runtime;

/** MutableState under another name. */
public interface StateCell<T> extends g1.i1_2<T> {
}
