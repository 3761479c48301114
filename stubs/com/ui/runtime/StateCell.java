// Stand-in for the UI toolkit (Compose runtime), written for this project.
package com.ui.runtime;

/** MutableState under another name. */
public interface StateCell<T> extends androidx.compose.runtime.MutableState<T> {
}
