// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime;

/** The type of Composer.Empty (the value of a slot nothing was remembered in) under another name. */
public interface EmptyMarker {
}
