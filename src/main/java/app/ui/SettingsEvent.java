/*
 * A tag type for settings events that declares nothing beyond what Marker2 declares.
 */
package app.ui;

public interface SettingsEvent extends Marker2 {}
